/*
 * Hosts a tabbed pager of book listings. onCreate reads the "type" and "userSex" extras and passes
 * them with three tab titles to SexPagerAdapter. It then binds the TabLayout to the ViewPager and
 * picks the starting tab from userSex. The back and search images share one click handler that
 * either finishes the activity or opens SearchBookActivity.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvirex.mjpet.adapter.SexPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.vanzoo.app.wifishenqi.R;

public class BookListActivity extends FragmentActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SexPagerAdapter pagerAdapter;
    private ImageView backButton;
    private ImageView searchButton;
    private String userSex;
    private int type;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.book_back) {
            finish();
            return;
        } else if (viewId == R.id.book_title_search) {
            startActivity(new Intent(BookListActivity.this, SearchBookActivity.class));
            return;
        } else {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.category_activity);
        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry extras with an int "type" and a string "userSex"; both
        // go unchanged to the pager adapter.
        type = extras.getInt("type");
        userSex = extras.getString("userSex");
        String pageTitle[] = {getResources().getString(R.string.bool_classification_title_boy_text), getResources().getString(R.string.book_classification_title_girl_text),
                getResources().getString(R.string.books_title)};
        tabLayout = findViewById(R.id.class_tablayout);
        // An indicator height of 0 hides the underline beneath the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager = findViewById(R.id.class_viewpager);
        pagerAdapter = new SexPagerAdapter(getSupportFragmentManager(), type, userSex, pageTitle);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tab;
        // userSex must be a decimal integer string, since Integer.parseInt throws otherwise. A
        // value of 2 selects tab index 1, 4 selects index 2, and any other number selects index 0.
        // Selection comes after setupWithViewPager, so the tabs exist and the pager follows the
        // choice.
        int sex = Integer.parseInt(userSex);
        if (sex == 2) {
            tab = tabLayout.getTabAt(1);
        } else if (sex == 4) {
            tab = tabLayout.getTabAt(2);
        } else {
            tab = tabLayout.getTabAt(0);
        }
        tab.select();


        backButton = findViewById(R.id.book_back);
        searchButton = findViewById(R.id.book_title_search);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }
}
