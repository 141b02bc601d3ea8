/*
 * Both reports start from build, which copies the common params (or starts empty) and adds the
 * scene. Each report then adds its own fields and uploads them under the "profile" category. A
 * JSON error drops that report without a trace.
 */
package com.bytedance.sdk.dp.profile;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.model.ContentItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the home page's page and item shows to the content service's log.
 */
class ProfileTracker {

    static void reportPageShow(DPWidgetUserProfileParam param, boolean fromDraw, String page, Map<String, Object> commonParams) {
        try {
            JSONObject json = build(param, commonParams);
            json.put("page", page);
            // Tells whether the home page was opened from the draw feed.
            json.put("from_draw", fromDraw);
            DPSdk.factory().uploadLog("profile", "page_show", json);
        } catch (JSONException ignored) {
        }
    }

    static void reportItemShow(DPWidgetUserProfileParam param, ContentItem item, long start, long end, Map<String, Object> commonParams) {
        try {
            JSONObject json = build(param, commonParams);
            json.put("group_id", item.getGroupId());
            // Time on screen, in whatever units start and end use: 1500 to 4000 gives 2500.
            json.put("duration", end - start);
            DPSdk.factory().uploadLog("profile", "item_show", json);
        } catch (JSONException ignored) {
        }
    }

    private static JSONObject build(DPWidgetUserProfileParam param, Map<String, Object> commonParams) throws JSONException {
        // A new object on each call, so the fields added to it do not change commonParams.
        JSONObject json = commonParams == null ? new JSONObject() : new JSONObject(commonParams);
        // param must not be null; the catch handles only JSONException, so a null here would still
        // throw.
        json.put("scene", param.mScene);
        return json;
    }
}
