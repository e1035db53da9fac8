package com.zenrotor.sdkmaster.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Gives a view a background that changes when it is pressed or focused.
 */
public class Decorator {

    public static void setStateImage(View view, Drawable normal, Drawable pressed, Drawable focused) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[]{}, normal);
        view.setBackground(states);
    }
}
