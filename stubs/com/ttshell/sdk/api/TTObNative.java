package com.ttshell.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ttshell.sdk.api.model.TTObSlot;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ttshell ad SDK (bundled with the DP content SDK): answers each load on the main
 * thread's next turn. A slot with no code id gets error 40004; a code id the ad inventory
 * (ob_slots.json beside this file, code id to price) lacks has no fill (no ads); any other gets
 * plain ads of the size and count asked, at the code id's price.
 */
public class TTObNative {

    private static JSONObject inventory;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadExpressDrawFeedOb(final TTObSlot slot, final NativeExpressObListener listener) {
        loadNativeExpressOb(slot, listener);
    }

    public void loadNativeExpressOb(final TTObSlot slot, final NativeExpressObListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(40004, "code id is empty");
                    return;
                }
                List<TTNativeExpressOb> ads = new ArrayList<>();
                for (int i = 0; inStock(slot) && i < slot.getObCount(); i++) {
                    ads.add(new TTNativeExpressOb((int) slot.getExpressWidth(), (int) slot.getExpressHeight(), price(slot)));
                }
                listener.onNativeExpressadLoad(ads);
            }
        });
    }

    public void loadFeedOb(final TTObSlot slot, final FeedObListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(40004, "code id is empty");
                    return;
                }
                List<TTFeedOb> ads = new ArrayList<>();
                for (int i = 0; inStock(slot) && i < slot.getObCount(); i++) {
                    ads.add(new TTFeedOb(slot.getImageWidth(), slot.getImageHeight(), price(slot)));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoOb(final TTObSlot slot, final RewardVideoObListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(40004, "code id is empty");
                    return;
                }
                listener.onRewardVideoObLoad(inStock(slot)
                        ? new TTRewardVideoOb((int) slot.getExpressWidth(), (int) slot.getExpressHeight(), price(slot)) : null);
            }
        });
    }

    private static synchronized JSONObject inventory() {
        if (inventory == null) {
            try (InputStream in = TTObNative.class.getResourceAsStream("ob_slots.json")) {
                inventory = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("ob_slots.json", e);
            }
        }
        return inventory;
    }

    private static boolean inStock(TTObSlot slot) {
        return inventory().has(slot.getCodeId());
    }

    private static double price(TTObSlot slot) {
        return inventory().optDouble(slot.getCodeId(), 0);
    }

    public interface NativeExpressObListener {
        void onError(int code, String message);

        void onNativeExpressadLoad(List<TTNativeExpressOb> ads);
    }

    public interface FeedObListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedOb> ads);
    }

    public interface RewardVideoObListener {
        void onError(int code, String message);

        void onRewardVideoObLoad(TTRewardVideoOb ad);
    }
}
