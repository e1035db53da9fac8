/*
 * A ViewPager subclass with only the two standard constructors, so it can be created in code or
 * inflated from XML.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The login screen's pager.
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
