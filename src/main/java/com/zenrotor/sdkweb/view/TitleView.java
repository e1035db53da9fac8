package com.zenrotor.sdkweb.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The web page's title bar: one line of title text.
 */
public class TitleView extends TextView {

    public TitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(18);
        setTextColor(Color.parseColor("#222222"));
        setBackgroundColor(Color.parseColor("#E4DED2"));
    }

    public void setTitle(String title) {
        setText(title);
    }

    /**
     * @param color a colour such as "#ff0000"
     */
    public void setTitleColor(String color) {
        setTextColor(Color.parseColor(color));
    }
}
