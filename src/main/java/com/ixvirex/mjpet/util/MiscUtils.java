/*
 * Collects unrelated helpers: regex checks on number strings, speed formatting, a fixed splash
 * slot id, the current Wi-Fi SSID and whether a location provider is on.
 */
package com.ixvirex.mjpet.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.vanzoo.app.wifishenqi.R;

import java.text.DecimalFormat;

public class MiscUtils {

    public static boolean isQqNumber(String qq) {
        // matches needs the whole string to fit: a nonzero first digit plus 4 to 10 more digits,
        // so 5 to 11 digits in all.
        return qq.matches("[1-9][0-9]{4,10}");
    }

    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more.
        return phone.matches("1[34578][0-9]{9}");
    }

    public static String formatSpeed(int speed, Context context) {
        if (speed < 1000) {
            return String.format(context.getString(R.string.exam_speed_text), speed);
        } else {
            DecimalFormat df = new DecimalFormat("0.##");
            // Speeds from 1000 up are divided by 1024 and shown with at most two decimals: 1536
            // gives "1.5" and 2000 gives "1.95".
            return String.format(context.getString(R.string.exam_speed_text_m), df.format(speed / 1024f));
        }
    }

    public static String getSplashSlotId() {
        String slotId = "YOUR_SPLASH_SLOT_ID";
        LogUtil.d("gg", "getSplashSlotId-->slotId=" + slotId);
        return slotId ;

    }

    public static String getWifiSsid(Activity activity) {
        String ssid = "unknown id";

        // On API 27 the SSID comes from the active network's extra info, on every other level from
        // the connection info.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {

            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = wifiManager.getConnectionInfo();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                ssid = info.getSSID();
            } else {
                // On KITKAT and later the double quotes are removed from the SSID; earlier levels
                // return it as reported.
                ssid = info.getSSID().replace("\"", "");
            }
            return ssid;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {

            ConnectivityManager connManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // The SSID stays "unknown id" when there is no connected active network or it
                // carries no extra info.
                if (networkInfo.getExtraInfo() != null) {
                    ssid = networkInfo.getExtraInfo().replace("\"", "");
                }
            }
            return ssid;

        }

        return ssid;
    }

    public static boolean isLocationEnabled(Context context) {
        // Below M the method answers true without asking the LocationManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Either the GPS or the network provider being enabled counts as location on.
            return gpsEnabled || networkEnabled;
        }
    }

}
