package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.act.DPHomePageActivity;
import com.bytedance.sdk.dp.ad.loader.ObAdLoaderFactory;
import com.bytedance.sdk.dp.internal.ad.AdLoader;
import com.bytedance.sdk.dp.internal.ad.AdRequest;
import com.bytedance.sdk.dp.internal.ad.AdResult;
import com.bytedance.sdk.dp.internal.feed.FeedManager;
import com.bytedance.sdk.dp.internal.utils.AdLogger;
import com.bytedance.sdk.dp.internal.utils.DimenUtils;
import com.ttshell.sdk.api.TTNativeExpressOb;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DP content SDK's widget factory, which ReflectWidgetFactory reaches by name.
 * Each widget is a plain fragment but the draw (small video) one, which offers the user's home
 * page and shows the blank ads that ObAdLoaderFactory loads for its ad code id (the SDK's
 * settings), telling the host's ad listener; the void calls have nothing to show here.
 */
public class DPWidgetFactoryProxy {

    static final String DRAW_AD_CODE_ID = "945000001";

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
        DrawFragment fragment = new DrawFragment();
        fragment.params = param;
        DPWidgetUserProfileParam.get().mIDPDrawListener = param.mListener;
        return new Widget(fragment);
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

    public static class DrawFragment extends Fragment {
        private DPWidgetDrawParams params;
        private ViewGroup adContainer;
        private final Runnable reload = new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.ttdp_frag_draw, container, false);
            adContainer = view.findViewById(R.id.ttdp_draw_ad_container);
            view.findViewById(R.id.ttdp_draw_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> commonParams = new HashMap<>();
                    commonParams.put("enter_from", "draw");
                    DPHomePageActivity.launchHomePage(commonParams);
                }
            });
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FeedManager.getInstance().register(reload);
            loadAds();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            FeedManager.getInstance().unregister(reload);
        }

        private void loadAds() {
            if (params == null) {
                return;
            }
            final IDPAdListener listener = params.mAdListener != null ? params.mAdListener : new IDPAdListener() {
            };
            final Map<String, Object> map = new HashMap<>();
            map.put("ad_code_id", DRAW_AD_CODE_ID);
            AdLoader loader = new ObAdLoaderFactory().createLoader(false, 1, new AdRequest(DRAW_AD_CODE_ID, 0, 0, 1), listener);
            loader.setLoadListener(new AdLoader.LoadListener() {
                @Override
                public void onLoaded(AdResult result) {
                    listener.onDPAdRequestSuccess(map);
                    if (adContainer == null) {
                        return;
                    }
                    adContainer.removeAllViews();
                    for (Object ad : result.getAds()) {
                        TTNativeExpressOb ob = (TTNativeExpressOb) ad;
                        View blank = new View(adContainer.getContext());
                        blank.setBackgroundColor(0xFF2B2D3A);
                        adContainer.addView(blank, new FrameLayout.LayoutParams(DimenUtils.dp2px(ob.getWidth()), DimenUtils.dp2px(ob.getHeight())));
                        listener.onDPAdShow(map);
                    }
                }

                @Override
                public void onError(AdResult result) {
                    listener.onDPAdRequestFail(result.getCode(), result.getMessage(), map);
                }
            });
            listener.onDPAdRequest(map);
            loader.load();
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
