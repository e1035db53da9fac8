/*
 * Gives the legacy screens a padded vertical column that starts with a centred title. It adds
 * helpers that each create one child, give it a fresh id from ID.next, append it full width below
 * the previous child and return it. Subclasses call the helpers in their constructors, so the
 * on-screen order is the call order. isEmpty and close serve the subclasses' click handlers.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;

/**
 * Base of the legacy screens (Master*View): a column of fields and buttons built in code.
 */
abstract class LegacyForm extends LinearLayout {

    LegacyForm(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        int pad = MetricUtil.getDip(context, 16);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        // The title is the first child, so every view a helper adds appears below it.
        TextView titleView = addText(title);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
    }

    TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setId(ID.next());
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(15);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    EditText addEdit(String hint, boolean password) {
        EditText edit = new EditText(getContext());
        edit.setId(ID.next());
        edit.setHint(hint);
        edit.setSingleLine();
        edit.setTextColor(Color.BLACK);
        // Password fields combine the text class with the password variation so the input is
        // masked; other fields are plain text.
        edit.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return edit;
    }

    Button addButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(ID.next());
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    TextView addLink(String text, OnClickListener listener) {
        // Built on addText, so a link is an ordinary TextView made clickable, with 8 dp of
        // vertical padding that enlarges its tap area.
        TextView link = addText(text);
        link.setTextColor(Color.parseColor("#836026"));
        link.setGravity(Gravity.CENTER);
        int pad = MetricUtil.getDip(getContext(), 8);
        link.setPadding(0, pad, 0, pad);
        link.setOnClickListener(listener);
        return link;
    }

    /**
     * A web page of the given height (dp) that the screen's loadURL fills; the screen starts hidden
     * until show.
     */
    WebView addWeb(int heightDp) {
        WebView web = new WebView(getContext());
        web.setId(ID.next());
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Weight 1 lets the web view grow into any free space in the column beyond its fixed
        // height.
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, MetricUtil.getDip(getContext(), heightDp), 1));
        // This hides the whole form, not just the web view, so a screen that adds a web view stays
        // invisible until its show makes it visible.
        setVisibility(View.GONE);
        return web;
    }

    /**
     * Shows msg and answers true when text is empty.
     */
    boolean isEmpty(String text, String msg) {
        // Only zero length counts as empty; text made of spaces passes unless the caller trims it
        // first, as the quick-login screen does.
        if (text.isEmpty()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Closes the screen's activity.
     */
    void close() {
        // When the context is not an Activity, nothing happens and the screen stays open.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
