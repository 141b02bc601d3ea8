/*
 * Security kinds a network can use: WEP, WPA, open, or unrecognised.
 */
package com.ixvirex.mjpet.wifi.model;

public enum WifiCipherType {
    WIFI_CIPHER_WEP,
    WIFI_CIPHER_WPA,
    WIFI_CIPHER_NO_PASS,
    WIFI_CIPHER_INVALID;
}
