/*
 * No-op implementation of every WifiController method, so a listener can extend it and override
 * only the events it needs. Each body is empty and the class has no fields, so calling any method
 * here has no effect and nothing is kept between calls.
 */
package com.ixvirex.mjpet.wifi.api.impl;

import android.net.wifi.WifiConfiguration;

import com.ixvirex.mjpet.wifi.data.WifiFlagBean;
import com.ixvirex.mjpet.wifi.data.WifiPasswordBean;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.api.WifiController;
import com.ixvirex.mjpet.wifi.model.WifiErrorType;
import com.ixvirex.mjpet.wifi.model.WifiScanType;

import java.util.List;

public class WifiControllerImpl implements WifiController {

    @Override
    public void onDisconnectResult(WifiFlagBean flagBean) {
    }

    @Override
    public void onForgetResult(WifiPasswordBean passwordBean) {
    }

    /**
     * The failure and its WifiErrorType are ignored here; override this to react to them.
     */
    @Override
    public void onConnectFailed(String ssid, WifiErrorType wifiErrorType) {
    }

    @Override
    public void onConnecting(String ssid) {
    }

    @Override
    public void onConnected(String ssid, boolean connected) {
    }

    @Override
    public void onWifiEnabled() {
    }

    @Override
    public void onWifiDisabled() {
    }

    @Override
    public void onScanStarted() {
    }

    /**
     * The list is neither read nor kept here.
     */
    @Override
    public void onListChanged(WifiScanType wifiScanType, List<WifiScanItem> list) {
    }

    @Override
    public void onNetworkAdded(String ssid, WifiConfiguration config) {
    }

}
