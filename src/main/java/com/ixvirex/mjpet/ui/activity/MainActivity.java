/*
 * Hosts a bottom tab bar built from a comma-separated preference. Each tab shows one of six
 * fragments; all six are added to one container at start, and tabs switch between them by hiding
 * and showing. onCreate builds the two content-SDK widgets, then the fragments, then the tabs, and
 * schedules a full-screen video ad three seconds later, capped by a per-day counter in
 * preferences. switchTab is the one place that changes the visible fragment and the selected tab.
 * Back needs two presses within two seconds, and the splash activity is finished on resume and on
 * destroy.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ixvirex.mjpet.wifi.connect.event.MessageEvent;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.reader.ReaderListener;
import com.ixvirex.mjpet.reader.ReaderManager;
import com.ixvirex.mjpet.ui.view.TabView;
import com.ixvirex.mjpet.util.AdManagerHolder;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.SpUtils;
import com.vanzoo.app.wifishenqi.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity {
    //底部Tab
    private LinearLayout bottomTabLayout;

    /**
     * Each tab view stays null unless the bottom-tab config names it, which is why
     * resetTabSelection and initBottomTab test for null before use.
     */
    private TabView wifiTab;
    private TabView toolsTab;
    private TabView mineTab;
    private TabView newsTab;
    private TabView smallVideoTab;
    private TabView ttNovelTab;

    /**
     * After initFragments all six fragments are non-null and added to fragment_container, and only
     * hide/show changes which one is visible.
     */
    private WifiListFragment wifiFragment;
    private ToolsFragment toolsFragment;
    private MineFragment mineFragment;
    private Fragment newsFragment;
    private Fragment smallVideoFragment;
    private Fragment ttNovelFragment;

    /**
     * The news and small-video fragments are taken from these widgets, so both must exist before
     * initFragments runs.
     */
    private IDPWidget newsWidget;
    private IDPWidget drawWidget;

    /**
     * Holds the name last passed to switchTab, including a name that matched no tab.
     */
    private String currentTab;

    private ReaderManager readerManager = null;
    /**
     * True only from the first back press until the handler's delayed message arrives two seconds
     * later.
     */
    private boolean exitPending;  //再次点击退出
    /**
     * Only plain messages reach handleMessage, and handleBackPress sends the only one. Runnables
     * posted to this handler are run directly, so the ad runnable and the splash runnable never
     * clear exitPending.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    private SpUtils preferences;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTAdNative adNative;
    /**
     * Set to true when the SDK reports the video cached, and reset to false when a new ad object
     * arrives.
     */
    private boolean fullScreenVideoCached;
    /**
     * Chooses between the two AdSlot shapes in loadFullScreenAd. It stays false in this class, so
     * the slot without an express size is used.
     */
    private boolean expressAdSize = false;
    /**
     * Becomes true on the first active-download callback and false again when the SDK reports
     * idle.
     */
    private boolean downloading = false;

    /**
     * Loads an ad only while today's count is below the stored maximum, and bumps the count before
     * loading, so a load that later fails still counts. For example, with a maximum of 2 the first
     * two runs in a day store 1 and then 2 and load ads, and a third run sees 2 < 2 and does
     * nothing. With no maximum stored the default 0 means no ad ever loads.
     */
    private Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            // The key is the formatted local date, so each new day starts with no stored count,
            // and the lookup below falls back to 0.
            String curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
            int maxAdNum = preferences.getInt("home_interstitial_ad_show_max", 0);
            int curAdNum = preferences.getInt(curDate, 0);
            LogUtil.log("gg", "curNum=" + curAdNum + ",maxNum=" + maxAdNum);
            if (curAdNum < maxAdNum) {
                curAdNum++;
                preferences.putInt(curDate, curAdNum);
                loadFullScreenAd();
            }
        }
    };

    /**
     * The two widgets must be created before initFragments, which calls getFragment() on both of
     * them. initFragments must also run before initBottomTab, whose first switchTab hands the
     * selected tab's fragment to a transaction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be assigned before showAdRunnable runs, because the runnable reads it.
        preferences = SpUtils.getInstance();
        initNewsWidget();
        initDrawWidget();
        LogUtil.log("MainActivity", "MainActivity-->onCreate");
        initFragments(savedInstanceState);
        initBottomTab();
        ActivityHelper.getInstance().init(this, "3");
        // The field starts null on every new activity instance, so one manager is built per
        // instance. Its listener only logs the book name.
        if (readerManager == null) {
            readerManager = new ReaderManager(new ReaderListener() {
                @Override
                public void onChangePage(CollBookBean book) {
                    LogUtil.log("txhlog", "onChangePage=" + book.getName());
                }

                @Override
                public void onReader(CollBookBean book) {
                    LogUtil.log("txhlog", "onReader=" + book.getName());
                }
            });
        }

        // The 3000 ms delay lets the first tab appear first. onDestroy removes this callback, so
        // the ad is never requested after the activity is gone.
        handler.postDelayed(showAdRunnable, 3000);
    }

    private void initNewsWidget() {
        // Every news callback only logs its own name, so the widget's behavior is whatever the SDK
        // does by default.
        newsWidget = DPSdk.factory().createNewsTabs(DPWidgetNewsParams.obtain().listener(new IDPNewsListener() {
            @Override
            public void onDPRefreshFinish() {
                LogUtil.log("MainActivity", "onDPRefreshFinish");
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPVideoOver");
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPVideoPlay");
            }

            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPVideoPause");
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPVideoContinue");
            }

            @Override
            public void onDPNewsDetailEnter(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPNewsDetailEnter");
            }

            @Override
            public void onDPNewsDetailExit(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPNewsDetailExit");
            }

            @Override
            public void onDPNewsItemClick(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPNewsItemClick");
            }

            @Override
            public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPRequestFail");
            }

            @Override
            public void onDPRequestStart(Map<String, Object> map) {
                LogUtil.log("MainActivity", "onDPRequestStart");
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                LogUtil.log("MainActivity", "onDPRequestSuccess");
            }

            @Override
            public void onDPNewsFavor(Map<String, Object> map, IDPNativeData idpNativeData) {
                LogUtil.log("MainActivity", "onDPNewsFavor data = " + idpNativeData);
            }

            @Override
            public void onDPNewsLike(Map<String, Object> map, IDPNativeData idpNativeData) {
                LogUtil.log("MainActivity", "onDPNewsLike data = " + idpNativeData);
            }
        }));
    }

    private void initDrawWidget() {
        // Ad offset 0 and hideClose(false, null) are passed unchanged to the SDK. Every draw and
        // ad callback below only calls its super method.
        drawWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> rawData) {
                        super.onDPClickAuthorName(rawData);

                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> rawData) {
                        super.onDPClickAvatar(rawData);

                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> rawData) {
                        super.onDPClickComment(rawData);

                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> rawData) {
                        super.onDPClickLike(like, rawData);

                    }

                    @Override
                    public void onDPClose() {
                        super.onDPClose();
                    }

                    @Override
                    public void onDPPageChange(int position) {
                        super.onDPPageChange(position);

                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> rawData) {
                        super.onDPPageChange(position, rawData);

                    }

                    @Override
                    public void onDPRefreshFinish() {
                        super.onDPRefreshFinish();

                    }

                    @Override
                    public void onDPReportResult(boolean result) {
                        super.onDPReportResult(result);
                    }

                    @Override
                    public void onDPReportResult(boolean result, Map<String, Object> rawData) {
                        super.onDPReportResult(result, rawData);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
                        super.onDPRequestFail(code, msg, map);

                    }

                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        super.onDPRequestStart(map);
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        super.onDPRequestSuccess(list);

                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> rawData) {
                        super.onDPVideoCompletion(rawData);

                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> rawData) {
                        super.onDPVideoContinue(rawData);

                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> rawData) {
                        super.onDPVideoOver(rawData);

                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> rawData) {
                        super.onDPVideoPause(rawData);

                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> rawData) {
                        super.onDPVideoPlay(rawData);

                    }
                }).adListener(new IDPAdListener() {

                    // These ad callbacks, like the draw callbacks above, add nothing beyond the
                    // default implementation.
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        super.onDPAdClicked(map);

                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        super.onDPAdFillFail(map);

                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        super.onDPAdPlayComplete(map);

                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        super.onDPAdPlayContinue(map);

                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        super.onDPAdPlayPause(map);

                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        super.onDPAdPlayStart(map);

                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        super.onDPAdRequest(map);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        super.onDPAdRequestFail(code, msg, map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        super.onDPAdShow(map);
                    }
                }));
    }

    /**
     * Each call creates a fresh TTAdNative, asks the SDK to request any permissions it needs, and
     * starts an asynchronous load. The ad is shown from the load callback rather than by the
     * caller.
     */
    private void loadFullScreenAd() {
        //step1:获取TTAdManager
        TTAdManager ttAdManager = AdManagerHolder.getAdManager();
        //step2:申请权限
        AdManagerHolder.getAdManager().requestPermissionIfNecessary(this);
        //step3:创建TTAdNative对象
        adNative = ttAdManager.createAdNative(getApplicationContext());

        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = null;
        // The express branch also asks for a 500 by 500 accepted view size. Otherwise the two
        // slots share the same code id and load type.
        if (expressAdSize) {
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId("YOUR_AD_CODE_ID")
                    .build();
        }
        //step5:请求广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged, and today's counter has already been incremented
                // by showAdRunnable.
                Log.e("MainActivity", "Callback --> onError: " + code + ", " + message);
            }

            // The no-argument cached overload is left empty; only the overload that receives the
            // ad records the cached state.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e("MainActivity", "Callback --> onFullScreenVideoCached");
                fullScreenVideoCached = true;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e("MainActivity", "Callback --> onFullScreenVideoAdLoad");
                // The ad is stored and the cached flag reset before the listeners are attached and
                // the ad is shown.
                fullScreenVideoAd = ttFullScreenVideoAd;
                fullScreenVideoCached = false;
                // Interaction events such as show, close, skip and complete are only logged.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("MainActivity", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("MainActivity", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("MainActivity", "Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("MainActivity", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("MainActivity", "Callback --> FullVideoAd skipped");
                    }
                });

                // The download listener keeps the downloading flag up to date and logs progress
                // for ads that start an app download.
                ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Only the first active callback changes the flag, and later progress
                        // callbacks just log.
                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }
                });

                if (fullScreenVideoAd != null) {
                    // The ad is shown as soon as it loads, without waiting for the cached
                    // callback, using the GAME_GIFT_BONUS scene.
                    fullScreenVideoAd.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Clearing the reference means this ad object is shown once, and a later
                    // display needs another loadFullScreenAd call.
                    fullScreenVideoAd = null;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("MainActivity", "MainActivity-->onDestory");
        // Only the ad runnable is removed here. The splash runnable and the pending exit message
        // can still arrive, and both touch only fields or a static reference.
        handler.removeCallbacks(showAdRunnable);
        finishSplash();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("MainActivity", "MainActivity-->onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("MainActivity", "MainActivity-->onResume");
        // Finishing the splash 800 ms after each resume lets this screen draw first. Repeated
        // resumes are harmless because finishSplash checks whether the splash is already
        // destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSplash();
            }
        }, 800);
    }

    /**
     * Builds all six fragments whatever the tab configuration says. After a restore, the wifi, mine
     * and tools fragments are looked up by tag, so those tags must match the ones used below; the
     * content SDKs' restored fragments are removed for the fresh widgets' ones.
     */
    private void initFragments(Bundle savedInstanceState) {
        // Only these three are looked up by tag. The content-SDK fields are always null on a new
        // instance, so those fragments are taken fresh from the widgets below.
        if (savedInstanceState != null) {
            wifiFragment = (WifiListFragment) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_WIFI");
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_MINE");
            toolsFragment = (ToolsFragment) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_TOOLS");
        }
        // The null checks cover both a first launch and a restore where the tag lookup found
        // nothing.
        if (wifiFragment == null) {
            wifiFragment = new WifiListFragment();
        }
        if (toolsFragment == null) {
            toolsFragment = new ToolsFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        if (newsFragment == null) {
            newsFragment = newsWidget.getFragment();
        }
        if (smallVideoFragment == null) {
            smallVideoFragment = drawWidget.getFragment();
        }
        if (ttNovelFragment == null) {
            ttNovelFragment = com.bytedance.novel.pangolin.b_2.b.b();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Removing the restored SDK fragments in the same transaction that adds the new ones keeps
        // the container from holding two fragments under one tag.
        for (String tag : new String[]{"TAG_FRAGMENT_NEWS", "TAG_FRAGMENT_SMALL_VIDEO", "TAG_FRAGMENT_TT_NOVEL"}) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                fragmentTransaction.remove(restored);
            }
        }
        // Restored fragments found by tag are already added, so the isAdded checks stop them from
        // being added a second time.
        if (!wifiFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, wifiFragment, "TAG_FRAGMENT_WIFI");
        }
        if (!toolsFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, toolsFragment, "TAG_FRAGMENT_TOOLS");
        }
        if (!mineFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, mineFragment, "TAG_FRAGMENT_MINE");
        }
        if (!newsFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, newsFragment, "TAG_FRAGMENT_NEWS");
        }
        if (!smallVideoFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, smallVideoFragment, "TAG_FRAGMENT_SMALL_VIDEO");
        }

        if (!ttNovelFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, ttNovelFragment, "TAG_FRAGMENT_TT_NOVEL");
        }
        // The commit is asynchronous, and the transaction from initBottomTab's first switchTab is
        // queued after it, so the hides apply to fragments that are already added.
        fragmentTransaction.commit();
    }

    private void initBottomTab() {
        // The config is a comma-separated list of tab names in display order, for example
        // "news,wifi". An empty or missing value falls back to wifi, tools and mine.
        String tabString = SpUtils.getInstance().getString("KEY_BOTTOM_TAB");
        if (TextUtils.isEmpty(tabString)) {
            tabString = "wifi,tools,mine";
        }
        LogUtil.log("MainActivity", "initBottomTab--> config=" + tabString);
        String[] tabs = tabString.split(",");
        bottomTabLayout = findViewById(R.id.bottom_ll);
        // Clears any views the layout declared, so the bar holds only the tabs built from the
        // config.
        bottomTabLayout.removeAllViews();
        for (String tabName : tabs) {
            addTab(tabName);
        }
        // Wifi is selected if it has a tab; otherwise the first tab in the bar.
        if (wifiTab != null) {
            // With "news,wifi" the bar shows news first, but wifi is still selected because this
            // check comes first.
            switchTab("wifi");
        } else if (bottomTabLayout.getChildCount() > 0) {
            // performClick runs the tab's own listener, so a config such as "news,tools" ends in
            // switchTab("news"). If no name matched, no tab is selected and no fragment is hidden.
            bottomTabLayout.getChildAt(0).performClick();
        }
    }

    /**
     * Names are matched exactly and case-sensitively. Unknown or empty names add nothing. Each
     * branch builds a TabView with its label and icon, wires its click to switchTab with the same
     * name, and appends it in config order.
     */
    private void addTab(String tabName) {
        if (TextUtils.isEmpty(tabName)) {
            return;
        }
        if (tabName.equals("wifi")) {
            // A duplicate name builds a second view and overwrites the field. The earlier view
            // still switches tabs, but only the latest one gets highlighted.
            wifiTab = new TabView(this);
            wifiTab.setData(getString(R.string.tab_wifi), R.drawable.tab_wifi);
            wifiTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab("wifi");
                }
            });
            bottomTabLayout.addView(wifiTab);
        } else if (tabName.equals("tools")) {
            toolsTab = new TabView(this);
            toolsTab.setData(getString(R.string.tab_tools), R.drawable.tab_tools);
            toolsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab("tools");
                }
            });
            bottomTabLayout.addView(toolsTab);
        } else if (tabName.equals("mine")) {
            mineTab = new TabView(this);
            mineTab.setData(getString(R.string.tab_mine), R.drawable.tab_mine);
            mineTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab("mine");
                }
            });
            bottomTabLayout.addView(mineTab);
        } else if (tabName.equals("news")) {
            newsTab = new TabView(this);
            newsTab.setData(getString(R.string.tab_news), R.drawable.tab_news);
            newsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab("news");
                }
            });
            bottomTabLayout.addView(newsTab);
        } else if (tabName.equals("smallvideo")) {
            smallVideoTab = new TabView(this);
            smallVideoTab.setData(getString(R.string.tab_small_video), R.drawable.tab_small_video);
            smallVideoTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab("smallvideo");
                }
            });
            bottomTabLayout.addView(smallVideoTab);
        } else if (tabName.equals("ttnovel")) {
            ttNovelTab = new TabView(this);
            ttNovelTab.setData(getString(R.string.tab_tt_novel), R.drawable.tab_novel);
            ttNovelTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab("ttnovel");
                }
            });
            bottomTabLayout.addView(ttNovelTab);
        }
    }

    /**
     * Clears the highlight on every tab that exists, so switchTab can then mark exactly one.
     */
    private void resetTabSelection() {
        if (wifiTab != null) {
            wifiTab.setSelect(false);
        }
        if (toolsTab != null) {
            toolsTab.setSelect(false);
        }
        if (mineTab != null) {
            mineTab.setSelect(false);
        }
        if (newsTab != null) {
            newsTab.setSelect(false);
        }
        if (smallVideoTab != null) {
            smallVideoTab.setSelect(false);
        }
        if (ttNovelTab != null) {
            ttNovelTab.setSelect(false);
        }
    }

    /**
     * The tab view for the given name must exist, because its branch calls setSelect on it.
     * Callers pass only names whose tab was added. Hiding all six fragments and showing one in the
     * same transaction leaves exactly one visible. An unmatched name leaves every fragment hidden
     * and no tab selected.
     */
    private void switchTab(String tabName) {
        resetTabSelection();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        if ("wifi".equals(tabName)) {
            wifiTab.setSelect(true);
            fragmentTransaction.show(wifiFragment);
        } else if ("tools".equals(tabName)) {
            toolsTab.setSelect(true);
            fragmentTransaction.show(toolsFragment);
        } else if ("mine".equals(tabName)) {
            mineTab.setSelect(true);
            fragmentTransaction.show(mineFragment);
        } else if ("news".equals(tabName)) {
            newsTab.setSelect(true);
            fragmentTransaction.show(newsFragment);
        } else if ("smallvideo".equals(tabName)) {
            smallVideoTab.setSelect(true);
            fragmentTransaction.show(smallVideoFragment);
        } else if ("ttnovel".equals(tabName)) {
            ttNovelTab.setSelect(true);
            fragmentTransaction.show(ttNovelFragment);
        }
        fragmentTransaction.commit();
        currentTab = tabName;
    }

    private void finishSplash() {
        // The splash activity is reached through a static reference, which may be null if the
        // splash was never created or has already cleared it.
        if (SplashActivity.instance != null) {
            // The isDestroyed check lets both onResume and onDestroy call this without finishing a
            // splash that is already gone.
            if (!SplashActivity.instance.isDestroyed()) {
                SplashActivity.instance.finish();
            }
        }
    }


    private void hideFragments(FragmentTransaction transaction) {
        // The null checks let this run before every fragment exists. After initFragments all six
        // are non-null, so all six are hidden.
        if (wifiFragment != null) {
            transaction.hide(wifiFragment);
        }
        if (toolsFragment != null) {
            transaction.hide(toolsFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (smallVideoFragment != null) {
            transaction.hide(smallVideoFragment);
        }
        if (ttNovelFragment != null) {
            transaction.hide(ttNovelFragment);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, the first denied result stores the current time once and stops. For
        // results [granted, denied, denied], one timestamp is stored at index 1. An empty result
        // array, as when the request is cancelled, stores nothing.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    long time = System.currentTimeMillis();
                    Log.i("gg", "deny time =" + time);
                    SpUtils.getInstance().putLong("KEY_PERMISSION_DENY_TIME", time);
                    break;
                }
            }
        }
        // The status event is posted for every request code, whether or not anything was denied.
        EventBus.getDefault().post(new MessageEvent("CHECK_STATUS"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is not called, so handleBackPress alone decides what back
        // does. All other keys take the default path.
        if (keyCode== KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press shows a toast and arms exitPending for two seconds. A second press within
     * that window opens the home screen and finishes this activity. A press after the window only
     * re-arms it.
     */
    public void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The message's what value is ignored, because handleMessage clears the flag for any
            // plain message.
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // The home intent is started before finish, so the user lands on the launcher rather
            // than on any activity left under this one.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            this.finish();
        }
    }
}
