package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad constants. */
public class TTAdConstant {

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
