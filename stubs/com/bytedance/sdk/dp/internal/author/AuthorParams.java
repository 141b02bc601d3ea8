package com.bytedance.sdk.dp.internal.author;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;

/** Stand-in for the DP content SDK's author page parameters. */
public class AuthorParams {

    public DPWidgetUserProfileParam profileParam;
    public int source;
    public String event;

    public static AuthorParams create() {
        return new AuthorParams();
    }

    public void setProfileParam(DPWidgetUserProfileParam profileParam) {
        this.profileParam = profileParam;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
