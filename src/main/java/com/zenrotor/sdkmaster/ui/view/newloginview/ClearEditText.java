/*
 * Keeps a clear icon in the EditText's right compound-drawable slot. Focus changes and text
 * changes both call updateCleanable with the current length and focus. A touch released over that
 * slot empties the text, and the resulting text change then removes the icon.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon empties the field.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds must be set because setCompoundDrawables uses the drawable's own bounds. The size
        // is 1.2 times the text size, so 40px text gives a 48px icon.
        clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Passing false keeps the icon hidden at creation, whatever the initial text.
        updateCleanable(length(), false);
    }

    /**
     * Shows the clear icon when the text is not empty and visible is true, hides it otherwise.
     */
    public void updateCleanable(int length, boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(d[0], d[1], length > 0 && visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit area is the strip at the right end of the view. For width 600, right padding 20
        // and a 48px icon, a release at x >= 532 clears the text.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // Emptying the text fires onTextChanged with length 0, which hides the icon. Returning
            // true keeps the release from reaching EditText's own handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateCleanable(length(), hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s already holds the new text, so its length is the length after the edit.
        updateCleanable(s.length(), hasFocus());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
