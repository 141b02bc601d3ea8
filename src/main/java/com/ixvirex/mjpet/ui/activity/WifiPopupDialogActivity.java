/*
 * Reads the current Wi-Fi connection in onCreate and fills three TextViews with its name, a
 * three-level signal label and a link-speed text. initViews must run before refreshWifiInfo
 * because the latter writes into those views. The close button finishes the activity, and the
 * lifecycle overrides only log.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.MiscUtils;
import com.vanzoo.app.wifishenqi.R;

import java.util.Locale;

/**
 * Wi-Fi 弹窗：展示当前 Wi-Fi 的名称、信号强度与速度.
 */
public class WifiPopupDialogActivity extends AppCompatActivity implements View.OnClickListener {
    public String signalQuality;
    public String wifiName;
    public String speedText;
    private TextView wifiNameView;
    private TextView signalView;
    private TextView speedView;

    /**
     * Example: 72 Mbps gives 9.0 and "9.0 MB/s"; 6 Mbps gives 0.75 and "750 KB/s"; exactly 8 gives
     * 1.0, which is not above 1, and so "1000 KB/s".
     */
    private String formatSpeed(int linkSpeed) {
        // WifiInfo.getLinkSpeed 单位是 Mbps；这里粗略换算成 MB/s 显示.
        float mbPerSecond = linkSpeed / 8.0F;
        if (mbPerSecond > 1.0F) {
            return String.format(Locale.getDefault(), "%.1f MB/s", mbPerSecond);
        }
        return (int) (mbPerSecond * 1000) + " KB/s";
    }

    /**
     * Both bounds are strict: -45 gives 好, -50 gives 一般, and -70 gives 差.
     */
    private String describeSignal(int rssi) {
        if (rssi > -50) {
            return "好";
        } else if (rssi > -70) {
            return "一般";
        } else {
            return "差";
        }
    }

    private void refreshWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            // 未获取到连接信息.
            wifiName = "未知WIFI名称";
            signalQuality = "一般";
            speedText = "一般";

            return;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiName = MiscUtils.getWifiSsid(this);
        // An SSID containing "unknown" is replaced with the fallback name.
        if (wifiName.contains("unknown")) {
            wifiName = "未知WIFI名称";
        }

        signalQuality = describeSignal(wifiInfo.getRssi());

        int linkSpeed = wifiInfo.getLinkSpeed();
        // A speed of zero or below skips formatSpeed and shows "0.0 MB/s" directly.
        speedText = linkSpeed <= 0 ? "0.0 MB/s" : formatSpeed(linkSpeed);
        wifiNameView.setText(wifiName);
        speedView.setText(speedText);
        signalView.setText(signalQuality);
    }

    private void initViews() {
        wifiNameView = findViewById(R.id.tv_wifi_popup_wifi_name);
        speedView = findViewById(R.id.tv_wifi_popup_wifi_speed);
        signalView = findViewById(R.id.tv_wifi_popup_wifi_strength);
        FrameLayout adContainer = findViewById(R.id.ad_container);

        // The close view is the only one wired to onClick.
        findViewById(R.id.ad_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_popup);
        LogUtil.log("yy","WifiPopupDialogActivity-->onCreate()");
        initViews();
        refreshWifiInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("yy","WifiPopupDialogActivity-->onDestroy()");

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("yy","WifiPopupDialogActivity-->onPause()");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("yy","WifiPopupDialogActivity-->onResume()");

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.log("yy","WifiPopupDialogActivity-->onStart()");

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("yy","WifiPopupDialogActivity-->onStop()");

    }
}
