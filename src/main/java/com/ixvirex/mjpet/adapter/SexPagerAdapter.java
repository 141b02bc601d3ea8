/*
 * Supplies one BookListFragment per tab title. Each fragment gets the adapter's type, its own
 * title and a userSex code chosen by tab position, all through its arguments Bundle.
 */
package com.ixvirex.mjpet.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvirex.mjpet.ui.activity.BookListFragment;

public class SexPagerAdapter extends FragmentPagerAdapter {
    private int type;

    private String[] titles;
    private String userSex;

    public SexPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, int type, String userSex, String[] titles) {
        super(fragmentManager);
        this.type = type;
        this.userSex = userSex;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so the number of titles sets the number of
        // tabs.
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        BookListFragment bookListFragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", this.type);
        // Tab 0 maps to "1", tab 1 to "2" and tab 2 to "4". Tabs from 3 up get no userSex argument
        // at all.
        if (position == 0) {
            bundle.putString("userSex", "1");
        } else if (position == 1) {
            bundle.putString("userSex", "2");
        } else if (position == 2) {
            bundle.putString("userSex", "4");
        }
        bundle.putString("title", this.titles[position]);
        bookListFragment.setArguments(bundle);
        return bookListFragment;
    }
}
