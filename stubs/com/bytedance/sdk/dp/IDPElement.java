package com.bytedance.sdk.dp;

import java.util.List;

/** Stand-in for the ByteDance DP content SDK (not available here): a content element. */
public interface IDPElement {

    long getPublishTime();

    IDPUserProfile getUserProfile();

    int getCommentCount();

    String getUserName();

    String getTitle();

    List<IDPNativeData> getApiDatas();

    void reportShow();

    void showInnerPush();

    void refresh();

    void destroy();
}
