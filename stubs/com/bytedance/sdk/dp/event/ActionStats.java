package com.bytedance.sdk.dp.event;

import com.bytedance.sdk.dp.DPSdk;

import org.json.JSONObject;

/** Stand-in for the DP content SDK's action statistics: each sent action goes to its log. */
public class ActionStats {

    private static final ActionStats INSTANCE = new ActionStats();

    private ActionType type;

    public static ActionStats getInstance() {
        return INSTANCE;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    public void send() {
        DPSdk.factory().uploadLog("action_stats", String.valueOf(type), new JSONObject());
    }

    public enum ActionType {
        FOLLOW, LIKE, UN_LIKE
    }
}
