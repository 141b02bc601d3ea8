/*
 * Callback that follows onStart with an integer failure state.
 */
package com.ixvirex.mjpet.wifi.api;

public interface WifiFailureCallback extends WifiCallback {

    void onFailure(int state);
}
