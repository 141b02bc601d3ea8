/*
 * Covers the Wi-Fi tab, WifiListFragment, with the shadow WifiManager standing in for the device's
 * radio. Each test loads scan results and saved configurations, hosts the fragment in a
 * FragmentActivity, and then drives it through taps, touches, broadcasts and pause and resume. It
 * checks wifiItems, the rows and the list header, the dialog fragments found by tag, and the
 * configurations left in the WifiManager. Time is moved on by running the main looper until idle,
 * or by advancing it by a set number of seconds for the rescan and connection timeouts. setUp
 * stores a recent permission-denial time so the first-run permission prompt stays quiet unless a
 * test changes it.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.util.PermissionUtils;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.wifi.WifiController;
import com.ixvirex.mjpet.wifi.WifiMoreInfoDialog;
import com.ixvirex.mjpet.wifi.WifiPasswordDialog;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.model.WifiConnectState;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi tab, on the shadow WifiManager as the device. */
@RunWith(RobolectricTestRunner.class)
public class WifiListFragmentTest {

    private Application app;
    private WifiManager wifiManager;
    private LocationManager locationManager;
    private ActivityController<FragmentActivity> controller;
    private WifiListFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionUtils.permissions);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Four networks: Cafe is open ([ESS]) and the other three need a WPA2 password.
        scan("Home", "[WPA2-PSK-CCMP][ESS]", "Cafe", "[ESS]", "Office", "[WPA2-PSK-CCMP][ESS]",
                "Library", "[WPA2-PSK-CCMP][ESS]");
        // A denial time of now keeps the tab from asking for permissions when it starts. The last
        // test moves this time back to check the three-day wait.
        SpUtils.getInstance().putLong("KEY_PERMISSION_DENY_TIME", System.currentTimeMillis());
        // The start-up call, on this test's application (the singleton outlives one test).
        Field initialized = WifiController.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(WifiController.getInstance(), false);
        WifiController.getInstance().init(app);
    }

    private void scan(String... ssidAndCapabilities) {
        List<ScanResult> results = new ArrayList<>();
        // Takes arguments in SSID, capabilities pairs. The BSSID ends with the pair's even index,
        // so the four networks get …:50, …:52, …:54 and …:56.
        for (int i = 0; i < ssidAndCapabilities.length; i += 2) {
            results.add(ShadowScanResult.newInstance(ssidAndCapabilities[i], "00:11:22:33:44:5" + i,
                    ssidAndCapabilities[i + 1], -60, 2412));
        }
        shadowOf(wifiManager).setScanResults(results);
    }

    /**
     * Saves a configuration under the quoted SSID and returns the network id the shadow manager
     * gives it, which tapOnRow checks against the network that gets enabled.
     */
    private int save(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        return wifiManager.addNetwork(config);
    }

    private void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    private void startTab() {
        // The controller is kept so tests can pause and resume the host and read the activities it
        // started.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new WifiListFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "TAG_FRAGMENT_WIFI").commitNow();
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so delayed tasks
        // such as the 15-second rescan stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return fragment.getView().findViewById(R.id.wifi_lv);
    }

    /**
     * Header views live inside the ListView, so they are looked up through it.
     */
    private <T extends View> T header(int id) {
        return list().findViewById(id);
    }

    private List<String> ssids() {
        List<String> ssids = new ArrayList<>();
        for (WifiScanItem item : fragment.wifiItems) {
            ssids.add(item.scanResult.SSID);
        }
        return ssids;
    }

    /**
     * Position index + 1 skips the list header. An SSID that is not listed gives -1, so the tap
     * lands on position 0, the header.
     */
    private void tap(String ssid) {
        int index = ssids().indexOf(ssid);
        list().performItemClick(null, index + 1, index + 1);
        idle();
    }

    private DialogFragment dialog(String tag) {
        Fragment dialog = fragment.getFragmentManager().findFragmentByTag(tag);
        // A dialog that has been dismissed may still be found by its tag. It counts only while
        // added, so a closed dialog reads as null.
        return dialog != null && dialog.isAdded() ? (DialogFragment) dialog : null;
    }

    private void enterPassword(String ssid, String password) {
        tap(ssid);
        View dialog = dialog("InputWiFiPasswordDialog").getDialog().findViewById(android.R.id.content);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_connect).performClick();
        idle();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Sends a supplicant-state broadcast that reports an authentication error, as the device does
     * after a wrong password.
     */
    private void sendAuthenticationError() {
        broadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
    }

    private boolean isSaved(String ssid) {
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            if (config.SSID.equals("\"" + ssid + "\"")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The permission header reacts to a touch-down, so a single ACTION_DOWN at (1, 1) is enough
     * and no full click is sent.
     */
    private static void touchDown(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    /**
     * Pausing and resuming makes the tab read the Wi-Fi, permission and location state again.
     */
    private void resume() {
        controller.pause().resume();
        idle();
    }

    @Test
    public void openTabListsNetworksAndHeaderShowsState() {
        connectedTo("Home");
        startTab();

        // The connected network is listed first, and the others keep their scan order.
        assertEquals(Arrays.asList("Home", "Cafe", "Office", "Library"), ssids());
        assertEquals(WifiConnectState.CONNECTED.code, fragment.wifiItems.get(0).state);
        // Adapter position 1 is Home's row, the first after the header.
        View homeRow = list().getAdapter().getView(1, null, list());
        assertEquals(View.VISIBLE, homeRow.findViewById(R.id.connected_layout).getVisibility());
        assertEquals("已连接", ((TextView) header(R.id.conn_status)).getText().toString());
        assertEquals("Home", ((TextView) header(R.id.desc)).getText().toString());

        wifiManager.setWifiEnabled(false);
        resume();
        assertEquals("Wi-Fi已关闭", ((TextView) header(R.id.conn_status)).getText().toString());
        assertEquals("开启Wi-Fi", ((TextView) header(R.id.enable_wifi)).getText().toString());

        // With location permission denied, the header shows only the location-permission row and
        // hides the tip.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        resume();
        assertEquals(View.VISIBLE, header(R.id.permission_layout).getVisibility());
        assertEquals(View.VISIBLE, header(R.id.rl_permission_location).getVisibility());
        assertEquals(View.GONE, header(R.id.rl_permission_device).getVisibility());
        assertEquals(View.GONE, header(R.id.tip_layout).getVisibility());
    }

    @Test
    public void pullDownRescansAndTabRescansEvery15Seconds() {
        startTab();
        scan("Home", "[ESS]", "Garden", "[ESS]");
        ListView list = list();
        // A downward drag of 290 px, from y 10 to y 300, is enough to start a pull-to-refresh, so
        // the spinner shows at once.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(View.VISIBLE, header(R.id.head_progressbar).getVisibility());

        // Once the rescan is handled the spinner hides and the list holds only the new scan.
        idle();
        assertEquals(View.GONE, header(R.id.head_progressbar).getVisibility());
        assertEquals(Arrays.asList("Home", "Garden"), ssids());

        scan("Park", "[ESS]");
        // With no touch at all, advancing 15 seconds triggers the tab's own rescan, which replaces
        // the list with Park alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Arrays.asList("Park"), ssids());
    }

    @Test
    public void headerAsksPermissionsOpensLocationSettingsAndTurnsWifiOn() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        startTab();
        FragmentActivity activity = controller.get();
        // The denial time set in setUp stops the start-up request, so only the header tap below
        // asks for permissions, with request code 1.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        touchDown(header(R.id.permission_layout));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission granted but every location provider off, the same tap opens the
        // system location settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        touchDown(header(R.id.permission_layout));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifiManager.setWifiEnabled(false);
        resume();
        // Wi-Fi was turned off and the tab resumed, so the header offers to turn it on. The click
        // turns it on.
        header(R.id.enable_wifi).performClick();
        idle();
        assertTrue(wifiManager.isWifiEnabled());
    }

    @Test
    public void tapOnRowOpensSheetOrConnects() {
        connectedTo("Home");
        int officeId = save("Office");
        startTab();

        tap("Home");
        // Tapping the connected network opens the more-info sheet instead of connecting.
        assertTrue(dialog("MoreInfoDialog") instanceof WifiMoreInfoDialog);
        dialog("MoreInfoDialog").dismissAllowingStateLoss();

        tap("Office");
        // A saved network connects through its stored configuration: the id enabled is the one
        // save returned.
        assertEquals(officeId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        dialog("WifiConnectingDialog").dismissAllowingStateLoss();

        tap("Cafe");
        // The open network is saved and connected without asking for a password.
        assertTrue(isSaved("Cafe"));
        assertEquals(WifiConnectState.CONNECTING.code, fragment.findWifiItemBySsid("Cafe").state);
    }

    @Test
    public void passwordDialogConnectsAndRowShowsConnectingThenConnected() {
        startTab();
        tap("Library");
        View dialog = dialog("InputWiFiPasswordDialog").getDialog().findViewById(android.R.id.content);
        ((EditText) dialog.findViewById(R.id.et_password)).setText("1234567");
        // The connect button stays disabled below 8 characters, so 7 is refused and 8 is accepted.
        assertFalse(dialog.findViewById(R.id.tv_connect).isEnabled());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("12345678");
        dialog.findViewById(R.id.tv_connect).performClick();
        idle();

        assertNull(dialog("InputWiFiPasswordDialog"));
        assertNotNull(dialog("WifiConnectingDialog"));
        assertTrue(isSaved("Library"));
        assertEquals(WifiConnectState.CONNECTING.code, fragment.findWifiItemBySsid("Library").state);

        connectedTo("Library");
        // The CONNECTED broadcast closes the connecting dialog and moves Library to the top of the
        // list as connected.
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        1, 0, true, NetworkInfo.State.CONNECTED)));
        assertNull(dialog("WifiConnectingDialog"));
        assertEquals("Library", ssids().get(0));
        assertEquals(WifiConnectState.CONNECTED.code, fragment.wifiItems.get(0).state);
    }

    @Test
    public void wrongPasswordReopensDialogTimeoutRemovesQuietlyFailedRemovalOffersSettings() {
        startTab();
        enterPassword("Library", "12345678");
        // After an authentication error the saved configuration is removed and the password dialog
        // opens again, with the error shown as its hint.
        sendAuthenticationError();
        assertFalse(isSaved("Library"));
        assertNull(dialog("WifiConnectingDialog"));
        EditText password = dialog("InputWiFiPasswordDialog").getDialog().findViewById(R.id.et_password);
        assertEquals("输入密码错误", password.getHint().toString());
        dialog("InputWiFiPasswordDialog").dismissAllowingStateLoss();
        idle();

        enterPassword("Library", "12345678");
        // No broadcast arrives this time. After 10 seconds the configuration is removed with no
        // dialog and no alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(isSaved("Library"));
        assertNull(dialog("InputWiFiPasswordDialog"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        enterPassword("Library", "12345678");
        // The configuration is removed in advance, so the tab's own removal after the error fails.
        // That failure leads to the alert offering the system Wi-Fi settings.
        wifiManager.removeNetwork(wifiManager.getConfiguredNetworks().get(0).networkId);
        sendAuthenticationError();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，建议忘记当前WiFi", shadowOf(failed).getTitle().toString());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void moreInfoSheetForgetsAndDisconnectsAndGpsOffClearsList() {
        connectedTo("Home");
        save("Office");
        startTab();

        // The more_info button of Office's row opens the sheet for that row; the +1 skips the
        // header.
        list().getAdapter().getView(ssids().indexOf("Office") + 1, null, list())
                .findViewById(R.id.more_info).performClick();
        idle();
        dialog("MoreInfoDialog").getView().findViewById(R.id.forget_network).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("忘记网络成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isSaved("Office"));
        // After the network is forgotten the row stays in the list, but its config is cleared.
        assertNull(fragment.findWifiItemBySsid("Office").config);

        // The shadow WifiManager's disconnect() fails, as a device's can for a non-system app.
        tap("Home");
        dialog("MoreInfoDialog").getView().findViewById(R.id.disconnect).performClick();
        idle();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无法断开网络", shadowOf(failed).getTitle().toString());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Turning GPS off and notifying the location-providers setting makes the tab clear its
        // list.
        app.getContentResolver().notifyChange(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), null);
        idle();
        assertTrue(fragment.wifiItems.isEmpty());
    }

    @Test
    public void firstRunPermissionPromptWaitsThreeDaysAfterADenial() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // One day in milliseconds: 24 × 3600 × 1000 = 86400000.
        long day = 24 * 3600 * 1000L;
        SpUtils.getInstance().putLong("KEY_PERMISSION_DENY_TIME", System.currentTimeMillis() - 2 * day);
        // A denial two days ago is too recent, so the fresh tab asks for nothing.
        startTab();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());

        SpUtils.getInstance().putLong("KEY_PERMISSION_DENY_TIME", System.currentTimeMillis() - 3 * day);
        // After three days a new tab asks again for every permission in
        // PermissionUtils.permissions.
        startTab();
        assertEquals(Arrays.asList(PermissionUtils.permissions),
                Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions));
    }
}
