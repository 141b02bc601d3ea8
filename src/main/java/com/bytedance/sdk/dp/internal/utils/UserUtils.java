package com.bytedance.sdk.dp.internal.utils;

import com.bytedance.sdk.dp.model.AuthorInfo;

/**
 * Questions about a user of the content service.
 */
public class UserUtils {

    public static boolean isFollowed(AuthorInfo user) {
        return user != null && user.isFollowed();
    }
}
