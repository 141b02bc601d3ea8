/*
 * Covers the Tools tab and the screens it opens: the signal meter, the speed test, the popup those
 * two may start afterwards, and the Wi-Fi optimiser. connectWifi sets up the shadow
 * ConnectivityManager and WifiManager, and toolsRow clicks a row of a fresh ToolsFragment to get
 * the intent that screen is built from. Whether the popup opens depends on a JSON rule list stored
 * in SpUtils under KEY_POPUP; rule and today build entries that are valid for the current day.
 * Work that runs on other threads, such as measuring through TestServer or the optimiser's
 * animations, is waited for with waitFor, which lets wall-clock time and the looper's clock pass
 * together.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvirex.mjpet.TestServer;
import androidx.fragment.app.FragmentActivity;

import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.wifi.signaldetector.SignalProgressBar;
import com.ixvirex.mjpet.wifi.util.WifiInfoUtils;
import com.ixvirex.mjpet.wifi.speedtest.SpeedTestController;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The Tools tab's screens: speed test, signal meter, the popup after them, the optimiser. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * SpUtils key for the JSON array of popup rules that the signal meter and the speed test read
     * once they finish. An empty string means there are no rules.
     */
    private static final String KEY_POPUP = "KEY_OPTIMISE_INTERACTION_AD";

    private Context app;

    @Before
    public void setUp() {
        // The speed test measures through TestServer, so the server is started for every test.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void toolsRowsOpenTheirScreensWhileConnected() {
        // With no Wi-Fi connection set up yet, clicking these rows starts no activity, so toolsRow
        // returns null.
        assertNull(toolsRow(R.id.signalDetectorLayout));
        assertNull(toolsRow(R.id.speedTestLayout));

        WifiInfo info = connectWifi(-50, 72);
        Intent signal = toolsRow(R.id.signalDetectorLayout);
        assertEquals(SignalDetectorActivity.class.getName(), signal.getComponent().getClassName());
        // Both screens get the connected network's SSID as the "ssid" extra, as reported by
        // WifiInfo.getSSID().
        assertEquals(info.getSSID(), signal.getStringExtra("ssid"));
        Intent speed = toolsRow(R.id.speedTestLayout);
        assertEquals(SpeedTestActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals(info.getSSID(), speed.getStringExtra("ssid"));
    }

    @Test
    public void signalMeterShowsTheLevelAndTheStrongPromptFrom85() {
        // the weakest reading at level 85 or more, and the one below it
        int strongRssi = -100;
        // Counts up from -100 to the lowest RSSI whose level is at least 85. For example, if
        // toSignalLevel gives 84 at -56 and 85 at -55, strongRssi is -55 and the weak reading uses
        // -56. The loop relies on toSignalLevel reaching 85 at some RSSI.
        while (WifiInfoUtils.toSignalLevel(strongRssi) < 85) {
            strongRssi++;
        }
        int weakLevel = WifiInfoUtils.toSignalLevel(strongRssi - 1);
        int strongLevel = WifiInfoUtils.toSignalLevel(strongRssi);

        // below 85 the move prompt stays, and with no rule no popup opens
        connectWifi(strongRssi - 1, 72);
        SpUtils.getInstance().putString(KEY_POPUP, "");
        SignalDetectorActivity weak = Robolectric.buildActivity(SignalDetectorActivity.class,
                toolsRow(R.id.signalDetectorLayout)).setup().get();
        // Five seconds lets the meter's readings and animations settle before its progress is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SignalProgressBar weakBar = weak.findViewById(R.id.signalprogressbar);
        assertEquals(weakLevel, weakBar.getSecondaryProgress());
        assertEquals(app.getString(R.string.act_signal_detector_move), text(weak, R.id.tv_move_position_prompt));
        // The rule list is empty, so no popup is started.
        assertNull(shadowOf(weak).getNextStartedActivity());

        // from 85 the strong prompt, then the popup of type 2
        connectWifi(strongRssi, 72);
        SpUtils.getInstance().putString(KEY_POPUP, "[" + rule(1, 100, today()) + "]");
        Intent intent = toolsRow(R.id.signalDetectorLayout);
        SignalDetectorActivity strong = Robolectric.buildActivity(SignalDetectorActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("ssid"), text(strong, R.id.tv_ap_name));
        assertEquals(app.getString(R.string.act_signal_detector_strong), text(strong, R.id.tv_move_position_prompt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(strongLevel, ((SignalProgressBar) strong.findViewById(R.id.signalprogressbar)).getSecondaryProgress());
        Intent popup = shadowOf(strong).getNextStartedActivity();
        assertEquals(WifiPopupDialogActivity.class.getName(), popup.getComponent().getClassName());
        // The signal meter starts the popup with type 2, and the speed test below uses type 1.
        assertEquals(2, popup.getIntExtra("type", 0));
        strong.findViewById(R.id.iv_back).performClick();
        assertTrue(strong.isFinishing());
    }

    @Test
    public void speedTestMeasuresThroughTheStubServerThenShowsThePopup() throws Exception {
        connectWifi(-40, 72);
        SpUtils.getInstance().putString(KEY_POPUP, "[" + rule(1, 100, today()) + "]");
        Intent intent = toolsRow(R.id.speedTestLayout);
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("ssid"), text(activity, R.id.tv_network_ssid));
        // the digits' font, fonts/Avenir_0.ttf, loaded
        assertNotEquals(((TextView) activity.findViewById(R.id.unit)).getTypeface(),
                ((TextView) activity.findViewById(R.id.tv_network_speed)).getTypeface());
        TextView button = activity.findViewById(R.id.tv_network_test_btn);
        assertEquals(app.getString(R.string.speed_test_delay), button.getText().toString());

        String complete = app.getString(R.string.speed_test_complete);
        // Measuring runs against the server in real time, so waitFor lets up to 25 seconds of
        // wall-clock time pass until the button shows the complete text.
        waitFor(() -> complete.contentEquals(button.getText()), 25_000);

        TextView delay = activity.findViewById(R.id.delay_text);
        assertEquals(View.VISIBLE, delay.getVisibility());
        // The delay must be a positive whole number of milliseconds with no leading zero, such as
        // "37ms".
        assertTrue(delay.getText().toString(), delay.getText().toString().matches("[1-9]\\d*ms"));
        int max = kbPerSecond(activity.findViewById(R.id.max_text));
        int min = kbPerSecond(activity.findViewById(R.id.min_text));
        // Sanity bounds on the measured range: the minimum is above the 3 KB/s error threshold,
        // and the maximum is at least the minimum but under 2000 KB/s.
        assertTrue(max + " / " + min, min > 3 && min <= max && max < 2000);
        assertNull(ShadowToast.getTextOfLatestToast());

        // 800 ms later the rule for now, at rate 100, opens the popup
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiPopupDialogActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(1, popup.getIntExtra("type", 0));

        WifiPopupDialogActivity dialog = Robolectric.buildActivity(WifiPopupDialogActivity.class, popup).setup().get();
        assertEquals("Home", text(dialog, R.id.tv_wifi_popup_wifi_name));
        assertEquals("好", text(dialog, R.id.tv_wifi_popup_wifi_strength));
        assertEquals("9.0 MB/s", text(dialog, R.id.tv_wifi_popup_wifi_speed));
        dialog.findViewById(R.id.ad_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void speedTestErrorToasts() {
        // Wi-Fi off: the toast, and no test
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        assertEquals(app.getString(R.string.speed_test_nowifi), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_network_test_btn));

        // a final average at or below 3 KB/s gives the error toast
        SpeedTestController controller = controller(activity);
        ShadowToast.reset();
        // arg1 seems to count bytes per second: 3072 is 3 × 1024, or exactly 3 KB/s, and 3073 is
        // one byte above it. The threshold sits between the two values.
        controller.handleSpeedMessage(message(1, 3073));
        assertNull(ShadowToast.getTextOfLatestToast());
        controller.handleSpeedMessage(message(1, 3072));
        assertEquals(app.getString(R.string.speed_test_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupFollowsTheFirstRuleForNowAndItsRate() {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        SpeedTestController controller = controller(activity);
        String today = today();
        // Each call stores a rule list, finishes a measurement and checks for a popup.
        // getNextStartedActivity takes the intent out of the queue, so a popup from one case
        // cannot count for the next.
        assertPopup(activity, controller, "", false);
        assertPopup(activity, controller, "[" + rule(1, 100, today) + "]", true);
        assertPopup(activity, controller, "[" + rule(1, 0, today) + "]", false);
        // A rule with interaction_ad 0 opens nothing even at rate 100.
        assertPopup(activity, controller, "[" + rule(0, 100, today) + "]", false);
        // A rule for a day other than today does not hold now.
        assertPopup(activity, controller, "[" + rule(1, 100, "2000-01-01") + "]", false);
        // the first rule that holds now decides, whatever its roll
        assertPopup(activity, controller, "[" + rule(1, 0, today) + "," + rule(1, 100, today) + "]", false);
        // The interaction_ad 0 rule does not decide, so the second rule opens the popup.
        assertPopup(activity, controller, "[" + rule(0, 100, today) + "," + rule(1, 100, today) + "]", true);
    }

    @Test
    public void optimiserScansFirstAndShowsTheFixedResultOnTheSecondVisit() {
        WifiOptimizeActivity first = Robolectric.buildActivity(WifiOptimizeActivity.class,
                toolsRow(R.id.wifiOptimizeLayout)).setup().get();
        // the two spins (2.4 s and 4.2 s), then 500 ms
        waitFor(() -> first.findViewById(R.id.tv_title) != null, 10_000);
        assertEquals(app.getString(R.string.wifi_opt_result_title), text(first, R.id.tv_title));
        String subtitle = text(first, R.id.tv_subtitle);
        // The subtitle must state a gain from 20 to 49 percent.
        assertTrue(subtitle, subtitle.matches("网速提升了[234]\\d%"));
        for (int id : new int[] {R.id.iv_status_1, R.id.iv_status_2}) {
            ImageView icon = first.findViewById(id);
            assertEquals(R.drawable.ic_fast_items_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        first.findViewById(R.id.iv_back).performClick();
        assertTrue(first.isFinishing());

        // the second visit plays the finish animation, then shows the fixed result, even when
        // Home is pressed between the two
        ActivityController<WifiOptimizeActivity> visit = Robolectric.buildActivity(WifiOptimizeActivity.class,
                toolsRow(R.id.wifiOptimizeLayout)).setup();
        WifiOptimizeActivity second = visit.get();
        LottieAnimationView finish = second.findViewById(R.id.lottie_finish);
        // On the second visit the finish animation plays first. The test waits until it has moved
        // and stopped, and the result is not yet shown at that point.
        waitFor(() -> finish.getProgress() > 0 && !finish.isAnimating(), 10_000);
        assertNull(second.findViewById(R.id.tv_title));
        // Going to the background and back in the middle checks that the result still appears
        // after the 500 ms delay and a restart.
        visit.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        visit.start().resume();
        waitFor(() -> second.findViewById(R.id.tv_title) != null, 10_000);
        // The second visit shows the "_2" title and subtitle strings, not the first visit's
        // result.
        assertEquals(app.getString(R.string.net_opt_result_title_2), text(second, R.id.tv_title));
        assertEquals(app.getString(R.string.net_opt_result_subtitle_2), text(second, R.id.tv_subtitle));
        ImageView icon = second.findViewById(R.id.iv_status_2);
        assertEquals(R.drawable.tools_status_pending, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Stores the rule list, then sends a final measurement of 100000, far above the error
     * threshold. The popup check is made 800 ms later, matching the delay used in the speed test
     * above.
     */
    private void assertPopup(SpeedTestActivity activity, SpeedTestController controller, String rules, boolean opens) {
        SpUtils.getInstance().putString(KEY_POPUP, rules);
        controller.handleSpeedMessage(message(1, 100_000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(rules, opens, started != null);
    }

    /**
     * Builds a separate controller on the activity's own views so tests can feed it messages
     * directly, without a real measurement. The listener does nothing.
     */
    private static SpeedTestController controller(SpeedTestActivity activity) {
        SpeedTestController controller = new SpeedTestController(activity,
                activity.findViewById(R.id.speedProgressBar), activity.findViewById(R.id.speedPoint),
                activity.getWindow().getDecorView());
        controller.setListener(loading -> { });
        return controller;
    }

    /** Clicks a row of the Tools fragment and returns the intent it started, or null. */
    private static Intent toolsRow(int id) {
        // Each call builds a new host activity and a new ToolsFragment, so each click reads the
        // connection state at the time of the call.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToolsFragment()).commitNow();
        host.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private WifiInfo connectWifi(int rssi, int linkSpeed) {
        // Both the Wi-Fi slot and the active network are set to a connected Wi-Fi NetworkInfo, so
        // either kind of check finds a connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(linkSpeed);
        // The SSID is always Home, which the popup dialog later shows as the network name.
        shadowOf(info).setSSID("Home");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return info;
    }

    /**
     * Checks the condition before each wait, so one that already holds returns at once. Each loop
     * sleeps 20 ms of wall-clock time and then advances the looper by 20 ms, which lets other
     * threads and posted tasks both make progress. The test fails with "timed out" once the
     * wall-clock deadline has passed.
     */
    static void waitFor(BooleanSupplier done, long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown as an AssertionError, so the test fails instead of
                // going on.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The view must be visible and its text must end in "KB/s". The four characters before that
     * are parsed, so "512KB/s" gives 512. A space before the unit would make parseInt throw.
     */
    private static int kbPerSecond(TextView view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        String text = view.getText().toString();
        assertTrue(text, text.endsWith("KB/s"));
        return Integer.parseInt(text.substring(0, text.length() - 4));
    }

    private static Message message(int what, int arg1) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        return msg;
    }

    static String rule(int interactionAd, int rate, String day) {
        // A rule that holds all of the given day, from 00:00:00 to 23:59:59. Only interaction_ad,
        // rate and the day vary; id, custom and source are fixed.
        return "{\"id\":1,\"custom\":0,\"interaction_ad\":" + interactionAd + ",\"start_time\":\"00:00:00\","
                + "\"end_time\":\"23:59:59\",\"start_day\":\"" + day + "\",\"end_day\":\"" + day + "\","
                + "\"rate\":" + rate + ",\"source\":1}";
    }

    static String today() {
        // Uses the device's default time zone and the same yyyy-MM-dd form as the rule's start_day
        // and end_day.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
