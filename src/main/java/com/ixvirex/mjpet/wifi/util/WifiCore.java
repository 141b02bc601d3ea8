/*
 * Tracks one current action at a time. submit either starts a scan, remembered in scanAction, or
 * adds and enables a network as the current TimedAction. Broadcast callbacks from
 * WifiBroadcastReceiver later finish or fail that action. Listeners are kept by tag in insertion
 * order, and each report goes to a copy of them. Timeouts run on a main-looper handler and only
 * fail the action they were started for. The static report methods reach listeners through the
 * core built most recently.
 */
package com.ixvirex.mjpet.wifi.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.ixvirex.mjpet.wifi.api.WifiController;
import com.ixvirex.mjpet.wifi.api.WifiEventHandler;
import com.ixvirex.mjpet.wifi.data.WifiFlagBean;
import com.ixvirex.mjpet.wifi.data.WifiPasswordBean;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.data.connection.ConfigWifiAction;
import com.ixvirex.mjpet.wifi.data.connection.IdleAction;
import com.ixvirex.mjpet.wifi.data.connection.PasswordAction;
import com.ixvirex.mjpet.wifi.data.connection.ResultAction;
import com.ixvirex.mjpet.wifi.data.connection.TimedAction;
import com.ixvirex.mjpet.wifi.data.connection.WifiAction;
import com.ixvirex.mjpet.wifi.model.WifiErrorType;
import com.ixvirex.mjpet.wifi.model.WifiScanType;
import com.ixvirex.mjpet.wifi.receiver.WifiBroadcastReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi engine behind wifi.WifiController: runs scans and connects on WifiManager, follows
 * the system broadcasts and reports to the registered listeners.
 */
public class WifiCore implements WifiEventHandler {

    /** The core WifiController built, which the forget and disconnect results are reported on. */
    private static WifiCore current;

    private final WifiManager wifiManager;
    /**
     * Runs the timeout runnables on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each tag to a listener. A second addListener with the same tag replaces the first, and
     * insertion order sets the order of calls.
     */
    private final Map<String, WifiController> listeners = new LinkedHashMap<>();
    /**
     * The connect in progress, or IdleAction when there is none. It is replaced whenever a connect
     * succeeds or fails.
     */
    private WifiAction action = new IdleAction();
    /**
     * The pending scan request. It is cleared once its results arrive.
     */
    private ResultAction scanAction;

    /**
     * Registers the receiver on the application context for the four Wi-Fi broadcasts that drive
     * the callbacks below. It also makes this the core that the static reports use.
     */
    public WifiCore(Context context) {
        Context appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        appContext.registerReceiver(new WifiBroadcastReceiver(this), filter);
        current = this;
    }

    public void addListener(String tag, WifiController listener) {
        listeners.put(tag, listener);
    }

    public void removeListener(String tag) {
        listeners.remove(tag);
    }

    /**
     * A copy is returned so that a listener adding or removing listeners during a callback does
     * not disturb the loop.
     */
    private List<WifiController> listeners() {
        return new ArrayList<>(listeners.values());
    }

    /**
     * Dispatches on the action's type. ResultAction starts a scan, PasswordAction builds and adds
     * a configuration first, and ConfigWifiAction reuses the networkId of an existing
     * configuration. Any other type is ignored.
     */
    public void submit(WifiAction action) {
        WifiLog.debug("submit " + action);
        if (action instanceof ResultAction) {
            scanAction = (ResultAction) action;
            if (scanAction.callback != null) {
                scanAction.callback.onStart();
            }
            for (WifiController listener : listeners()) {
                listener.onScanStarted();
            }
            // The results arrive later through onScanResults.
            wifiManager.startScan();
        } else if (action instanceof PasswordAction) {
            PasswordAction passwordAction = (PasswordAction) action;
            WifiConfiguration config = createConfig(passwordAction);
            // addNetwork returns -1 when the system refuses the configuration. That is reported as
            // SYSTEM_LIMIT_ERROR and no connect is started.
            config.networkId = wifiManager.addNetwork(config);
            if (config.networkId == -1) {
                fail(passwordAction, WifiErrorType.SYSTEM_LIMIT_ERROR);
                return;
            }
            for (WifiController listener : listeners()) {
                listener.onNetworkAdded(passwordAction.ssid, config);
            }
            start(passwordAction, config.networkId);
        } else if (action instanceof ConfigWifiAction) {
            start((ConfigWifiAction) action, ((ConfigWifiAction) action).config.networkId);
        }
    }

    /**
     * WifiConfiguration takes the SSID and text keys in double quotes, so the ssid Home becomes
     * "Home". A no-password network uses key management NONE. WEP puts the password in key slot 0
     * with open and shared authentication. Any other cipher is treated as a pre-shared key.
     */
    private WifiConfiguration createConfig(PasswordAction action) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + action.ssid + "\"";
        switch (action.cipher) {
            case WIFI_CIPHER_NO_PASS:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WIFI_CIPHER_WEP:
                config.wepKeys[0] = "\"" + action.password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            default:
                config.preSharedKey = "\"" + action.password + "\"";
                break;
        }
        return config;
    }

    /** Joins the network; the action fails with TIMEOUT_ERROR unless it connects in time (-1: no timeout). */
    private void start(final TimedAction timedAction, int networkId) {
        // The action is set before enabling the network, so broadcasts caused by this connect are
        // matched to it.
        action = timedAction;
        if (timedAction.callback != null) {
            timedAction.callback.onStart();
        }
        // Passing true disables the other networks so the device tries this one, and reconnect
        // then forces the attempt.
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        if (timedAction.timeoutMillis > 0) {
            timedAction.startTimeout(handler, new Runnable() {
                @Override
                public void run() {
                    // A newer action, or an earlier success or failure, replaces action, so a
                    // stale timeout does nothing.
                    if (action == timedAction) {
                        fail(timedAction, WifiErrorType.TIMEOUT_ERROR);
                    }
                }
            });
        }
    }

    /**
     * Drops back to idle before notifying, so later broadcasts no longer match this action.
     * Listeners get the error type, and the callback gets its ordinal.
     */
    private void fail(TimedAction timedAction, WifiErrorType errorType) {
        timedAction.markActive();
        action = new IdleAction();
        for (WifiController listener : listeners()) {
            listener.onConnectFailed(timedAction.ssid, errorType);
        }
        if (timedAction.callback != null) {
            timedAction.callback.onError(errorType.ordinal());
        }
    }

    @Override
    public void onWifiStateChanged(Intent intent) {
        // Only DISABLED and ENABLED are reported; other states, such as ENABLING, are ignored.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        for (WifiController listener : listeners()) {
            if (state == WifiManager.WIFI_STATE_DISABLED) {
                listener.onWifiDisabled();
            } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                listener.onWifiEnabled();
            }
        }
    }

    @Override
    public void onScanResults(Intent intent) {
        // Listeners get every scan result, including scans not started through submit. The
        // callback runs only while a scan request is pending and gets a single delivery.
        List<WifiScanItem> items = WifiInfoUtils.getScanItems(wifiManager);
        for (WifiController listener : listeners()) {
            listener.onListChanged(WifiScanType.TYPE_SCAN, items);
        }
        if (scanAction != null && scanAction.callback != null) {
            scanAction.callback.onResults(WifiScanType.TYPE_SCAN.ordinal(), items);
        }
        scanAction = null;
    }

    @Override
    public void onSupplicantStateChanged(Intent intent) {
        // An authentication error fails the pending connect. It is reported as
        // DIRECT_PASSWORD_ERROR for a saved configuration and PASSWORD_ERROR for a typed password.
        if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING
                && action instanceof TimedAction) {
            fail((TimedAction) action, action instanceof ConfigWifiAction
                    ? WifiErrorType.DIRECT_PASSWORD_ERROR : WifiErrorType.PASSWORD_ERROR);
        }
    }

    @Override
    public void onConnectionStateChanged(Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo == null) {
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID returns the name in quotes, so "Home" becomes Home. The placeholder <unknown
        // ssid>, or no connection info, gives null, and the pending action's ssid is then used
        // instead.
        String ssid = info == null || "<unknown ssid>".equals(info.getSSID()) ? null : info.getSSID().replace("\"", "");
        if (ssid == null && action instanceof TimedAction) {
            ssid = ((TimedAction) action).ssid;
        }
        switch (networkInfo.getDetailedState()) {
            case CONNECTING:
            case AUTHENTICATING:
            case OBTAINING_IPADDR:
                for (WifiController listener : listeners()) {
                    listener.onConnecting(ssid);
                }
                break;
            case CONNECTED:
                // Completes the pending action only when the connected network is the one it
                // targets; a connection to another network still reaches the listeners below. The
                // callback gets the saved configuration for a ConfigWifiAction and null otherwise.
                if (action instanceof TimedAction && ((TimedAction) action).ssid.equals(ssid)) {
                    TimedAction timedAction = (TimedAction) action;
                    timedAction.markActive();
                    action = new IdleAction();
                    if (timedAction.callback != null) {
                        timedAction.callback.onConnect(timedAction instanceof ConfigWifiAction
                                ? ((ConfigWifiAction) timedAction).config : null);
                    }
                }
                // Each listener is told of the connection and then receives the list with
                // TYPE_SORT.
                List<WifiScanItem> items = WifiInfoUtils.getScanItems(wifiManager);
                for (WifiController listener : listeners()) {
                    listener.onConnected(ssid, true);
                    listener.onListChanged(WifiScanType.TYPE_SORT, items);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a WifiCore has been built.
     */
    static void report(WifiPasswordBean forgetResult) {
        if (current != null) {
            for (WifiController listener : current.listeners()) {
                listener.onForgetResult(forgetResult);
            }
        }
    }

    static void report(WifiFlagBean disconnectResult) {
        if (current != null) {
            for (WifiController listener : current.listeners()) {
                listener.onDisconnectResult(disconnectResult);
            }
        }
    }
}
