package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.internal.utils.AdLogger;

import org.json.JSONObject;

/**
 * Stand-in for the DP content SDK's widget factory, which ReflectWidgetFactory reaches by name.
 * Each widget is a plain fragment; the void calls have nothing to show here.
 */
public class DPWidgetFactoryProxy {

    public DPWidgetFactoryProxy() {
    }

    public IDPWidget create(DPWidgetParam param) {
        if (param instanceof DPWidgetDrawParams) {
            return createDraw((DPWidgetDrawParams) param);
        }
        if (param instanceof DPWidgetNewsParams) {
            return createNewsTabs((DPWidgetNewsParams) param);
        }
        return new Widget(new PlainFragment());
    }

    public IDPWidget createDoubleFeed(DPWidgetGridParams param) {
        return new Widget(new PlainFragment());
    }

    public IDPWidget createDraw(DPWidgetDrawParams param) {
        return new Widget(new PlainFragment());
    }

    public IDPWidget createGrid(DPWidgetGridParams param) {
        return new Widget(new PlainFragment());
    }

    public IDPWidget createLiveCard(DPWidgetLiveCardParams param) {
        return new Widget(new PlainFragment());
    }

    public IDPWidget createNewsOneTab(DPWidgetNewsParams param) {
        return new Widget(new PlainFragment());
    }

    public IDPWidget createNewsTabs(DPWidgetNewsParams param) {
        return new Widget(new PlainFragment());
    }

    public void enterNewsDetail(DPWidgetNewsParams param, long groupId, String enterFrom) {
    }

    public void enterVideoDetail(DPWidgetVideoParams param, long groupId, String enterFrom) {
    }

    public String getApiParams() {
        return "";
    }

    public void loadBanner(DPWidgetBannerParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadBubble(DPWidgetBubbleParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadInnerPush(DPWidgetInnerPushParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadNativeNews(DPWidgetNewsParams param, IDPNativeData.DPNativeDataListener listener) {
    }

    public void loadNativeVideo(DPWidgetVideoParams param, IDPNativeData.DPNativeDataListener listener) {
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadTextChain(DPWidgetTextChainParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadUniversalVideo(DPWidgetUniversalParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadUserProfile(IDPWidgetFactory.Callback callback) {
    }

    public void loadVideoCard(DPWidgetVideoCardParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams param, IDPWidgetFactory.Callback callback) {
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams param, IDPWidgetFactory.Callback callback) {
    }

    public void notifyUserInfo(DPUser user) {
    }

    public void pushNews(DPWidgetNewsParams param) {
    }

    public void uploadLog(String tag, String message, JSONObject json) {
        AdLogger.log(tag, message + " " + json);
    }

    static class Widget implements IDPWidget {
        private final Fragment fragment;

        Widget(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }
    }

    /** A widget with nothing to show but its name. */
    public static class PlainFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(R.string.ttdp_widget_name);
            return text;
        }
    }
}
