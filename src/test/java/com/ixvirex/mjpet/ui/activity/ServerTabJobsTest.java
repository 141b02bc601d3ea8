/*
 * Drives the Wi-Fi tab and the settings screen against TestServer, so each test covers a trip to
 * the server and back: passwords the server holds for scanned networks, a typed password sent to
 * the server after a connect, and signing out. Each test first resets the WifiController singleton
 * and grants the permissions the tab checks. The helpers then load scan results into the shadow
 * WifiManager, host WifiListFragment in a bare activity, and fake a finished connection with a
 * broadcast. Timing is driven by advancing the main looper's clock, and results from the server
 * are waited on with await.
 */
package com.ixvirex.mjpet.ui.activity;

import static com.ixvirex.mjpet.server.ServerJobsTest.await;
import static com.ixvirex.mjpet.server.ServerJobsTest.lookUp;
import static com.ixvirex.mjpet.server.ServerJobsTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.model.bean.packages.UserInfoPackage;
import com.ixvirex.mjpet.network.api.ApiClient;
import com.ixvirex.mjpet.util.PermissionUtils;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.wifi.WifiController;
import com.ixvirex.mjpet.wifi.util.AesUtil;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The server's jobs on the Wi-Fi tab (look-up, share after connect) and in the settings (sign-out). */
@RunWith(RobolectricTestRunner.class)
public class ServerTabJobsTest {

    private Application app;
    private WifiManager wifiManager;
    private WifiListFragment fragment;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the tab starts, because the tab sends its look-ups as
        // soon as it has scan results.
        TestServer.start();
        ShadowToast.reset();
        app = RuntimeEnvironment.getApplication();
        // Grants every permission in PermissionUtils.permissions and turns GPS on, so the tab
        // shows the scanned list and not its permission header.
        shadowOf(app).grantPermissions(PermissionUtils.permissions);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // WifiController is a singleton that outlives a single test, so its private initialized
        // flag is cleared by reflection first; otherwise init(app) would not run again for this
        // test's application.
        Field initialized = WifiController.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(WifiController.getInstance(), false);
        WifiController.getInstance().init(app);
    }

    /**
     * Takes arguments in SSID, BSSID pairs; "Home", "0a:…:00" gives one result. Each result is
     * WPA2-PSK at -60 dBm on 2412 MHz. An odd number of arguments throws on ssidAndBssid[i + 1].
     */
    private void scan(String... ssidAndBssid) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssidAndBssid.length; i += 2) {
            results.add(ShadowScanResult.newInstance(ssidAndBssid[i], ssidAndBssid[i + 1],
                    "[WPA2-PSK-CCMP][ESS]", -60, 2412));
        }
        shadowOf(wifiManager).setScanResults(results);
    }

    private void startTab() throws InterruptedException {
        // Hosts the fragment in a plain FragmentActivity under android.R.id.content, then advances
        // one second so the first scan and its look-ups can be posted.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new WifiListFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "TAG_FRAGMENT_WIFI").commitNow();
        idleFor(1);
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due; idleFor(0) runs
     * only the tasks already due.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the index of the first item in wifiItems whose SSID matches, or -1 when no item
     * does.
     */
    private int row(String ssid) {
        for (int i = 0; i < fragment.wifiItems.size(); i++) {
            if (fragment.wifiItems.get(i).scanResult.SSID.equals(ssid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds a dialog fragment by its tag in the fragment's manager; the result is null when
     * nothing has that tag.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) fragment.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Configured networks keep their SSID in quotes, so the match adds them. The key returned is
     * the stored preSharedKey, which is quoted as well (see the "\"office-pass\"" check).
     */
    private String savedKey(String ssid) {
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            if (config.SSID.equals("\"" + ssid + "\"")) {
                return config.preSharedKey;
            }
        }
        return null;
    }

    /**
     * Taps the row, types the password into the dialog and connects, then fakes the device
     * reaching the network: connection info with a COMPLETED supplicant state and a CONNECTED
     * NETWORK_STATE_CHANGED broadcast. Type 1 is ConnectivityManager.TYPE_WIFI.
     */
    private void connectTyped(String ssid, String password, boolean share) {
        ListView list = fragment.getView().findViewById(R.id.wifi_lv);
        // The list has a header at position 0, so item i of wifiItems sits at position i + 1; row
        // 0 is clicked as position 1.
        list.performItemClick(null, row(ssid) + 1, row(ssid) + 1);
        idleFor(0);
        View dialog = dialog("InputWiFiPasswordDialog").getDialog().findViewById(android.R.id.content);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        // The share switch is clicked only to turn sharing off. When share is true the switch is
        // left as the dialog sets it.
        if (!share) {
            dialog.findViewById(R.id.share_password).performClick();
        }
        dialog.findViewById(R.id.tv_connect).performClick();
        idleFor(0);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED)));
        idleFor(0);
    }

    @Test
    public void scannedNetworksGetTheServersPasswordsAndConnectFree() throws Exception {
        // Home is shared under a BSSID that is not the one scanned below, so only Office should
        // come back with a password.
        share("Office", "0a:11:22:33:44:01", "office-pass");
        share("Home", "0a:11:22:33:44:99", "home-pass");
        scan("Home", "0a:11:22:33:44:00", "Office", "0a:11:22:33:44:01");
        SpUtils.getInstance().setShowPopupTip(true);
        startTab();
        idleFor(1);
        // The look-up is answered off the main thread, so the test waits until Office's item holds
        // a password.
        await(() -> row("Office") >= 0 && fragment.wifiItems.get(row("Office")).password != null);

        // Office is scanned second but ends up as row 0, ahead of Home, which got no password.
        assertEquals(0, row("Office"));
        assertEquals("office-pass", fragment.wifiItems.get(0).password);
        assertNull(fragment.wifiItems.get(1).password);
        idleFor(0);
        // The popup tip opens because setShowPopupTip(true) was set before the tab started.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(SpUtils.getInstance().isFreeConnectEnabled());

        ListView list = fragment.getView().findViewById(R.id.wifi_lv);
        // Adapter position 1 is row 0 (Office) because of the header. Its free-connect button
        // should save the server's password and open the connecting dialog.
        list.getAdapter().getView(1, null, list).findViewById(R.id.free_connect_layout).performClick();
        idleFor(0);
        assertNotNull(dialog("WifiConnectingDialog"));
        assertEquals("\"office-pass\"", savedKey("Office"));
    }

    @Test
    public void typedPasswordIsSharedTwoSecondsAfterConnectingOnlyWhenTicked() throws Exception {
        scan("Attic", "0a:11:22:33:55:00", "Cellar", "0a:11:22:33:55:01");
        startTab();
        // Cellar connects with sharing off, and the three seconds after it outlast the two-second
        // share delay, so any share for Cellar would have been sent by now.
        connectTyped("Cellar", "cellar-pass", false);
        idleFor(3);
        connectTyped("Attic", "attic-pass", true);
        // One second after Attic connects, the two-second delay has not yet passed, so the server
        // must still have nothing for Attic.
        idleFor(1);
        assertTrue(lookUp("Attic", "0a:11:22:33:55:00").isEmpty());

        idleFor(1);
        await(() -> "attic-pass".equals(fragment.wifiItems.get(row("Attic")).password));
        // The server keeps the password encrypted; AesUtil.decrypt turns it back into the typed
        // text.
        assertEquals("attic-pass", AesUtil.decrypt(lookUp("Attic", "0a:11:22:33:55:00").get(0).password));
        assertTrue(lookUp("Cellar", "0a:11:22:33:55:01").isEmpty());
    }

    @Test
    public void signOutEndsTheSessionAndHidesTheRow() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("openid", "settings-test");
        account.addProperty("type", 1);
        // Signs in through the real API call and blocks for the reply. The token and user info are
        // stored under the keys the settings screen reads.
        UserInfoPackage signedIn = ApiClient.getApi().thirdLogin(RequestBody.create(
                MediaType.parse("application/json"), account.toString())).blockingGet();
        String token = signedIn.getData().getToken();
        SpUtils.getInstance().putString("KEY_TOKEN", token);
        SpUtils.getInstance().putString("KEY_USER_INFO", signedIn.getData().toString());

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        View logout = controller.get().findViewById(R.id.logout_layout);
        // The sign-out row is shown only while a token is stored.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-out leaves empty strings under both keys and hides the row.
        assertEquals("", SpUtils.getInstance().getString("KEY_TOKEN"));
        assertEquals("", SpUtils.getInstance().getString("KEY_USER_INFO"));
        assertEquals(View.GONE, logout.getVisibility());

        // The session has ended on the server: signing out with its token again fails.
        SpUtils.getInstance().putString("KEY_TOKEN", token);
        // Pausing and resuming makes the screen read the restored token again, so the row is shown
        // once more.
        controller.pause().resume();
        assertEquals(View.VISIBLE, logout.getVisibility());
        ShadowToast.reset();
        logout.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("退出登录失败", ShadowToast.getTextOfLatestToast());
        // The failed sign-out leaves the stored token untouched.
        assertEquals(token, SpUtils.getInstance().getString("KEY_TOKEN"));
    }
}
