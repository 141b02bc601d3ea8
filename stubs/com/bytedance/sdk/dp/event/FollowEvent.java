package com.bytedance.sdk.dp.event;

import com.bytedance.sdk.dp.bus.ActionEvent;
import com.bytedance.sdk.dp.model.AuthorInfo;

/** Stand-in for the DP content SDK's event that an author was followed or unfollowed. */
public class FollowEvent extends ActionEvent {

    private final String userId;
    private final AuthorInfo author;

    public FollowEvent(String userId, AuthorInfo author) {
        this.userId = userId;
        this.author = author;
    }

    public String getUserId() {
        return userId;
    }

    public AuthorInfo getAuthor() {
        return author;
    }
}
