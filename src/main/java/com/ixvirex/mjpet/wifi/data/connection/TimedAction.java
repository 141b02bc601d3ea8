/*
 * Base for connect actions with a timeout. startTimeout posts a runnable to run after
 * timeoutMillis, and markActive both sets the active state and removes that runnable. Cancelling
 * only works if startTimeout came first. The handler is held weakly, so the action does not keep
 * it reachable.
 */
package com.ixvirex.mjpet.wifi.data.connection;

import android.os.Handler;

import com.ixvirex.mjpet.wifi.api.WifiConnectCallback;
import com.ixvirex.mjpet.wifi.util.WifiLog;

import java.lang.ref.WeakReference;

/**
 * 带超时检测的动作
 */
public abstract class TimedAction extends WifiAction {

    private WeakReference<Handler> timeoutHandler;

    private Runnable timeoutTask;
    public String ssid;
    public WifiConnectCallback callback;

    /**
     * Read when startTimeout runs, so a different timeout must be set before that call.
     */
    public long timeoutMillis = 15000;

    TimedAction(String ssid, WifiConnectCallback callback) {
        this.ssid = ssid;
        this.callback = callback;
    }

    private void cancelTimeout() {
        try {
            if (timeoutTask == null) return;
            // If the handler has been collected, get() returns null. The exception is caught and
            // logged, and timeoutTask stays set.
            timeoutHandler.get().removeCallbacks(timeoutTask);
            timeoutTask = null;
            WifiLog.debug("超时检测关闭，" + toString());
        } catch (Exception e) {
            WifiLog.error(e);
        }
    }

    @Override
    public void markActive() {
        super.markActive();
        cancelTimeout();
    }

    public void startTimeout(Handler handler, Runnable runnable) {
        this.timeoutHandler = new WeakReference<>(handler);
        this.timeoutTask = runnable;
        try {
            handler.postDelayed(runnable, timeoutMillis);
            WifiLog.debug("开启超时检测，" + toString());
        } catch (Exception e) {
            WifiLog.error(e);
        }
    }
}
