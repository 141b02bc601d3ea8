/*
 * Base callback; its onStart fires when an operation begins.
 */
package com.ixvirex.mjpet.wifi.api;

public interface WifiCallback {

    /**
     *
     * 开始时触发
     *
     * */

    void onStart();
}
