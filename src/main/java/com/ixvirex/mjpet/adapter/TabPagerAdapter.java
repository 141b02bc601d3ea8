/*
 * Feeds a pager with one CategoryFragment per entry in titles. Each title is both the tab label
 * and the fragment's "title" argument.
 */
package com.ixvirex.mjpet.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvirex.mjpet.ui.activity.CategoryFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count is the length of titles, so the array sets both the number of tabs and
        // their order.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. The
        // title goes in through arguments rather than a constructor, so it is kept when the system
        // recreates the fragment.
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", titles[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

}
