/*
 * Checks at runtime whether the app still lacks any of four fixed permissions: storage read and
 * write, phone state and fine location.
 */
package com.ixvirex.mjpet.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };


    public static boolean isPermissionDenied(Context context, String permission) {
        // Only PERMISSION_DENIED counts as denied; any other result is treated as granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

    public static boolean lacksAnyPermission(Context context) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                // Stops at the first denied entry, so the order of the array does not change the
                // answer.
                return true;
            }
        }

        return false;
    }

}
