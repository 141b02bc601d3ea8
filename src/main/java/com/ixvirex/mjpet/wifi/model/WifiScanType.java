/*
 * Tells onListChanged whether its list came from a scan or a re-sort.
 */
package com.ixvirex.mjpet.wifi.model;

public enum WifiScanType {

    TYPE_SCAN,

    TYPE_SORT
}
