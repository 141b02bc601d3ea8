/*
 * Routes system Wi-Fi broadcasts to a WifiEventHandler by reading each Intent's action and
 * forwarding the whole Intent to the matching handler method.
 */
package com.ixvirex.mjpet.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ixvirex.mjpet.wifi.api.WifiEventHandler;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set once in the constructor; if it is null, every broadcast is dropped.
     */
    private WifiEventHandler handler;

    public WifiBroadcastReceiver(WifiEventHandler handler){
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Drops the broadcast when there is no handler or no action to dispatch on.
        if (handler == null || action == null || TextUtils.isEmpty(action)){
            return;
        }

        // Only these four Wi-Fi actions are forwarded; any other action that reaches the receiver
        // matches no case and has no effect.
        switch (action){
            case WifiManager.WIFI_STATE_CHANGED_ACTION://wifi状态改变
                handler.onWifiStateChanged(intent);
                break;
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION://结果可用
                handler.onScanResults(intent);
                break;
            case  WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                handler.onSupplicantStateChanged(intent);
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION://网络连接状态改变
                handler.onConnectionStateChanged(intent);
                break;
        }
    }
}
