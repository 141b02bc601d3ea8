/*
 * Lists two personalised-recommendation settings, news and ads, and opens
 * IntelligentRecommendDetailActivity for the tapped row, passing type 1 or 2 in the "type" extra;
 * the back icon closes the screen. The activity itself is the click listener for all three views,
 * and onClick dispatches on the view id.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vanzoo.app.wifishenqi.R;

/**
 * 智能推荐
 */
public class IntelligentRecommendActivity extends Activity implements View.OnClickListener {


    private ImageView backButton;
    private RelativeLayout newsSettingLayout;
    private RelativeLayout adSettingLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intellgent_recommend);
        backButton = findViewById(R.id.iv_back);
        newsSettingLayout = findViewById(R.id.personalized_setting_news);
        adSettingLayout = findViewById(R.id.personalized_setting_ad);

        backButton.setOnClickListener(this);
        newsSettingLayout.setOnClickListener(this);
        adSettingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.personalized_setting_news:
                // 1: 资讯推荐
                openDetail(1);
                break;
            case R.id.personalized_setting_ad:
                // 2: 广告推荐
                openDetail(2);
                break;
        }
    }

    /**
     * The detail screen reads "type" to choose its title, tip text and preference key, and treats
     * a missing value as 1.
     */
    private void openDetail(int type) {
        Intent intent = new Intent(this, IntelligentRecommendDetailActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
