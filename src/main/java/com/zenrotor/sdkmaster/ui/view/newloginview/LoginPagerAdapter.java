/*
 * Serves a fixed list of fragments to a ViewPager by index, with titles taken from an optional
 * parallel list.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a login screen; a page without a title gets none.
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behaviour, only the page on screen is resumed; the other created pages are
        // held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives every page a null title. A list shorter than the fragments gives
        // null for the pages past its end.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
