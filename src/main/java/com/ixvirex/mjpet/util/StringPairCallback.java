/*
 * Single-method callback receiving two strings, passed as oldStr and currentStr.
 */
package com.ixvirex.mjpet.util;

public interface StringPairCallback {
    void onResult(String oldStr,String currentStr);
}
