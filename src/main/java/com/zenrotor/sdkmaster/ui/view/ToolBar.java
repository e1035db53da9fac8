/*
 * Builds a floating button with a red tip dot and a hidden user-center entry, and attaches it to
 * the activity's content frame. show builds the views on first use, attaches the root if it has no
 * parent, and makes it visible. recycle detaches the root and drops it, so the next show builds
 * fresh views. A tap on the button toggles the entry, and a tap on the entry closes it and then
 * calls the listener. The two tip flags are stored even before build, and updateTips merges them
 * into the dot's visibility.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;

/**
 * The floating toolbar over the game: a round button that opens a menu with the user center,
 * and a red dot on the button while there are unread messages or unused coupons. Position 1 puts
 * it at the left edge, any other value at the right edge.
 */
public class ToolBar implements View.OnClickListener {

    public interface OnToolBarUserCenterListener {
        void onUserCenter();
    }

    private final Activity activity;
    /**
     * Value 1 means left; any other value means right. The value sets both the layout gravity in
     * show and the order of children in build.
     */
    private final int position;
    /**
     * May stay null; onClick checks it before calling.
     */
    private OnToolBarUserCenterListener listener;
    private LinearLayout root;
    private TextView button;
    private TextView userCenter;
    private View tipDot;
    /**
     * The two flags are kept apart so that clearing one does not hide the dot while the other is
     * still set: wsimTips true and cpTips false keeps the dot visible.
     */
    private boolean wsimTips;
    private boolean cpTips;

    public ToolBar(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void setOnToolBarUserCenterListener(OnToolBarUserCenterListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Views are built only while root is null. After recycle they are rebuilt, so tipDot and
        // userCenter point to the new views.
        if (root == null) {
            build();
        }
        // Without this parent check, a second show would add a view that already has a parent,
        // which throws IllegalStateException.
        if (root.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For example, position 1 gives LEFT | CENTER_VERTICAL, and position 0 or 2 gives
            // RIGHT | CENTER_VERTICAL.
            lp.gravity = (position == 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            content.addView(root, lp);
        }
        root.setVisibility(View.VISIBLE);
    }

    private void build() {
        // Converts 44dp to pixels. The same value is used for the button's width and height, so
        // the oval background draws as a circle.
        int size = MetricUtil.getDip(activity, 44);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        FrameLayout buttonBox = new FrameLayout(activity);
        button = new TextView(activity);
        button.setId(ID.next());
        button.setText("SDK");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#CC836026"));
        button.setBackground(circle);
        button.setOnClickListener(this);
        // The FrameLayout wrapper lets the dot sit over the button's top-right corner instead of
        // beside it.
        buttonBox.addView(button, new FrameLayout.LayoutParams(size, size));

        tipDot = new View(activity);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        tipDot.setBackground(dot);
        int dotSize = MetricUtil.getDip(activity, 10);
        // The dot is added after the button, so it draws on top of it.
        buttonBox.addView(tipDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT));

        userCenter = new TextView(activity);
        userCenter.setId(ID.next());
        userCenter.setText("用户中心");
        userCenter.setTextColor(Color.WHITE);
        userCenter.setGravity(Gravity.CENTER);
        int pad = MetricUtil.getDip(activity, 10);
        userCenter.setPadding(pad, pad, pad, pad);
        userCenter.setBackgroundColor(Color.parseColor("#CC333333"));
        userCenter.setOnClickListener(this);

        // The entry is placed on the side away from the screen edge: a left toolbar has the button
        // first, and a right toolbar has the entry first.
        if (position == 1) {
            root.addView(buttonBox);
            root.addView(userCenter);
        } else {
            root.addView(userCenter);
            root.addView(buttonBox);
        }
        // The menu starts closed. The dot then reflects any tip flags set before the views
        // existed.
        collapse();
        updateTips();
    }

    @Override
    public void onClick(View v) {
        if (v == button) {
            // Toggles between VISIBLE and GONE. GONE rather than INVISIBLE lets the root shrink to
            // the button's width.
            userCenter.setVisibility(userCenter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == userCenter) {
            // The menu is closed before the listener runs, so it stays closed whatever screen the
            // listener opens.
            collapse();
            if (listener != null) {
                listener.onUserCenter();
            }
        }
    }

    /**
     * Closes the menu, leaving only the button.
     */
    public void collapse() {
        // The null check covers calls made before the first show has built the views.
        if (userCenter != null) {
            userCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the toolbar from the screen.
     */
    public void recycle() {
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        root = null;
    }

    /**
     * Unread messages tip.
     */
    public void setWSIMTips(boolean show) {
        wsimTips = show;
        updateTips();
    }

    /**
     * Unused coupons tip.
     */
    public void setCpTips(boolean show) {
        cpTips = show;
        updateTips();
    }

    private void updateTips() {
        if (tipDot != null) {
            // The dot shows when either flag is set and is gone only when both are false.
            tipDot.setVisibility(wsimTips || cpTips ? View.VISIBLE : View.GONE);
        }
    }
}
