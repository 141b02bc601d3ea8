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
    public void registerCallback(WifiFlagBean flagBean) {
    }

    @Override
    public void unregisterCallback(WifiPasswordBean passwordBean) {
    }

    @Override
    public void connect(String ssid, WifiErrorType wifiErrorType) {
    }

    @Override
    public void removeNetwork(String networkId) {
    }

    @Override
    public void setAutoConnect(String networkId, boolean autoConnect) {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void startScan() {
    }

    @Override
    public void release() {
    }

    @Override
    public void sortResults(WifiScanType wifiScanType, List<WifiScanItem> list) {
    }

    @Override
    public void saveNetwork(String ssid, WifiConfiguration config) {
    }

}
