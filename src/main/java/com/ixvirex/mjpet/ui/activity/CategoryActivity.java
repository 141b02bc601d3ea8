/*
 * Shows a title bar with back and search buttons above three swipeable pages, each with a tab
 * whose title comes from a string resource. TabPagerAdapter supplies the pages, and the TabLayout
 * builds its tabs from that adapter. Back closes the screen and search opens SearchBookActivity.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvirex.mjpet.adapter.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.vanzoo.app.wifishenqi.R;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private ImageView backButton;
    private ImageView searchButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_title_search:
                startActivity(new Intent(this, SearchBookActivity.class));
                break;
            case R.id.book_back:
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature has to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.category_activity);
        // These three titles go to TabPagerAdapter in this order, which sets the order of the
        // pages and tabs.
        String[] tabArray = new String[]{
                getResources().getString(R.string.bool_classification_title_boy_text), getResources()
                .getString(R.string.book_classification_title_girl_text), getResources().getString(R.string.books_title)};
        tabLayout = findViewById(R.id.class_tablayout);
        // A zero indicator height hides the underline under the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager = findViewById(R.id.class_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabArray);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The adapter is attached before setupWithViewPager, so the tabs are created from its
        // pages.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        backButton = findViewById(R.id.book_back);
        searchButton = findViewById(R.id.book_title_search);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }
}
