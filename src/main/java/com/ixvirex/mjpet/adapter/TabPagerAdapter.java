package com.ixvirex.mjpet.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l;
import androidx.fragment.app.p;

import com.ixvirex.mjpet.ui.activity.CategoryFragment;

/**
 * One page per title. Each page is a new CategoryFragment that receives its title in its
 * arguments.
 */
public class TabPagerAdapter extends p {

    private String[] titles;

    public TabPagerAdapter(l fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int e() {
        return titles.length;
    }

    @Override
    public CharSequence g(int position) {
        return titles[position];
    }

    @Override
    public Fragment v(int position) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        // The key "title" must match the key the fragment reads.
        bundle.putString("title", titles[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

}
