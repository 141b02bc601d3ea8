/*
 * A single process-wide object through which the app scans Wi-Fi, connects, and registers result
 * listeners. The work goes to a WifiCore that init creates: each public method wraps its request
 * in an action object and submits it to that core. The order of calls matters, because init must
 * run first. Before init, connectSaved returns silently and the other methods log a warning and do
 * nothing. Connect actions take their timeout from the current ConnectConfig, which withConfig can
 * replace.
 */
package com.ixvirex.mjpet.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.ixvirex.mjpet.wifi.data.connection.ConfigWifiAction;
import com.ixvirex.mjpet.wifi.data.connection.PasswordAction;
import com.ixvirex.mjpet.wifi.data.connection.ResultAction;
import com.ixvirex.mjpet.wifi.data.connection.TimedAction;
import com.ixvirex.mjpet.wifi.api.WifiConnectCallback;
import com.ixvirex.mjpet.wifi.api.WifiResultsCallback;
import com.ixvirex.mjpet.wifi.model.WifiCipherType;
import com.ixvirex.mjpet.wifi.util.WifiCore;
import com.ixvirex.mjpet.wifi.util.WifiLog;

public class WifiController {
    /**
     * Null until init runs, and every forwarding method checks it before use.
     */
    private WifiCore service;
    /**
     * Read each time a connect action is built, so withConfig affects only later connects.
     */
    private ConnectConfig config;
    private boolean initialized;

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the instance
     * lazily and exactly once.
     */
    private static class SingletonHolder {
        private static WifiController instance = new WifiController();
    }

    private WifiController() {
        config = new ConnectConfig.ConfigHolder().getConfig();
        initialized = false;
    }

    public static WifiController getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The callback type is the api package's WifiController, which is a different type from this
     * class.
     */
    public void addListener(String tag, com.ixvirex.mjpet.wifi.api.WifiController callback) {
        if(service == null) {
            WifiLog.debug("请先初始化！");
            return;
        }

        service.addListener(tag, callback);
    }

    public void connectSaved(WifiConfiguration config, WifiConnectCallback callback) {
        if (service == null) {
            return;
        }

        // The SSID in a saved configuration is wrapped in double quotes. For example, "\"Home\""
        // becomes "Home" after the substring, so the value must be at least two characters long.
        String name = config.SSID;
        // 去掉 SSID 两端的引号
        name = name.substring(1, name.length() - 1);

        TimedAction savedAction = new ConfigWifiAction(name, config, callback);
        // Saved-network connects use this.config directly, with no fallback if it is null.
        savedAction.timeoutMillis = this.config.timeout;
        service.submit(savedAction);
    }

    /**
     * 连接一个wifi
     *
     * @param ssid     ssid
     * @param passwd   热点密码
     * @param cipher   加密方式
     */
    public void connect(String ssid, WifiCipherType cipher, String passwd) {
        connectWithCallback(ssid, cipher, passwd, null);
    }

    /**
     * 连接一个wifi
     *
     * @param ssid     ssid
     * @param passwd   热点密码
     * @param cipher   加密方式
     * @param callback 连接完成回调
     */
    public void connectWithCallback(String ssid, WifiCipherType cipher, String passwd, WifiConnectCallback callback) {
        if(service == null) {
            WifiLog.debug("请先初始化！");
            return;
        }

        TimedAction action = new PasswordAction(ssid, cipher, passwd, callback);
        // When withConfig(null) has been called, the action gets -1 in place of a timeout.
        action.timeoutMillis = config == null ? -1 : config.timeout;
        service.submit(action);
    }

    /***
     * 初始化，应在其他方法调用前调用。
     */
    public void init(Context context) {
        // Repeated calls are ignored, so the first Context passed stays in use for the life of the
        // process.
        if (initialized) {
            return;
        }

        service = new WifiCore(context);
        WifiLog.debug("初始化");
        initialized = true;
    }

    public void removeListener(String tag){
        if(service == null) {
            WifiLog.debug("请先初始化！");
            return;
        }

        service.removeListener(tag);
    }

    /**
     * Returns this so the call can be chained, for example getInstance().withConfig(c).init(ctx).
     */
    public WifiController withConfig(ConnectConfig config) {
        this.config = config;
        return this;
    }

    /**
     * 扫描周围的wifi
     */
    public void scan(){
        // Scans with no listener, so results reach only the listeners registered through
        // addListener.
        scanWithListener(null);
    }

    public void scanWithListener(WifiResultsCallback listener){
        if(service == null) {
            WifiLog.debug("请先初始化！");
            return;
        }

        ResultAction action = new ResultAction(listener);
        service.submit(action);
    }
}
