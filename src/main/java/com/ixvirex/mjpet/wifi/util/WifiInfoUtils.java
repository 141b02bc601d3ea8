package com.ixvirex.mjpet.wifi.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ixvirex.mjpet.wifi.data.WifiFlagBean;
import com.ixvirex.mjpet.wifi.data.WifiPasswordBean;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.model.WifiConnectState;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over WifiManager: Wi-Fi and hotspot state, the current connection, scan rows,
 * forget and disconnect.
 */
public class WifiInfoUtils {

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    /** The hotspot state is a hidden WifiManager API; false when it cannot be read. */
    public static boolean isHotspotEnabled(Context context) {
        try {
            return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(getWifiManager(context));
        } catch (Exception e) {
            WifiLog.error(e);
            return false;
        }
    }

    public static void openWifi(Context context) {
        getWifiManager(context).setWifiEnabled(true);
    }

    /** Hidden API: setWifiApEnabled(null, false) before Android 8, stopSoftAp() from then on. */
    public static void closeWifiAp(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        try {
            try {
                WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                        .invoke(wifiManager, null, false);
            } catch (NoSuchMethodException e) {
                WifiManager.class.getMethod("stopSoftAp").invoke(wifiManager);
            }
        } catch (Exception e) {
            WifiLog.error(e);
        }
    }

    /** The current connection, or null when Wi-Fi is not connected. */
    public static WifiInfo getConnectedWifiInfo(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSupplicantState() != SupplicantState.COMPLETED) {
            return null;
        }
        return info;
    }

    /** Signal quality 0..100 from dBm: -100 and below is 0, -50 and above is 100. */
    public static int toSignalLevel(int rssi) {
        return Math.max(0, Math.min(100, 2 * (rssi + 100)));
    }

    /**
     * One row per scan result with a name: its saved config, level 1..4 and connection state.
     */
    public static List<WifiScanItem> getScanItems(WifiManager wifiManager) {
        List<WifiScanItem> items = new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) {
            return items;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        WifiInfo info = wifiManager.getConnectionInfo();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            WifiScanItem item = new WifiScanItem();
            item.scanResult = result;
            item.config = findConfig(configs, result.SSID);
            item.level = WifiManager.calculateSignalLevel(result.level, 4) + 1;
            if (info != null && ("\"" + result.SSID + "\"").equals(info.getSSID())) {
                if (info.getSupplicantState() == SupplicantState.COMPLETED) {
                    item.state = WifiConnectState.CONNECTED.code;
                } else if (SupplicantState.isHandshakeState(info.getSupplicantState())) {
                    item.state = WifiConnectState.CONNECTING.code;
                }
            }
            items.add(item);
        }
        return items;
    }

    /** The scan row of the connected network, or null. */
    public static WifiScanItem getCurrentScanItem(WifiManager wifiManager) {
        if (getConnectedWifiInfo(wifiManager) == null) {
            return null;
        }
        for (WifiScanItem item : getScanItems(wifiManager)) {
            if (item.state == WifiConnectState.CONNECTED.code) {
                return item;
            }
        }
        return null;
    }

    private static WifiConfiguration findConfig(List<WifiConfiguration> configs, String ssid) {
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    /** Removes the saved networks named ssid; success tells whether one was removed. */
    public static WifiPasswordBean forget(WifiManager wifiManager, String ssid, Context context) {
        WifiPasswordBean bean = new WifiPasswordBean();
        bean.tag = ssid;
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID) && wifiManager.removeNetwork(config.networkId)) {
                    bean.success = true;
                }
            }
        }
        if (bean.success) {
            wifiManager.saveConfiguration();
        }
        WifiCore.report(bean);
        return bean;
    }

    /** Disconnects from the current network, ssid; success tells whether the system did it. */
    public static WifiFlagBean disconnect(WifiManager wifiManager, String ssid, Context context) {
        WifiFlagBean bean = new WifiFlagBean();
        bean.tag = ssid;
        bean.success = wifiManager.disconnect();
        WifiCore.report(bean);
        return bean;
    }
}
