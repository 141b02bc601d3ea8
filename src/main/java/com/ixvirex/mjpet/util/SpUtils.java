package com.ixvirex.mjpet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvirex.mjpet.MyApplication;

/**
 * The app's settings, in one preferences file of the application context.
 */
public class SpUtils {

    private static final String FILE_NAME = "wifishenqi_settings";
    private static final String KEY_SHOW_POPUP_TIP = "KEY_SHOW_POPUP_TIP";

    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The framework keeps the preferences file open, so each call is a thin view on it. */
    public static SpUtils getInstance() {
        return new SpUtils(MyApplication.getContext());
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** The free-connect popup tip shows until the user has seen it once. */
    public boolean isFreeConnectEnabled() {
        return preferences.getBoolean(KEY_SHOW_POPUP_TIP, true);
    }

    public void setShowPopupTip(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_POPUP_TIP, show).apply();
    }
}
