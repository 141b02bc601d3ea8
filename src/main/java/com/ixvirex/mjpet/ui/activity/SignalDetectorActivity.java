/*
 * Shows the signal strength of the current Wi-Fi connection as an animated gauge and, once the
 * gauge finishes, may open a popup. onCreate gets the WifiManager and wires the views in
 * initViews. showWifiInfo then reads the RSSI once and passes it to update, which animates the bar
 * to the derived level. The bar's complete listener waits 800 ms and runs jumpToPopupIfNeeded,
 * which checks stored popup rules against the current date, the time and a random roll.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirex.mjpet.model.bean.InteractionAdBean;
import com.ixvirex.mjpet.wifi.util.WifiInfoUtils;
import com.ixvirex.mjpet.util.DateRangeUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.wifi.signaldetector.SignalProgressBar;
import com.ixvirex.mjpet.wifi.speedtest.SpeedTestPoint;
import com.vanzoo.app.wifishenqi.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SignalDetectorActivity extends Activity {
    private WifiManager wifiManager;
    private ImageView backButton;
    private TextView apNameText;
    private TextView signalValueText;
    private TextView movePromptText;
    private SpeedTestPoint signalPoint;
    private SignalProgressBar signalProgressBar;

    // update UI
    private void showWifiInfo() {
        // The name shown comes from the launching intent's "ssid" extra, not from WifiInfo.
        // Nothing is derived from RSSI when the manager or the connection info is null.
        String ssid = getIntent().getStringExtra("ssid");
        apNameText.setText(ssid);
        if (wifiManager != null) {
            WifiInfo info = WifiInfoUtils.getConnectedWifiInfo(wifiManager);
            if (info != null) {
                int rssi = info.getRssi();
                update(rssi);
            }
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        apNameText = findViewById(R.id.tv_ap_name);
        signalValueText = findViewById(R.id.tv_signal_value);
        movePromptText = findViewById(R.id.tv_move_position_prompt);

        // animated point
        signalPoint = findViewById(R.id.signalPoint);
        signalPoint.setPointResId(R.drawable.signal_check_pointer);

        // animated progress bar
        signalProgressBar = findViewById(R.id.signalprogressbar);
        // The bar drives both the pointer view and the value text; the first animateTo uses -1
        // before any real reading arrives.
        signalProgressBar.setPoint(signalPoint);
        signalProgressBar.setShowValue(signalValueText);
        signalProgressBar.animateTo(-1, signalValueText);

        signalProgressBar.setOnCompleteListener(new SignalProgressBar.OnCompleteListener() {
            @Override
            public void onComplete() {
                Log.i("gg", "onComplete");
                // Posting on a view of this screen runs the popup check on the main thread 800 ms
                // after the animation ends.
                apNameText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToPopupIfNeeded(SignalDetectorActivity.this);
                    }
                }, 800);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the interaction popup at the configured rate when the current date and time
     * fall inside a configured window.
     */
    private void jumpToPopupIfNeeded(Context context) {
        String data = SpUtils.getInstance().getString("KEY_OPTIMISE_INTERACTION_AD");
        LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed-->data=" + data);
        // Rules are a JSON list stored in preferences; missing or empty data means no popup.
        if (!TextUtils.isEmpty(data)) {
            List<InteractionAdBean> interactionAdBeans = new Gson().fromJson(data, new TypeToken<List<InteractionAdBean>>() {}.getType());
            for (InteractionAdBean item: interactionAdBeans) {
                int interactionAd = item.getInteraction_ad();
                int rate = item.getRate();
                String startDay = item.getStart_day();
                String endDay = item.getEnd_day();
                String startTime = item.getStart_time();
                String endTime = item.getEnd_time();
                // Only rules with interaction_ad equal to 1 are considered.
                if (interactionAd == 1) {
                    String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                    LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed--> interaction_ad=" + interactionAd +
                            ",rate=" + rate + ",curDate=" + curDate + ",startDay=" + startDay + ",endDay=" + endDay);
                    // The date is checked as "yyyy-MM-dd" strings first, then the time of day as
                    // "HH:mm:ss" strings, both by DateRangeUtils.
                    boolean inRange = DateRangeUtils.isDateInRange(curDate, startDay, endDay);
                    if (inRange) {
                        String curTime = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
                        LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed--> curTime=" + curTime + ",startTime=" + startTime + ",endTime=" + endTime);
                        boolean timeInRange = DateRangeUtils.isTimeInRange(curTime, startTime, endTime);
                        if (timeInRange) {
                            // randNum is uniform over 1..100, so rate works as a percent. Rate 30
                            // opens the popup for rolls 1 to 30, rate 0 never opens it and rate
                            // 100 always does.
                            int randNum = new Random().nextInt(100)+1;
                            LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed--> 命中,开始生成随机数randNum=" + randNum + ",rate=" + rate);
                            if (randNum <= rate) {
                                Intent intent = new Intent(context, WifiPopupDialogActivity.class);
                                intent.putExtra("type", 2);
                                // NEW_TASK lets startActivity work even from a Context that is not
                                // an Activity; the caller here passes the activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            // The first rule whose date and time windows match ends the loop
                            // whether or not the roll succeeded, so later rules are never tried.
                            break;
                        }
                    }
                }
            }
        }
    }

    private void update(int rssi) {
        Log.i("yy", "update-->rssi=" + rssi);
        // An RSSI of Integer.MAX_VALUE is skipped; any other reading is turned into a level by
        // WifiInfoUtils.
        if (rssi != Integer.MAX_VALUE) {
            int level = WifiInfoUtils.toSignalLevel(rssi);
            signalProgressBar.animateTo(level, signalValueText);
            // Levels of 85 and above switch the prompt to the strong-signal text; lower levels
            // leave the layout's text in place.
            if (level >= 85) {
                movePromptText.setText(R.string.act_signal_detector_strong);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifitools_signal_detector);
        // Taken from the application context; showWifiInfo checks it for null before use.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        initViews();
        showWifiInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initViews assigned the bar.
        if (signalProgressBar != null) {
            signalProgressBar.release();
        }
    }
}
