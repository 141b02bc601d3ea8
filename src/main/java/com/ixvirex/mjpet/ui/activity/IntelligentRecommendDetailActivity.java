/*
 * Shows one on/off switch for a personalised-recommendation setting and stores its state through
 * SpUtils. The "type" extra chooses the setting: 1 uses the key personalized_setting_news with the
 * news texts, and 2 uses personalized_setting_ad with the ad texts. The switch starts from the
 * stored value, which defaults to true, and each later toggle writes the new value back under the
 * same key.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.ixvirex.mjpet.util.SpUtils;
import com.vanzoo.app.wifishenqi.R;

public class IntelligentRecommendDetailActivity extends Activity {
    private ImageView backButton;
    private TextView titleView;
    private TextView titleText;
    private TextView tipsView;
    private Switch intelligentSwitch;
    private SpUtils settings;
    /**
     * Kept in a field so that the switch listener, which runs after onCreate, writes under the key
     * chosen here.
     */
    private int recommendType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intellgent_recommend_detail);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.book_title);
        titleText = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        intelligentSwitch = findViewById(R.id.intelligent_recommend_switch);
        settings = SpUtils.getInstance();

        Intent intent = getIntent();
        // Stays true when type is neither 1 nor 2; in that case no texts are set and toggling the
        // switch stores nothing.
        boolean checked = true;
        recommendType = intent.getIntExtra("type", 1);
        switch (recommendType) {
            case 1:
                titleView.setText(R.string.personalized_setting_news);
                titleText.setText(R.string.personalized_setting_news);
                tipsView.setText(R.string.personalized_settings_feed_tips);
                checked = settings.getBoolean("personalized_setting_news", true);
                break;
            case 2:
                titleView.setText(R.string.personalized_setting_ad);
                titleText.setText(R.string.personalized_setting_ad);
                tipsView.setText(R.string.personalized_settings_ad_tips);
                checked = settings.getBoolean("personalized_setting_ad", true);
                break;
        }
        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger a write.
        intelligentSwitch.setChecked(checked);

        intelligentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switch (recommendType) {
                    case 1:
                        settings.putBoolean("personalized_setting_news", isChecked);
                        break;
                    case 2:
                        settings.putBoolean("personalized_setting_ad", isChecked);
                        break;
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
