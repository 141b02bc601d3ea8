/*
 * Shows the hotspot management screen with two actions: the back button closes it, and the apply
 * button opens HotspotCannelShareActivity, where a hotspot's SSID, password and MAC are entered to
 * cancel its sharing.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vanzoo.app.wifishenqi.R;

public class HotspotManageActivity extends Activity {

    private TextView applyButton;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_manage);
        applyButton = findViewById(R.id.apply);
        backButton = findViewById(R.id.book_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // HotspotCannelShareActivity reads no extras, so a bare intent is enough.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HotspotManageActivity.this, HotspotCannelShareActivity.class);
                startActivity(intent);
            }
        });
    }
}
