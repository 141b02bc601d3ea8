/*
 * Runs a Wi-Fi speed test on a gauge made of a progress bar and a pointer, driven by
 * SpeedTestController. onCreate binds the views and builds the controller. It then starts the test
 * only if ConnectivityManager reports Wi-Fi as connected, and otherwise shows a toast. testStarted
 * blocks a second start and follows the controller's loading state; onDestroy cancels the
 * controller.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.wifi.speedtest.SpeedProgressBar;
import com.ixvirex.mjpet.wifi.speedtest.SpeedTestController;
import com.ixvirex.mjpet.wifi.speedtest.SpeedTestPoint;
import com.vanzoo.app.wifishenqi.R;

public class SpeedTestActivity extends Activity {
    private ImageView backButton;
    private TextView ssidText;
    private SpeedTestController speedTestController;
    private SpeedProgressBar speedProgressBar;
    private SpeedTestPoint speedPoint;
    /**
     * Set to true just before start() and then updated by onLoadingChanged, so it turns false
     * again once the controller reports loading has ended.
     */
    public boolean testStarted = false;

    private void initTest() {
        String ssid = getIntent().getStringExtra("ssid");
        LogUtil.log("yy", "ssid=" + ssid);
        ssidText.setText(ssid);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Needs the views found in bindViews, so bindViews must run first.
        speedTestController = new SpeedTestController(this, speedProgressBar, speedPoint, getWindow().getDecorView());
        speedTestController.setListener(new SpeedTestController.SpeedTestListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                testStarted = isLoading;
            }
        });

    }
    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        ssidText = findViewById(R.id.tv_network_ssid);
        speedProgressBar = findViewById(R.id.speedProgressBar);
        speedPoint = findViewById(R.id.speedPoint);
        float density = getResources().getDisplayMetrics().density;
        // Converts 23 dp to pixels, e.g. density 2.0 gives 46. The cast drops the fraction, so
        // density 1.5 gives 34 rather than 34.5.
        speedPoint.setPosition((int) (23.0f * density));
    }

    private void startTest() {
        // Ignores the call while a test is already marked as running.
        if (!testStarted) {
            testStarted = true;
            speedTestController.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifitools_speed_test);
        bindViews();
        initTest();
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            startTest();
        } else {
            Toast.makeText(this, R.string.speed_test_nowifi, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speedTestController != null) {
            speedTestController.cancel();
        }
    }
}
