/*
 * Thin wrappers over android.util.Base64 using NO_WRAP, so encoded output has no line breaks.
 */
package com.ixvirex.mjpet.wifi.util;

import android.util.Base64;

public class Base64Util {
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
