/*
 * Default IDPElement whose getters return 0 or null and whose actions do nothing, so a subclass
 * overrides only what it supports.
 */
package com.bytedance.sdk.dp.mvp;

import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPUserProfile;

import java.util.List;

public abstract class BaseElement implements IDPElement {

    @Override
    public long getPublishTime() {
        return 0;
    }

    @Override
    public IDPUserProfile getUserProfile() {
        // Callers get null here, not an empty profile, unless a subclass overrides it.
        return null;
    }

    @Override
    public int getCommentCount() {
        return 0;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public List<IDPNativeData> getApiDatas() {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public void reportShow() {

    }

    @Override
    public void showInnerPush() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void destroy() {

    }
}
