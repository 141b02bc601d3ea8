package com.bytedance.sdk.dp.model;

/** Stand-in for the DP content SDK's author (user) model. */
public class AuthorInfo {

    private final String userId;
    private final String name;
    private final String avatarUrl;
    private boolean followed;

    public AuthorInfo(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
