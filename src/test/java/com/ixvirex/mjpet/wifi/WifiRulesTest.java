/*
 * Tests, under Robolectric with shadowed scan results, how WifiScanItem reads its cipher from the
 * capabilities string, how its natural order ranks entries in the list, and how WifiInfoUtils maps
 * signal strength to list levels and meter percentages. The item helper builds every entry with
 * the same BSSID, -60 dBm and 2412 MHz, so only the SSID, capabilities and the level field differ
 * between entries.
 */
package com.ixvirex.mjpet.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.model.WifiCipherType;
import com.ixvirex.mjpet.wifi.model.WifiConnectState;
import com.ixvirex.mjpet.wifi.util.WifiInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the Wi-Fi list rests on: cipher, order and signal levels. */
@RunWith(RobolectricTestRunner.class)
public class WifiRulesTest {

    private static WifiScanItem item(String ssid, String capabilities, int level) {
        WifiScanItem item = new WifiScanItem();
        // Every entry carries -60 dBm here, so strong sorting before weak can come only from the
        // level field set next.
        item.scanResult = ShadowScanResult.newInstance(ssid, "00:00:00:00:00:01", capabilities, -60, 2412);
        item.level = level;
        return item;
    }

    @Test
    public void cipherComesFromCapabilities() {
        assertEquals(WifiCipherType.WIFI_CIPHER_WPA, item("a", "[WPA2-PSK-CCMP][ESS]", 1).getCipher());
        // A WPS tag makes the entry WPA even when WEP is also listed.
        assertEquals(WifiCipherType.WIFI_CIPHER_WPA, item("a", "[WEP][WPS]", 1).getCipher());
        assertEquals(WifiCipherType.WIFI_CIPHER_WEP, item("a", "[WEP][ESS]", 1).getCipher());
        assertEquals(WifiCipherType.WIFI_CIPHER_NO_PASS, item("a", "[ESS]", 1).getCipher());
        // An empty capabilities string is invalid rather than open, unlike the ESS-only case
        // above.
        assertEquals(WifiCipherType.WIFI_CIPHER_INVALID, item("a", "", 1).getCipher());
    }

    @Test
    public void listSortsConnectedThenSharedPasswordThenOpenThenSavedThenStronger() {
        WifiScanItem weak = item("weak", "[WPA2-PSK]", 1);
        WifiScanItem strong = item("strong", "[WPA2-PSK]", 4);
        WifiScanItem saved = item("saved", "[WPA2-PSK]", 1);
        // A non-null saved configuration marks the entry as saved.
        saved.config = new android.net.wifi.WifiConfiguration();
        WifiScanItem open = item("open", "[ESS]", 1);
        WifiScanItem shared = item("shared", "[WPA2-PSK]", 1);
        // A known password marks the entry as shared.
        shared.password = "12345678";
        WifiScanItem connected = item("connected", "[WPA2-PSK]", 1);
        connected.state = WifiConnectState.CONNECTED.code;
        // The input order differs from the expected one, so the assertion only passes if the sort
        // itself produces it.
        List<WifiScanItem> items = new ArrayList<>(Arrays.asList(weak, strong, saved, open, shared, connected));
        Collections.sort(items);
        // Saved ranks below open, and level decides only between strong and weak, which have none
        // of the other marks.
        assertEquals(Arrays.asList(connected, shared, open, saved, strong, weak), items);
    }

    @Test
    public void signalLevelsAreOneToFourInTheListAndZeroToHundredForTheMeter() {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        // Both results read -90 dBm, and the second has an empty SSID.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("a", "00:00:00:00:00:01", "[ESS]", -90, 2412),
                ShadowScanResult.newInstance("", "00:00:00:00:00:02", "[ESS]", -90, 2412)));
        // The shadow's percent drives the list level, so 0% still maps to level 1, not 0.
        ShadowWifiManager.setSignalLevelInPercent(0f);
        assertEquals(1, WifiInfoUtils.getScanItems(wifiManager).get(0).level);
        // This setting is static, and the fresh getScanItems call below picks it up as level 4.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        assertEquals(4, WifiInfoUtils.getScanItems(wifiManager).get(0).level);
        // The entry with an empty SSID is dropped, which leaves one item.
        assertEquals(1, WifiInfoUtils.getScanItems(wifiManager).size());

        // The meter takes dBm directly: -45 reads full, -75 reads half, and -127 reads empty.
        assertEquals(100, WifiInfoUtils.toSignalLevel(-45));
        assertEquals(50, WifiInfoUtils.toSignalLevel(-75));
        assertEquals(0, WifiInfoUtils.toSignalLevel(-127));
    }
}
