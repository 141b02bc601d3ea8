package com.ixvirex.mjpet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixvirex.mjpet.wifi.DialogUtil;
import com.ixvirex.mjpet.wifi.WifiConnectingDialog;
import com.ixvirex.mjpet.wifi.WifiController;
import com.ixvirex.mjpet.wifi.WifiListAdapter;
import com.ixvirex.mjpet.wifi.WifiMoreInfoDialog;
import com.ixvirex.mjpet.wifi.WifiPasswordDialog;
import com.ixvirex.mjpet.wifi.api.impl.WifiControllerImpl;
import com.ixvirex.mjpet.wifi.data.WifiFlagBean;
import com.ixvirex.mjpet.wifi.data.WifiPasswordBean;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.connect.event.MessageEvent;
import com.ixvirex.mjpet.wifi.model.WifiCipherType;
import com.ixvirex.mjpet.wifi.model.WifiConnectState;
import com.ixvirex.mjpet.wifi.model.WifiErrorType;
import com.ixvirex.mjpet.wifi.model.WifiScanType;
import com.ixvirex.mjpet.wifi.util.AesUtil;
import com.ixvirex.mjpet.wifi.util.WifiInfoUtils;
import com.ixvirex.mjpet.network.api.ApiClient;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.MiscUtils;
import com.ixvirex.mjpet.util.NetworkUtil;
import com.ixvirex.mjpet.util.PermissionUtils;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.model.bean.WifiListRequestBean;
import com.ixvirex.mjpet.model.bean.packages.WifiListPackage;
import com.ixvirex.mjpet.wifi.bean.WifiBean;
import com.ixvirex.mjpet.wifi.view.PullToRefreshListView;
import com.ixvirex.mjpet.wifi.view.SlideBottomLayout;
import com.vanzoo.app.wifishenqi.R;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wifi列表
 */
public class WifiListFragment extends Fragment {
    private View rootView;
    SlideBottomLayout slideBottomLayout;
    private Handler handler = new Handler();
    public static double lastLatitude = -1;
    public static double lastLongitude = -1;
    List<WifiScanItem> wifiItems;
    WifiListAdapter wifiAdapter;
    PullToRefreshListView wifiListView;
    private WifiManager wifiManager;

    private LocationManager locationManager;

    private ImageView mineButton;
    private boolean isResumed = false;
    private boolean isVisibleToUser = false;

    // 定时刷新wifi列表的间隔。
    private int refreshInterval = 15000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_wifi, null);
        LogUtil.log("yy", "onCreateView this=" + this);
        // Taken from the application context so the manager does not hold a reference to the
        // activity.
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Must stay paired with the unregister in onDestroyView; each created view registers this
        // observer once.
        getActivity().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, gpsObserver);
        EventBus.getDefault().register(this);
        initViews();
        initWifiList();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The tag "yy" must match the one given to addListener in initWifiList, or the listener stays
        // registered.
        WifiController.getInstance().removeListener("yy");
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getActivity().getContentResolver().unregisterContentObserver(gpsObserver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("yy", "onHiddenChanged-->hidden=" + hidden);
        // Set here and in onResume: the periodic scan, the popup tip and the
        // NOTIFICATION_WIFI_START_SCAN scan run only while the tab is visible.
        isVisibleToUser = !hidden;
    }

    /**
     * 搜索结束
     */
    private void onScanSettled() {
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        LogUtil.log("yy", "onPause");
        handler.removeCallbacks(periodicCheckTask);
        // This also drops every delayed runnable still pending, including the hotspot request
        // posted 1000 ms after a scan, the 800 ms and 1000 ms onScanSettled calls, and the 500 ms
        // header reset, so none of them runs after a pause.
        handler.removeCallbacksAndMessages(null);
    }

    private boolean popupShowing;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        isVisibleToUser = !isHidden();
        LogUtil.log("yy", "onResume this=" + this);
        checkStatus();
        handler.postDelayed(periodicCheckTask, refreshInterval);
    }

    /**
     * Created with a null handler, so onChange may arrive off the main thread. The work is
     * therefore posted to handler, which was created with the fragment on the main thread.
     */
    private final ContentObserver gpsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // GPS state is read once here and captured as final for the posted runnable.
            final boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            LogUtil.log("yy", "gps enabled? " + gpsEnabled);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With GPS off the scan results are dropped before the header state is
                    // refreshed.
                    if (!gpsEnabled) {
                        wifiItems.clear();
                        wifiAdapter.notifyDataSetChanged();
                    }
                    checkStatus();
                }
            });
        }
    };

    private Runnable periodicCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.log("yy", "isResume=" + isResumed + ",isVisible=" + isVisibleToUser + ",mVdhLayout.getZ=" + slideBottomLayout.getZ());
            // A scan runs only when the fragment is resumed and visible, the bottom layout sits at Z 0,
            // Wi-Fi is on, permissions are held and location is enabled.
            if (isResumed && isVisibleToUser && slideBottomLayout.getZ() == 0 && WifiInfoUtils.isWifiEnabled(getContext())) {
                if (!PermissionUtils.lacksAnyPermission(getContext()) && MiscUtils.isLocationEnabled(getContext())) {
                    WifiController.getInstance().scan();
                }
            }
            // Reschedules itself every refreshInterval (15000 ms) whether or not a scan ran; only
            // the removal in onPause stops it.
            handler.postDelayed(periodicCheckTask, refreshInterval);
        }
    };

    /**
     * Header state 0 means a permission is missing or location is off, 1 means Wi-Fi is disabled,
     * and 2 is normal. A scan is started only in state 2.
     */
    private void checkStatus() {
        Log.i("yy", "checkStatus start");
        if (PermissionUtils.lacksAnyPermission(getContext().getApplicationContext()) || !MiscUtils.isLocationEnabled(getContext().getApplicationContext())) {
            Log.i("yy", "checkStatus STATE_NO_PERMISSION");
            wifiListView.updateWifiState(0);
        } else {
            if (WifiInfoUtils.isWifiEnabled(getContext())) {
                Log.i("yy", "checkStatus STATE_NORMAL");
                wifiListView.updateWifiState(2);
                WifiController.getInstance().scan();
            } else {
                Log.i("yy", "checkStatus STATE_DISABLE_WIFI");
                wifiListView.updateWifiState(1);
            }
        }
        wifiAdapter.notifyDataSetChanged();
        Log.i("yy", "checkStatus end");
    }

    /**
     * 更新extra
     *
     * @param items
     */
    private void updateWifiList(List<WifiScanItem> items) {
        // Server passwords are matched on both SSID and BSSID, so each access point gets its own
        // password; a later match for the same row overwrites an earlier one.
        for (WifiBean wifiBean : hotspotList) {
            for (WifiScanItem item : items) {
                if (wifiBean.ssid.equals(item.scanResult.SSID) && wifiBean.bssid.equals(item.scanResult.BSSID)) {
                    item.password = AesUtil.decrypt(wifiBean.password);
                }
            }
        }
        Collections.sort(items);
        wifiItems.clear();
        // wifiItems is cleared and refilled rather than reassigned because the adapter was built
        // on this same list object in initWifiList; a new list would not be seen by the adapter.
        wifiItems.addAll(items);
        wifiAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表header的状态
     */
    private void refreshListHeader() {
        // Same header states as checkStatus, but this method never starts a scan, so it is safe to
        // call from scan results.
        Log.i("yy", "refreshListHeader start");
        if (PermissionUtils.lacksAnyPermission(getContext().getApplicationContext()) || !MiscUtils.isLocationEnabled(getContext().getApplicationContext())) {
            Log.i("yy", "refreshListHeader STATE_NO_PERMISSION");
            wifiListView.updateWifiState(0);
        } else {
            if (!WifiInfoUtils.isWifiEnabled(getContext())) {
                Log.i("yy", "refreshListHeader STATE_DISABLE_WIFI");
                wifiListView.updateWifiState(1);
            } else {
                Log.i("yy", "refreshListHeader STATE_NORMAL");
                wifiListView.updateWifiState(2);
            }
        }
        wifiAdapter.notifyDataSetChanged();
        Log.i("yy", "refreshListHeader end");
    }

    void notifyConnectingDialog(String ssid, NetworkInfo.DetailedState info) {
        // The tag must match the one passed to show() for every WifiConnectingDialog in this
        // class.
        Fragment fragment = getFragmentManager().findFragmentByTag("WifiConnectingDialog");
        if (fragment != null && fragment.isVisible()) {
            if (fragment instanceof WifiConnectingDialog) {
                ((WifiConnectingDialog) fragment).onConnectStateChanged(ssid, info);
            }
        }
    }

    void updateConnectionState(String ssid, WifiConnectState state) {
        // An empty ssid is ignored, so a report without a name does not reset every row.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        // Every row whose SSID differs is set to DISCONNECTED. All rows sharing the SSID, e.g.
        // several BSSIDs, get the new state.
        for (WifiScanItem item : wifiItems) {
            item.state = (TextUtils.isEmpty(ssid) || !ssid.equals(item.scanResult.SSID)) ?
                    WifiConnectState.DISCONNECTED.code : state.code;
        }
        wifiAdapter.notifyDataSetChanged();
    }

    void showForgetNetworkErrorDialog() {
        DialogUtil.showConfirmDialog(getActivity(),
                "无法忘记网络", "由于系统限制，需要到系统设置->WiFi/WLAN中忘记网络",
                (View v) -> {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
    }

    // 从服务器获取WiFi 热点密码列表
    private List<WifiBean> hotspotList = new ArrayList<>();

    void showConnectFailedDialog() {
        DialogUtil.showConfirmDialog(getActivity(),
                "连接失败，建议忘记当前WiFi", "由于系统限制，需要到系统设置->WiFi/WLAN中忘记网络",
                (View v) -> {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
    }

    void showDisconnectErrorDialog() {
        DialogUtil.showConfirmDialog(getActivity(),
                "无法断开网络", "由于系统限制，需要到系统设置->WiFi/WLAN中忘记网络",
                (View v) -> {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
    }

    private void requestHotspotList() {
        List<WifiBean> items = new ArrayList<>();
        // Sends each scanned SSID/BSSID pair with an empty password. The request is built from
        // wifiItems as it is at call time.
        for (WifiScanItem wifiScanItem : wifiItems) {
            WifiBean wifiBean = new WifiBean();
            ScanResult sr = wifiScanItem.scanResult;
            wifiBean.ssid = sr.SSID;
            wifiBean.bssid = sr.BSSID;
            wifiBean.password = "";
            items.add(wifiBean);
        }
        WifiListRequestBean bean = new WifiListRequestBean();
        bean.setList(items);
        LogUtil.log("yy", "getHotspotList-->root=" + items.toString());
        ApiClient.getApi().getWifiList(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<WifiListPackage>() {
            Disposable d;

            @Override
            public void onSubscribe(Disposable d) {
                this.d = d;
            }

            @Override
            public void onSuccess(WifiListPackage value) {
                d.dispose();
                LogUtil.log("yy", "getHotspotList onSuccess status=" + value.status + ",message=" + value.message);
                // Only a 200 status with data replaces hotspotList; any other response leaves the
                // previous list in place.
                if (value.status == 200 && value.getData() != null) {
                    hotspotList.clear();
                    hotspotList.addAll(value.getData().getList());
                    // A copy is required because updateWifiList clears wifiItems before refilling
                    // it, so passing wifiItems itself would empty the source before its items
                    // could be re-added.
                    List<WifiScanItem> items = new ArrayList<WifiScanItem>();
                    items.addAll(wifiItems);
                    updateWifiList(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                d.dispose();
                LogUtil.log("yy", "getHotspotList onError e=" + e.toString());
            }
        });
    }

    private com.ixvirex.mjpet.wifi.api.WifiController wifiListener = new WifiControllerImpl() {
        @Override
        public void onWifiDisabled() {
            LogUtil.log("yy", "WiFi已关闭");
            checkStatus();
            wifiItems.clear();
            wifiAdapter.notifyDataSetChanged();
        }

        @Override
        public void onListChanged(WifiScanType type, List<WifiScanItem> items) {
            LogUtil.log("yy", "onDataChange-->type=" + type + ",size=" + items.size());
            List<WifiScanItem> origin = new ArrayList<>();
            // Results are merged only while Wi-Fi is enabled. The copy keeps the incoming list
            // untouched by updateWifiList.
            if (WifiInfoUtils.isWifiEnabled(getContext())) {
                origin.addAll(items);
                updateWifiList(origin);
                refreshListHeader();
            }
            if (type == WifiScanType.TYPE_SCAN) {
                LogUtil.log("yy", "扫描结束,mListView=" + wifiListView);
                if (wifiListView != null) {
                    WifiInfo curWifi = WifiInfoUtils.getConnectedWifiInfo(wifiManager);
                    if (curWifi != null) {
                        curWifi.getSSID().replace("\"", "");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // One-shot flag: only the first completed scan with a current
                                // connection triggers this.
                                if (firstScanPending) {
                                    firstScanPending = false;
                                    onScanSettled();
                                }
                            }
                        }, 800);
                    }
                    // Set by pull-to-refresh; the header is reset only when that refresh's scan
                    // completes.
                    if (refreshAfterScan) {
                        refreshAfterScan = false;
                        wifiAdapter.notifyDataSetChanged();
                        wifiListView.resetHeader();
                    }
                }
                // 获取热点列表时不分网络状态。
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestHotspotList();
                    }
                }, 1000);
            }
        }

        @Override
        public void onConnectFailed(String ssid, WifiErrorType errorType) {
            // DISCONNECTED
            if (TextUtils.isEmpty(ssid)) {
                return;
            }
            LogUtil.log("yy", ssid + "连接失败，" + errorType.name());
            updateConnectionState(ssid, WifiConnectState.DISCONNECTED);
            notifyConnectingDialog(ssid, NetworkInfo.DetailedState.DISCONNECTED);
            // After a password failure the saved network is removed. If removal succeeds, the
            // password dialog is reopened with the error flag, and the failure dialog is skipped.
            if (errorType == WifiErrorType.PASSWORD_ERROR || errorType == WifiErrorType.DIRECT_PASSWORD_ERROR) {
                WifiScanItem wifiItem = findWifiItemBySsid(ssid);
                if (wifiItem == null) {
                    return;
                }
                if (WifiInfoUtils.forget(wifiManager, wifiItem.scanResult.SSID, getContext()).success) {
                    wifiItem.config = null;
                    wifiAdapter.notifyDataSetChanged();
                    connectWifi(wifiItem, true);
                    return;
                }
            } else if (errorType == WifiErrorType.TIMEOUT_ERROR) {
                WifiScanItem wifiItem = findWifiItemBySsid(ssid);
                if (wifiItem == null) {
                    return;
                }
                // On a timeout, a successful removal ends quietly with no dialog. The failure
                // dialog below is shown only when removal fails.
                if (WifiInfoUtils.forget(wifiManager, wifiItem.scanResult.SSID, getContext()).success) {
                    wifiItem.config = null;
                    wifiAdapter.notifyDataSetChanged();
                    return;
                }
            } else {
                // Error types other than password or timeout end here without any dialog.
                return;
            }
            showConnectFailedDialog();
        }

        @Override
        public void onNetworkAdded(String ssid, WifiConfiguration config) {
            for (WifiScanItem item : wifiItems) {
                // Only the first row with this SSID receives the configuration.
                if (!TextUtils.isEmpty(ssid) && ssid.equals(item.scanResult.SSID)) {
                    item.config = config;
                    break;
                }
            }
            updateConnectionState(ssid, WifiConnectState.CONNECTING);
            notifyConnectingDialog(ssid, NetworkInfo.DetailedState.CONNECTING);
        }

        @Override
        public void onForgetResult(WifiPasswordBean passwordBean) {
            if (!passwordBean.success) {
                LogUtil.log("yy", passwordBean.tag + "删除失败！");
            } else {
                LogUtil.log("yy", passwordBean.tag + "忘记网络成功！");
                for (WifiScanItem item : wifiItems) {
                    // The tag is compared as an SSID; only the first matching row loses its saved
                    // configuration.
                    if (!TextUtils.isEmpty(passwordBean.tag) && passwordBean.tag.equals(item.scanResult.SSID)) {
                        item.config = null;
                        break;
                    }
                }
                updateConnectionState(passwordBean.tag, WifiConnectState.DISCONNECTED);
            }
        }

        @Override
        public void onDisconnectResult(WifiFlagBean flagBean) {
            if (!flagBean.success) {
                LogUtil.log("yy", flagBean.tag + "断开连接失败！");
            } else {
                LogUtil.log("yy", flagBean.tag + "断开连接成功！");
                for (WifiScanItem item : wifiItems) {
                    // The tag is compared as an SSID; only the first matching row loses its saved
                    // configuration.
                    if (!TextUtils.isEmpty(flagBean.tag) && flagBean.tag.equals(item.scanResult.SSID)) {
                        item.config = null;
                        break;
                    }
                }
                updateConnectionState(flagBean.tag, WifiConnectState.DISCONNECTED);
            }
        }

        @Override
        public void onConnecting(String ssid) {
            LogUtil.log("yy", ssid + "连接中...");
            updateConnectionState(ssid, WifiConnectState.CONNECTING);
            notifyConnectingDialog(ssid, NetworkInfo.DetailedState.CONNECTING);
        }


        @Override
        public void onConnected(String ssid, boolean state) {
            LogUtil.log("yy", state + " || " + ssid + "已连接");
            updateConnectionState(ssid, WifiConnectState.CONNECTED);
            notifyConnectingDialog(ssid, NetworkInfo.DetailedState.CONNECTED);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScanSettled();
                }
            }, 1000);
        }

        @Override
        public void onWifiEnabled() {
            LogUtil.log("yy", "WiFi已开启");
            checkStatus();
        }

        @Override
        public void onScanStarted() {
            LogUtil.log("yy", "扫描中...");
        }
    };

    private void setListeners() {
        mineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MineActivity.class));
            }
        });
        wifiListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 检查wifi状态，权限状态。
                if (WifiInfoUtils.isWifiEnabled(getContext()) && !PermissionUtils.lacksAnyPermission(getContext()) && MiscUtils.isLocationEnabled(getContext())) {
                    // The header is reset later in onListChanged when the scan result arrives.
                    refreshAfterScan = true;
                    WifiController.getInstance().scan();
                } else {
                    // No scan will follow in this branch, so the header is reset here after 500
                    // ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wifiAdapter.notifyDataSetChanged();
                            wifiListView.resetHeader();
                        }
                    }, 500);
                }
            }

        });

        wifiListView.setOnHeaderClickListener(new PullToRefreshListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick() {
                WifiScanItem item = WifiInfoUtils.getCurrentScanItem(wifiManager);
                showMoreInfoDialog(item);
            }
        });

        wifiAdapter.setClickListener(new WifiListAdapter.WifiItemClickListener() {
            @Override
            public void onFreeConnectClick(View v, int position) {
                // Indexes wifiItems directly; unlike the row click listener below, no header
                // offset is subtracted here.
                WifiScanItem item = wifiItems.get(position);
                WifiConnectingDialog dialog = new WifiConnectingDialog();
                Bundle args = new Bundle();
                args.putParcelable("info", item);
                args.putString("password", item.password);
                // connectType 3 is used when a server-supplied password goes with the item.
                args.putInt("connectType", 3);
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "WifiConnectingDialog");
            }

            @Override
            public void onMoreInfoClick(View v, int position) {
                WifiScanItem item = wifiItems.get(position);
                showMoreInfoDialog(item);
            }
        });
        wifiListView.setOnItemClickListener((parent, view, position, id) -> {
            //第一项是列表的HeaderView
            if (position == 0) {
                return;
            }
            // Subtract one for the header row, so list position 3 maps to wifiItems index 2.
            WifiScanItem item = wifiItems.get(position - 1);
            if (item.state != WifiConnectState.CONNECTED.code) {
                // A row with a saved configuration connects with connectType 1 and no password
                // prompt.
                if (item.config != null) {
                    WifiConnectingDialog dialog = new WifiConnectingDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("info", item);
                    args.putInt("connectType", 1);
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "WifiConnectingDialog");
                } else {
                    connectWifi(item, false);
                }
            } else {
                showMoreInfoDialog(item);
            }
        });
        wifiAdapter.setBindListener(new WifiListAdapter.WifiItemBindListener() {

            @Override
            public void onItemBind(View v, int position) {
                if (isResumed && isVisibleToUser) {
                    // The tip preference is cleared before the popup is shown, so a failure while
                    // showing it does not bring the tip back.
                    SpUtils.getInstance().setShowPopupTip(false);
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View popupView = inflater.inflate(R.layout.popup_window, null);
                    PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setContentView(popupView);
                    RelativeLayout freeConnectLayout = v.findViewById(R.id.free_connect_layout);
                    // Offsets are pixels relative to the free-connect button: 200 left and 20
                    // down.
                    popupWindow.showAsDropDown(freeConnectLayout, -200, 20);
                    popupShowing = true;
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popupShowing = false;
                        }
                    });
                }
            }
        });

        // 距上次拒绝权限满3天才再次请求
        if (PermissionUtils.lacksAnyPermission(getContext().getApplicationContext())) {
            long lastTime = SpUtils.getInstance().getLong("KEY_PERMISSION_DENY_TIME", 0L);
            // 259200000 ms is 3 × 24 × 3600 × 1000, i.e. three days. With the default 0L, meaning
            // no denial was ever stored, the check passes at once.
            if (System.currentTimeMillis() - lastTime >= 259200000L) {
                ActivityCompat.requestPermissions(getActivity(), PermissionUtils.permissions, 1);
            }
        }
        if (WifiInfoUtils.isWifiEnabled(getContext()) &&
                !PermissionUtils.lacksAnyPermission(getContext()) && MiscUtils.isLocationEnabled(getContext())) {
            // Initial scan at view creation, under the same conditions as the periodic scan.
            WifiController.getInstance().scanWithListener(null);
        }


    }

    /**
     * MAIN mode delivers on the main thread, which the adapter and dialog calls here need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        LogUtil.log("yy", "onMessageEvent messageEvent=" + messageEvent.toString());
        if (messageEvent.getMessage().equals("REFRESH_HOTSPOT_LIST")) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                requestHotspotList();
            }
        } else if (messageEvent.getMessage().equals("SHOW_WIFI_REMOVE_ERROR_DIALOG")) {
            showForgetNetworkErrorDialog();
        } else if (messageEvent.getMessage().equals("SHOW_WIFI_DISCONNECT_ERROR_DIALOG")) {
            showDisconnectErrorDialog();
        } else if (messageEvent.getMessage().equals("NOTIFICATION_WIFI_START_SCAN")) {
            wifiAdapter.notifyDataSetChanged();
            if (isResumed && isVisibleToUser) {
                if (WifiInfoUtils.isWifiEnabled(getContext())) {
                    WifiController.getInstance().scan();
                }
            }
        } else if (messageEvent.getMessage().equals("REQUEST_PERMISSIONS")) {
            // A missing permission is requested first; the location settings screen opens only
            // when permissions are held but location is off.
            if (PermissionUtils.lacksAnyPermission(getContext().getApplicationContext())) {
                ActivityCompat.requestPermissions(getActivity(), PermissionUtils.permissions, 1);
            } else if (!MiscUtils.isLocationEnabled(getContext().getApplicationContext())) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else if (messageEvent.getMessage().equals("OPEN_WIFI")) {
            WifiInfoUtils.openWifi(getContext());
        } else if (messageEvent.getMessage().equals("CLOSE_WIFI_AP")) {
            WifiInfoUtils.closeWifiAp(getContext());
        } else if (messageEvent.getMessage().equals("CHECK_STATUS")) {
            checkStatus();
        } else if (messageEvent.getMessage().equals("NOTIFY_UMENG_SHARE_WIFI")) {
        } else if (messageEvent.getMessage().equals("REFRESH_MORE_WIFI_BUTTON")) {
            if (wifiListView != null) {
                ViewGroup.LayoutParams layoutParams = wifiListView.getLayoutParams();
                LogUtil.log("yy", "REFRESH_MORE_WIFI_BUTTON-->height=" + layoutParams.height);
                // Only a list with a fixed or wrap height logs its visible range.
                if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    LogUtil.log("yy", "REFRESH_MORE_WIFI_BUTTON-->lastVisiblePosition,"
                            + wifiListView.getLastVisiblePosition() + "count=" + wifiListView.getCount());
                    return;
                }
            }
        }
    }

    private void showMoreInfoDialog(WifiScanItem item) {
        WifiMoreInfoDialog dialog = new WifiMoreInfoDialog();
        Bundle args = new Bundle();
        args.putParcelable("info", item);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MoreInfoDialog");
    }

    private void initWifiList() {
        // The adapter keeps this exact list, so later code must modify it in place and not replace
        // it.
        wifiItems = new ArrayList<>();
        wifiAdapter = new WifiListAdapter(getActivity(), wifiItems);
        wifiListView.setAdapter(wifiAdapter);
        List<WifiScanItem> scanItems = WifiInfoUtils.getScanItems(wifiManager);
        List<WifiScanItem> items = new ArrayList<WifiScanItem>();
        // Seeds the list from cached scan results before the first scan, but only while Wi-Fi is
        // on.
        if (WifiInfoUtils.isWifiEnabled(getContext())) {
            items.addAll(scanItems);
            updateWifiList(items);
        }
        // Registered last, after the list and adapter exist, because the listener callbacks touch
        // both. The tag is released in onDestroyView.
        WifiController.getInstance().addListener("yy", wifiListener);
    }


    private boolean firstScanPending = true;

    private boolean refreshAfterScan = false;

    void connectWifi(WifiScanItem item, boolean passwordError) {
        // Open networks skip the password dialog and connect with connectType 2.
        if (WifiCipherType.WIFI_CIPHER_NO_PASS == item.getCipher()) {
            WifiConnectingDialog dialog = new WifiConnectingDialog();
            Bundle args = new Bundle();
            args.putParcelable("info", item);
            args.putInt("connectType", 2);
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "WifiConnectingDialog");
        } else {
            WifiPasswordDialog dialog = new WifiPasswordDialog();
            Bundle args = new Bundle();
            args.putParcelable("info", item);
            // The flag tells the dialog that this attempt follows a rejected password.
            args.putBoolean("isPasswordError", passwordError);
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "InputWiFiPasswordDialog");
        }
    }

    private void initViews() {
        LinearLayout llBottomView = rootView.findViewById(R.id.bottom_view);
        LinearLayout maskLayout = rootView.findViewById(R.id.mask_layout);
        RelativeLayout headerView = rootView.findViewById(R.id.wifi_layout);
        TextView mTitle = rootView.findViewById(R.id.book_title);
        wifiListView = rootView.findViewById(R.id.wifi_lv);
        mineButton = rootView.findViewById(R.id.iv_mine);
        slideBottomLayout = rootView.findViewById(R.id.slide_bottom_layout);

        String bottomTab = SpUtils.getInstance().getString("KEY_BOTTOM_TAB");
        if (TextUtils.isEmpty(bottomTab)) {
            bottomTab = "wifi,tools,mine";
        }
        // A substring test: the button is hidden whenever the tab string contains "mine",
        // including the default "wifi,tools,mine".
        if (bottomTab.contains("mine")) {
            mineButton.setVisibility(View.GONE);
        } else {
            mineButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first row with the SSID. ssid must be non-null; callers check it for emptiness
     * first.
     */
    WifiScanItem findWifiItemBySsid(String ssid) {
        for (WifiScanItem item : wifiItems) {
            if (ssid.equals(item.scanResult.SSID)) {
                return item;
            }
        }
        return null;
    }


}
