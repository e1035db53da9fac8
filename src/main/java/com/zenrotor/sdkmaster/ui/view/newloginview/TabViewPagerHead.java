package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab head over a login screen's pager: one tab per page title, see ViewPagerTabHead.
 */
public class TabViewPagerHead extends ViewPagerTabHead {

    public TabViewPagerHead(Context context) {
        super(context);
    }

    public TabViewPagerHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
