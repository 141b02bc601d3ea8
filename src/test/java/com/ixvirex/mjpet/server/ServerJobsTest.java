/*
 * Runs the hotspot cancel form, the sign-in screen and the password encryption against the stub
 * server. share and lookUp call the API directly and block until it answers, so a test can set up
 * or check server state without a screen. await idles the main looper until an asynchronous result
 * shows up. The form helpers fill the twelve MAC boxes, the network name and the password, press
 * apply, and read the latest toast. They all work on the shared form field, so a test assigns it
 * before calling them.
 */
package com.ixvirex.mjpet.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.model.bean.WifiListRequestBean;
import com.ixvirex.mjpet.network.api.ApiClient;
import com.ixvirex.mjpet.ui.activity.HotspotCannelShareActivity;
import com.ixvirex.mjpet.ui.activity.HotspotManageActivity;
import com.ixvirex.mjpet.ui.activity.LoginActivity;
import com.ixvirex.mjpet.ui.activity.PrivacyPolicyActivity;
import com.ixvirex.mjpet.ui.activity.TermsActivity;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.wifi.bean.WifiBean;
import com.ixvirex.mjpet.wifi.util.AesUtil;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Cancelling a share, signing in, and the password scheme, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    static {
        // The static block starts the server once, when the class loads and before any test runs.
        TestServer.start();
    }

    /**
     * The condition is checked before each idle, so one that already holds returns at once. A
     * timeout fails the test through assertTrue.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The password is encrypted with AesUtil before it is sent, and the share must be answered
     * with status 200. blockingGet makes the call synchronous.
     */
    public static void share(String ssid, String bssid, String password) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("ssid", ssid);
        json.addProperty("bssid", bssid);
        json.addProperty("password", AesUtil.encrypt(password));
        assertEquals(200, ApiClient.getApi().shareHotspot(RequestBody.create(
                MediaType.parse("application/json"), json.toString())).blockingGet().getStatus());
    }

    /**
     * Asks the server about one network by name and bssid, sending an empty password. It returns
     * the matching shares, or an empty list when the server holds none for that pair.
     */
    public static List<WifiBean> lookUp(String ssid, String bssid) {
        WifiBean asked = new WifiBean();
        asked.ssid = ssid;
        asked.bssid = bssid;
        asked.password = "";
        WifiListRequestBean request = new WifiListRequestBean();
        request.setList(Collections.singletonList(asked));
        return ApiClient.getApi().getWifiList(request).blockingGet().getData().getList();
    }

    /**
     * Each test that uses the form sets this field, and fill and box read it.
     */
    private HotspotCannelShareActivity form;

    @Before
    public void setUp() {
        // Clears earlier toasts, so a null check on the latest toast sees only toasts from this
        // test.
        ShadowToast.reset();
    }

    private void fill(String mac, String ssid, String password) {
        // Puts one character of mac into each of the boxes et1 to et12. A 10-character mac fills
        // boxes 1 to 10 and clears boxes 11 and 12.
        for (int i = 0; i < 12; i++) {
            box(i + 1).setText(i < mac.length() ? mac.substring(i, i + 1) : "");
        }
        ((EditText) form.findViewById(R.id.et_ssid)).setText(ssid);
        ((EditText) form.findViewById(R.id.et_password)).setText(password);
        form.findViewById(R.id.apply).performClick();
    }

    /**
     * Looks the box up by the resource name "et" plus i, so i runs from 1 to 12.
     */
    private EditText box(int i) {
        return form.findViewById(form.getResources().getIdentifier("et" + i, "id", form.getPackageName()));
    }

    /**
     * Toasts are reset first, so the returned text is the one this submit produced, or null if it
     * showed none.
     */
    private String apply(String mac, String ssid, String password) {
        ShadowToast.reset();
        fill(mac, ssid, password);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void macBoxesTakeHexDigitsAndMoveOn() {
        form = Robolectric.buildActivity(HotspotCannelShareActivity.class).setup().get();
        // A non-hex character turns the row red and still moves focus to the next box. A hex
        // digit, such as "F", sets the row back to transparent.
        box(1).requestFocus();
        box(1).setText("g");
        assertEquals(form.getResources().getColor(R.color.red),
                ((ColorDrawable) form.findViewById(R.id.layout1).getBackground()).getColor());
        assertTrue(box(2).hasFocus());
        box(1).setText("F");
        assertEquals(form.getResources().getColor(R.color.transparent),
                ((ColorDrawable) form.findViewById(R.id.layout1).getBackground()).getColor());
    }

    @Test
    public void cancelFormChecksMacThenSsidThenPassword() {
        form = Robolectric.buildActivity(HotspotCannelShareActivity.class).setup().get();
        // A string of 101 'x' characters, one over the 100-character limit for both the name and
        // the password.
        String longText = new String(new char[101]).replace('\0', 'x');
        // Checks run in order and the first failure is the one reported. A 10-digit MAC, or 12
        // digits with a "g", fails before the name or password is looked at. After that, the name
        // must be non-empty and at most 100 characters, and the password 8 to 100, so 7 characters
        // fails.
        assertEquals("MAC地址填写错误", apply("a1b2c3d4e5", "", "short"));
        assertEquals("MAC地址填写错误", apply("a1b2c3d4e5fg", "home", "password1"));
        assertEquals("WiFi名称不能为空", apply("a1b2c3d4e5f6", "", "short"));
        assertEquals("WiFi名称长度不能大于100", apply("a1b2c3d4e5f6", longText, "short"));
        assertEquals("WiFi密码长度不能少于8", apply("a1b2c3d4e5f6", "home", "1234567"));
        assertEquals("WiFi密码长度不能大于100", apply("a1b2c3d4e5f6", "home", longText));
    }

    @Test
    public void cancelShareRemovesItOnlyWithItsPassword() throws Exception {
        // Shares the network through the API, then opens the cancel form from the manage screen's
        // apply button, so the form is built from that screen's intent.
        share("cafe-net", "a1:b2:c3:d4:e5:f6", "coffee123");
        HotspotManageActivity manage = Robolectric.buildActivity(HotspotManageActivity.class).setup().get();
        manage.findViewById(R.id.apply).performClick();
        form = Robolectric.buildActivity(HotspotCannelShareActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();

        // An uppercase MAC without colons still matches the share's lowercase, colon-separated
        // bssid. Only the last password character differs, so the cancel is refused and the share
        // stays.
        fill("A1B2C3D4E5F6", "cafe-net", "coffee124");
        // The server's answer arrives asynchronously, so await waits until a toast exists.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消分享热点失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lookUp("cafe-net", "a1:b2:c3:d4:e5:f6").size());

        ShadowToast.reset();
        fill("A1B2C3D4E5F6", "cafe-net", "coffee123");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消分享热点成功", ShadowToast.getTextOfLatestToast());
        // With the right password the cancel succeeds, and the share is gone from the server.
        assertTrue(lookUp("cafe-net", "a1:b2:c3:d4:e5:f6").isEmpty());
    }

    @Test
    public void passwordsTravelEncryptedAndComeBackWhole() throws Exception {
        // The password mixes a space, the symbols @ & = +, a non-ASCII letter and Chinese
        // characters, so the round trip covers multi-byte text.
        String password = "p@ss wörd&=+中文";
        share("library", "00:11:22:33:44:55", password);
        List<WifiBean> found = lookUp("library", "00:11:22:33:44:55");
        assertEquals(1, found.size());
        // The server returns the stored password still encrypted. Decrypting it gives back the
        // original exactly.
        assertNotEquals(password, found.get(0).password);
        assertEquals(password, AesUtil.decrypt(found.get(0).password));
        // A bssid one digit off finds nothing, so the lookup matches on bssid as well as name.
        assertTrue(lookUp("library", "00:11:22:33:44:56").isEmpty());
        // decrypt returns null, without throwing, for text that is not a valid ciphertext.
        assertEquals(null, AesUtil.decrypt("not a password"));
    }

    @Test
    public void wechatSignInStoresTheServersTokenAndUser() throws Exception {
        // Clears the stored token, so the sign-in below has to write a new one.
        SpUtils.getInstance().putString("KEY_TOKEN", "");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        // The privacy tips text holds clickable spans. The first opens the terms screen and the
        // second the privacy policy.
        Spanned tips = (Spanned) ((TextView) login.findViewById(R.id.tv_privacy_tips)).getText();
        ClickableSpan[] links = tips.getSpans(0, tips.length(), ClickableSpan.class);
        links[0].onClick(login.findViewById(R.id.tv_privacy_tips));
        assertEquals(TermsActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(login.findViewById(R.id.tv_privacy_tips));
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // the answer starts the manifest's single-top screen, which is on top, so it reaches onNewIntent
        login.findViewById(R.id.image_wechat).performClick();
        Intent answer = shadowOf(login).getNextStartedActivity();
        // Resolving through the package manager reads the launch mode from the manifest, not from
        // the intent.
        ActivityInfo target = login.getPackageManager().resolveActivity(answer, 0).activityInfo;
        assertEquals(LoginActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode);
        // newIntent hands the answer to the running activity. The sign-in is complete once that
        // activity is finishing.
        controller.newIntent(answer);
        await(login::isFinishing);

        // The token is now non-empty, and the stored user-info JSON holds the nickname from the
        // answer's EXTRA_NICKNAME extra.
        assertFalse(SpUtils.getInstance().getString("KEY_TOKEN").isEmpty());
        assertTrue(SpUtils.getInstance().getString("KEY_USER_INFO").contains(
                "\"nickname\":\"" + answer.getStringExtra("EXTRA_NICKNAME") + "\""));
    }
}
