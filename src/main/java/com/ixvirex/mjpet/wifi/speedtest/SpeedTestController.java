/*
 * Runs one network speed test and drives the dial, loading indicators and labels from its results.
 * start checks the active network, resets the widgets and launches a SpeedTester whose messages
 * come back through a WeakSpeedHandler into handleSpeedMessage. Message 0 carries one-second
 * samples and the connect delay; the first sample with a delay moves the UI from the latency phase
 * to the throughput phase. Message 1 carries the overall average, fills in the max and min labels,
 * and 800 ms later may open a popup activity chosen from a stored JSON schedule. The static
 * destroyed flag, shared by every instance, silences all pending tester messages.
 */
package com.ixvirex.mjpet.wifi.speedtest;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.mjpet.util.DateRangeUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.MiscUtils;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.model.bean.InteractionAdBean;
import com.ixvirex.mjpet.ui.activity.WifiPopupDialogActivity;
import com.ixvirex.mjpet.wifi.speedtest.view.AnimTextView;
import com.ixvirex.mjpet.wifi.speedtest.view.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vanzoo.app.wifishenqi.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 网络测速的UI控制器
 * 
 */
public class SpeedTestController {
    private Context context;
    private SpeedProgressBar progressBar;
    private TextView speedText;
    private TextView unitText;
    private TextView delayText;
    private TextView maxText;
    private TextView minText;
    private LoadingView maxLoading;
    private LoadingView minLoading;
    private LoadingView delayLoading;
    private SpeedTestPoint pointer;
    private AnimTextView pingView;
    private TextView testButton;
    private boolean waitingDelay;
    private int maxSpeed;
    private int minSpeed;
    private Handler handler = new Handler();
    /**
     * Static, so setting it stops message delivery for every controller; start sets it back to
     * false.
     */
    public static boolean destroyed = false;
    private SpeedTestListener listener;

    public SpeedTestController(Context context, SpeedProgressBar progressBar, SpeedTestPoint pointer, View view) {
        this.context = context;
        this.progressBar = progressBar;
        this.speedText = view.findViewById(R.id.tv_network_speed);
        this.unitText = view.findViewById(R.id.unit);
        this.pointer = pointer;
        this.delayText = view.findViewById(R.id.delay_text);
        this.maxText = view.findViewById(R.id.max_text);
        this.minText = view.findViewById(R.id.min_text);
        this.delayLoading = view.findViewById(R.id.delay_loading);
        this.maxLoading = view.findViewById(R.id.max_loading);
        this.minLoading = view.findViewById(R.id.min_loading);
        this.testButton = view.findViewById(R.id.tv_network_test_btn);
        this.pingView = view.findViewById(R.id.ping);
    }

    /**
     * Holds the controller weakly so queued tester messages do not keep it alive. It binds to the
     * Looper of the thread that calls start.
     */
    private static class WeakSpeedHandler extends Handler {
        WeakReference<SpeedTestController> ref;

        public WeakSpeedHandler(SpeedTestController controller) {
            super();
            ref = new WeakReference<SpeedTestController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the controller has been collected or destroyed is set.
            if (ref.get() != null && !destroyed) {
                ref.get().handleSpeedMessage(msg);
            }
        }
    }

    /**
     * 测速完成时的回调
     * 
     */
    public interface SpeedTestListener {
        void onLoadingChanged(boolean loading);
    }

    /**
     * Reads a JSON list of schedule entries from shared preferences and returns at once if it is
     * empty. The first entry that has interaction_ad equal to 1, whose day range contains today
     * and whose time range contains now, gets a random draw. The method returns after that draw
     * whether it hits or not.
     */
    private void showInteractionAd(final Context context) {
        String data = SpUtils.getInstance().getString("KEY_OPTIMISE_INTERACTION_AD");
        LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed-->data=" + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<InteractionAdBean>>() {}.getType();
        List<InteractionAdBean> list = gson.fromJson(data, type);
        for (InteractionAdBean adBean : list) {
            int interactionAd = adBean.getInteraction_ad();
            int rate = adBean.getRate();
            String startDay = adBean.getStart_day();
            String endDay = adBean.getEnd_day();
            String startTime = adBean.getStart_time();
            String endTime = adBean.getEnd_time();
            if (interactionAd == 1) {
                String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed--> interaction_ad=" + interactionAd
                        + ",rate=" + rate + ",curDate=" + curDate + ",startDay=" + startDay
                        + ",endDay=" + endDay);
                // 判断日期
                if (DateRangeUtils.isDateInRange(curDate, startDay, endDay)) {
                    String curTime = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed--> curTime=" + curTime + ",startTime="
                            + startTime + ",endTime=" + endTime);
                    // 判断时间点
                    if (DateRangeUtils.isTimeInRange(curTime, startTime, endTime)) {
                        // 生成随机数，判断是否命中
                        Random random = new Random();
                        // Draws 1–100 inclusive, so a rate of 30 hits for draws 1 to 30, about 30%
                        // of the time; a rate of 0 never hits and 100 always hits.
                        int randomNumber = random.nextInt(100) + 1;
                        LogUtil.log("yy", "jumpToWifiCommonPopActivityIfNeed--> 命中,开始生成随机数randNum=" + randomNumber + ",rate=" + rate);
                        if (randomNumber <= rate) {
                            // 命中 执行跳转
                            Intent intent = new Intent(context, WifiPopupDialogActivity.class);
                            intent.putExtra("type", 1);
                            // Required because the context passed in need not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Clears only the delayed popup check posted on this handler; tester messages arrive through a
     * separate handler.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both message types carry speeds in bytes per second in arg1; message 0 also carries the
     * connect delay in milliseconds in arg2, which stays 0 until the connection opens.
     */
    public void handleSpeedMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int speed = msg.arg1;
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                }
                // A minSpeed of 0 means no positive sample has been seen yet, so the first
                // positive sample is always taken.
                if (speed > 0 && (speed < minSpeed || minSpeed == 0)) {
                    minSpeed = speed;
                }
                // The first sample that reports a delay ends the latency phase. It shows the
                // delay, starts the max/min spinners, reveals the needle and zeroes the speed
                // text.
                if (msg.arg2 != 0 && waitingDelay) {
                    waitingDelay = false;
                    delayLoading.stop();
                    maxLoading.start();
                    minLoading.start();
                    delayText.setVisibility(View.VISIBLE);
                    delayText.setText(String.format(context.getString(R.string.speed_delay_text), msg.arg2));
                    pointer.setVisibility(View.VISIBLE);
                    testButton.setText(context.getString(R.string.speed_test_testing));
                    pingView.fadeTo(false);
                    // 置空重来
                    speedText.setText("0");
                    unitText.setText("k/s");
                }

                progressBar.update(speed, pointer, false);

                break;
            case 1:
                int finalSpeed = msg.arg1;
                // setListener must have been called before the final message arrives.
                listener.onLoadingChanged(false);
                // An average of 3072 bytes per second (3 KiB/s) or less counts as a failed test
                // and shows an error toast, but the results are still shown.
                if (finalSpeed <= 1024 * 3) {
                    // 显示错误提示
                    pingView.fadeTo(false);
                    Toast.makeText(context, R.string.speed_test_error, Toast.LENGTH_SHORT).show();
                }
                if (finalSpeed > maxSpeed) {
                    maxSpeed = finalSpeed;
                }
                if (finalSpeed < minSpeed) {
                    minSpeed = finalSpeed;
                }
                // A final value equal to either extreme is replaced by their midpoint: with a max
                // of 800000 and a min of 200000, a final of 800000 becomes 500000.
                if (finalSpeed == maxSpeed || finalSpeed == minSpeed) {
                    finalSpeed = (maxSpeed + minSpeed) / 2;
                }
                maxText.setVisibility(View.VISIBLE);
                minText.setVisibility(View.VISIBLE);
                maxLoading.stop();
                minLoading.stop();

                // If no sample ever reported a delay, the latency spinner is stopped here.
                if (waitingDelay) {
                    waitingDelay = false;
                    delayLoading.stop();
                    delayLoading.setVisibility(View.VISIBLE);
                }
                // Divides bytes by 1024 before formatting, so 512000 is passed as 500.
                maxText.setText(MiscUtils.formatSpeed(((int)(maxSpeed / 1024f)), context));
                minText.setText(MiscUtils.formatSpeed(((int)(minSpeed / 1024f)), context));
                testButton.setText(context.getString(R.string.speed_test_complete));

                // Posted on the controller's own handler, so cancel can remove it before it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInteractionAd(context);
                    }
                }, 800);

                // Marks the update as final, so the dial settles on this value and stops
                // redrawing.
                progressBar.update(finalSpeed, pointer, true);
                break;
        }
    }

    public void setListener(SpeedTestListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the test only on an active network that is not mobile; with no network, or on mobile
     * data, it shows a toast and does nothing else.
     */
    public void start() {
        // 获取正在工作的网络连接
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo == null) {
            Toast.makeText(context, R.string.speed_test_nowifi, Toast.LENGTH_SHORT).show();
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            Toast.makeText(context, R.string.speed_mobile_warning, Toast.LENGTH_SHORT).show();
        } else {
            destroyed = false;
            minSpeed = 0;
            maxSpeed = 0;
            maxText.setVisibility(View.GONE);
            minText.setVisibility(View.GONE);
            delayText.setVisibility(View.GONE);

            waitingDelay = true;
            delayLoading.start();
            maxLoading.setVisibility(View.VISIBLE);
            minLoading.setVisibility(View.VISIBLE);
            pointer.setVisibility(View.GONE);

            testButton.setText(context.getString(R.string.speed_test_delay));
            testButton.setTextColor(context.getResources().getColor(R.color.exam_gray));
            // Removing the click listener means tapping the button does nothing while the test
            // runs.
            testButton.setOnClickListener(null);
            pingView.startBlinking();

            progressBar.reset(speedText, unitText);
            // A fresh tester is made for each run; its timer and download thread report only
            // through the weak handler.
            SpeedTester speedTester = new SpeedTester(new WeakSpeedHandler(this));
            speedTester.start();
        }

    }

}
