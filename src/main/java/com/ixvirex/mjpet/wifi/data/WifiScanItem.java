/*
 * One scanned network with its saved configuration, signal level, connection state code and
 * password. It is parcelable so it can travel in fragment arguments. compareTo defines the list
 * order, and getCipher derives the security type from the scan capabilities string.
 */
package com.ixvirex.mjpet.wifi.data;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixvirex.mjpet.wifi.model.WifiCipherType;
import com.ixvirex.mjpet.wifi.model.WifiConnectState;

/**
 * wifi扫描信息
 *
 */
public class WifiScanItem implements Comparable<WifiScanItem>, Parcelable {

    /**
     * 扫描信息
     */
    public ScanResult scanResult;
    /**
     * 已保存的wifi配置
     */
    public WifiConfiguration config;
    /**
     * 信号强度
     */
    public int level;
    /**
     * wifi连接状态
     */
    public int state = WifiConnectState.DISCONNECTED.code;
    /**
     * wifi连接密码
     */
    public String password;

    public WifiScanItem() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two methods must change
     * together.
     */
    protected WifiScanItem(Parcel in) {
        scanResult= in.readParcelable(ScanResult.class.getClassLoader());
        config = in.readParcelable(WifiConfiguration.class.getClassLoader());
        level = in.readInt();
        state = in.readInt();
        password = in.readString();
    }

    public static final Creator<WifiScanItem> CREATOR = new Creator<WifiScanItem>() {
        @Override
        public WifiScanItem createFromParcel(Parcel in) {
            return new WifiScanItem(in);
        }

        @Override
        public WifiScanItem[] newArray(int size) {
            return new WifiScanItem[size];
        }
    };

    @Override
    public int compareTo(@NonNull WifiScanItem target) {
        // Each key is computed as target minus this, so larger values sort first. The keys in
        // order are a higher state code, a stored password, an open network, a saved config and
        // then a stronger level. For example, with all else equal, this at level -70 and target at
        // -50 gives 20, so this sorts after target.
        int diffState = target.state - state;
        int diffPass = (TextUtils.isEmpty(target.password)?0:1) - (TextUtils.isEmpty(password)?0:1);
        int diffOpen = (target.getCipher() == WifiCipherType.WIFI_CIPHER_NO_PASS?1:0) - (getCipher() == WifiCipherType.WIFI_CIPHER_NO_PASS?1:0);
        int diffSaved = (target.config == null?0:1) - (config == null?0:1);
        int diffLevel = target.level - level;
        return diffState != 0 ? diffState : diffPass != 0 ? diffPass : diffOpen != 0 ? diffOpen : diffSaved != 0 ? diffSaved : diffLevel;
    }

    public WifiCipherType getCipher() {
        // A null scanResult or empty capabilities gives INVALID. WPA is checked before WEP. For
        // example, "[WPA2-PSK-CCMP][ESS]" and "[WPS][ESS]" both give WPA, while "[ESS]" alone
        // gives NO_PASS.
        if (scanResult == null) return WifiCipherType.WIFI_CIPHER_INVALID;
        String capabilities = scanResult.capabilities;
        if (TextUtils.isEmpty(capabilities))
            return WifiCipherType.WIFI_CIPHER_INVALID;
        else if (capabilities.contains("WPA")
                || capabilities.contains("wpa")
                || capabilities.contains("WPA2")
                || capabilities.contains("WPS")) {
            return WifiCipherType.WIFI_CIPHER_WPA;
        } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            return WifiCipherType.WIFI_CIPHER_WEP;
        } else {
            return WifiCipherType.WIFI_CIPHER_NO_PASS;
        }
    }

    @Override

    public String toString() {
        // Requires a non-null scanResult. type is the ordinal of the cipher enum, so reordering
        // WifiCipherType changes this output.
        return "{\"SSID\":\"" + scanResult.SSID + "\",\"BSSID\":\"" + scanResult.BSSID + "\",\"type\":" + getCipher().ordinal() + ",\"level\":" + level +
                ",\"password\":" + password +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(scanResult, flags);
        dest.writeParcelable(config, flags);
        dest.writeInt(level);
        dest.writeInt(state);
        dest.writeString(password);
    }
}
