package com.bytedance.sdk.dp;

import org.json.JSONObject;

/** Stand-in for the ByteDance DP content SDK (not available here): the widget factory that DPSdk.factory() hands out. */
public interface IDPWidgetFactory {

    <Param extends DPWidgetParam> IDPWidget create(Param param);

    IDPWidget createDoubleFeed(DPWidgetGridParams param);

    IDPWidget createDraw(DPWidgetDrawParams param);

    IDPWidget createGrid(DPWidgetGridParams param);

    IDPWidget createLiveCard(DPWidgetLiveCardParams param);

    IDPWidget createNewsOneTab(DPWidgetNewsParams param);

    IDPWidget createNewsTabs(DPWidgetNewsParams param);

    void enterNewsDetail(DPWidgetNewsParams param, long groupId, String enterFrom);

    void enterVideoDetail(DPWidgetVideoParams param, long groupId, String enterFrom);

    String getApiParams();

    void loadBanner(DPWidgetBannerParams param, Callback callback);

    void loadBubble(DPWidgetBubbleParams param, Callback callback);

    void loadCustomVideoCard(DPWidgetVideoCardParams param, Callback callback);

    void loadInnerPush(DPWidgetInnerPushParams param, Callback callback);

    void loadNativeNews(DPWidgetNewsParams param, IDPNativeData.DPNativeDataListener listener);

    void loadNativeVideo(DPWidgetVideoParams param, IDPNativeData.DPNativeDataListener listener);

    void loadSmallVideoCard(DPWidgetVideoCardParams param, Callback callback);

    void loadTextChain(DPWidgetTextChainParams param, Callback callback);

    void loadUniversalVideo(DPWidgetUniversalParams param, Callback callback);

    void loadUserProfile(Callback callback);

    void loadVideoCard(DPWidgetVideoCardParams param, Callback callback);

    void loadVideoSingleCard(DPWidgetVideoSingleCardParams param, Callback callback);

    void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams param, Callback callback);

    void notifyUserInfo(DPUser user);

    void pushNews(DPWidgetNewsParams param);

    void uploadLog(String tag, String message, JSONObject json);

    interface Callback {
    }
}
