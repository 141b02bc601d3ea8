/*
 * Built only through its three factories: an error with no ads, or a success holding one ad or a
 * copy of a list. The cpm list starts empty and is filled afterwards through addCpm or addCpmList,
 * so it can be shorter than the ads.
 */
package com.bytedance.sdk.dp.internal.ad;

import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTNativeExpressOb;
import com.ttshell.sdk.api.TTRewardVideoOb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What an ad load gave: the ads and their prices (cpm), or an error code and message.
 */
public class AdResult {
    private final boolean success;
    private final int code;
    private final String message;
    private final List<Object> ads;
    /**
     * Kept apart from ads and empty until a cpm is added.
     */
    private final List<Double> cpms = new ArrayList<>();

    private AdResult(boolean success, int code, String message, List<Object> ads) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.ads = ads;
    }

    public static AdResult buildObError(int code, String message) {
        // An immutable empty list, so an error result never holds ads.
        return new AdResult(false, code, message, Collections.emptyList());
    }

    public static AdResult buildObSuccessList(List<?> ads) {
        // Copies the list, so later changes to the caller's list do not reach the result.
        return new AdResult(true, 0, null, new ArrayList<Object>(ads));
    }

    public static AdResult buildObSuccess(Object ad) {
        // An immutable one-element list.
        return new AdResult(true, 0, null, Collections.singletonList(ad));
    }

    public void addCpmList(List<?> ads) {
        for (Object ad : ads) {
            addCpm(ad);
        }
    }

    public void addCpm(Object ad) {
        // Only these three ad types give a price; any other object is skipped, so a cpm's index
        // need not match its ad's index.
        if (ad instanceof TTNativeExpressOb) {
            cpms.add(((TTNativeExpressOb) ad).getObCpm());
        } else if (ad instanceof TTFeedOb) {
            cpms.add(((TTFeedOb) ad).getObCpm());
        } else if (ad instanceof TTRewardVideoOb) {
            cpms.add(((TTRewardVideoOb) ad).getObCpm());
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Object> getAds() {
        return ads;
    }

    public List<Double> getCpms() {
        return cpms;
    }

    @Override
    public String toString() {
        // Example success: "ads=2 cpm=[1.5, 3.0]".
        return success ? "ads=" + ads.size() + " cpm=" + cpms : "error " + code + ": " + message;
    }
}
