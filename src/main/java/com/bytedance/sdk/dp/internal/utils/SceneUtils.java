package com.bytedance.sdk.dp.internal.utils;

/**
 * The content service's scene name for the host's scene ("" when the host gives none).
 */
public class SceneUtils {

    public static String convertScene(String scene) {
        return scene == null ? "" : scene.trim();
    }
}
