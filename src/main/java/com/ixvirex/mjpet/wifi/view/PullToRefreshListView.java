/*
 * List view whose header combines a pull-to-refresh area with a Wi-Fi status card. onTouchEvent
 * drives a four-step state (0 idle, 1 pulling, 2 release to refresh, 3 refreshing) from the drag
 * distance and moves the header through its top padding. updateHeaderState redraws the tip,
 * spinner and padding for each state. Reaching state 3 calls the refresh listener, and the header
 * stays open until resetHeader. updateWifiState switches the card between permission prompts, a
 * Wi-Fi-off notice and the current connection, while header buttons report user actions through
 * EventBus messages or the header click listener.
 */
package com.ixvirex.mjpet.wifi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.ixvirex.mjpet.util.DimenUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.MiscUtils;
import com.ixvirex.mjpet.util.PermissionUtils;
import com.ixvirex.mjpet.wifi.connect.event.MessageEvent;
import com.ixvirex.mjpet.wifi.util.DisplayUtils;
import com.ixvirex.mjpet.wifi.util.WifiInfoUtils;
import com.vanzoo.app.wifishenqi.R;

import org.greenrobot.eventbus.EventBus;

public class PullToRefreshListView extends ListView implements ListView.OnScrollListener {

    private Context context;

    private OnRefreshListener refreshListener;
    private OnHeaderClickListener headerClickListener;
    private LayoutInflater inflater;

    private LinearLayout headerView;//顶部布局文件
    private FrameLayout bottomLayout;

    private RelativeLayout wifiHeadLayout;
    private TextView headTipsView;//顶部提示文
    private ProgressBar headProgressBar;//刷新圆圈

    private RelativeLayout wifiDisableLayout;
    private LinearLayout permissionLayout;
    private RelativeLayout locationPermissionLayout;
    private RelativeLayout devicePermissionLayout;
    private RelativeLayout storagePermissionLayout;
    private TextView enableWifiButton;
    private CardView tipLayout;
    private TextView connStatusView;
    private TextView descView;
    private ImageView rssiIcon;

    /**
     * Y of the last ACTION_DOWN; each move's pull distance is measured from it, not from the
     * previous move.
     */
    private int downY;
    private int headerHeight;//顶布局文件的高度
    private int state;//当前状态 0 初始状态 1 下拉刷新 2 松开刷新 3 正在刷新
    private boolean pullEnabled;//启用下拉刷新
    private boolean atTop; // listview在初始状态,即第一个条目在第一位时,
    private boolean canScrollUp; // 下拉距离为负时是否允许头布局上移
    private WifiManager wifiManager;


    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 更新头布局的显示状态
     */
    private void updateHeaderState() {
        // Spinner and tip are hidden first, so each case shows only what it needs. States 1 and 2
        // leave the padding alone because onTouchEvent sets it while dragging; state 0 clears it
        // and state 3 holds the header open at 60 dp.
        headProgressBar.setVisibility(View.GONE);
        headTipsView.setVisibility(View.GONE);

        switch (state) {
            case 0:
                headTipsView.setText("");
                wifiHeadLayout.setPadding(0, 0, 0, 0);// 恢复初始状态
                break;
            case 1:
                headTipsView.setVisibility(View.VISIBLE);
                headTipsView.setText("下拉刷新");
                break;
            case 2:
                headTipsView.setVisibility(View.VISIBLE);
                headTipsView.setText("松开刷新");
                break;
            case 3:
                headProgressBar.setVisibility(View.VISIBLE);
                headTipsView.setText("");
                int dy = DimenUtils.dpToPxInContext(60, getContext());
                wifiHeadLayout.setPadding(0, dy, 0, 0);// 正在刷新
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // 顶布局文件
        headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header, null);
        wifiHeadLayout = headerView.findViewById(R.id.wifi_head_layout);
        headTipsView = headerView.findViewById(R.id.head_tipsTextView);
        headProgressBar = headerView.findViewById(R.id.head_progressbar);

        bottomLayout = headerView.findViewById(R.id.bottom_layout);
        permissionLayout = headerView.findViewById(R.id.permission_layout);
        locationPermissionLayout = headerView.findViewById(R.id.rl_permission_location);
        devicePermissionLayout = headerView.findViewById(R.id.rl_permission_device);
        storagePermissionLayout = headerView.findViewById(R.id.rl_permission_storage);
        headerView.findViewById(R.id.top_left_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(headerClickListener != null) {
                    headerClickListener.onHeaderClick();
                }
            }
        });
        headerView.findViewById(R.id.iv_rssi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(headerClickListener != null) {
                    headerClickListener.onHeaderClick();
                }
            }
        });
        wifiDisableLayout = headerView.findViewById(R.id.wifi_disable_layout);
        enableWifiButton = headerView.findViewById(R.id.enable_wifi);
        tipLayout = headerView.findViewById(R.id.tip_layout);
        connStatusView = headerView.findViewById(R.id.conn_status);
        descView = headerView.findViewById(R.id.desc);
        rssiIcon = headerView.findViewById(R.id.iv_rssi);
        DisplayUtils.setupHeader(headerView);
        // This threshold is compared with the drag divided by 3, so the finger must travel more
        // than three header heights. At a density of 2, 44 dp is 88 px and the pull must pass 264
        // px.
        headerHeight = DimenUtils.dpToPxInContext(44, getContext());
        LogUtil.log("yy", "mHeaderHeight=" + headerHeight);
        // Added as a non-selectable header, so it sits at list position 0, which is what onScroll
        // checks as the first visible item.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
        state = 0;
        // Pulling stays off until setOnRefreshListener turns it on.
        pullEnabled = false;
        atTop = false;
        canScrollUp = false;

        wifiDisableLayout.setVisibility(VISIBLE);
        permissionLayout.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        // Returning false leaves the touch to the rest of the view; the permission request is
        // posted once per press, on ACTION_DOWN.
        permissionLayout.setOnTouchListener((view, event) -> {
            LogUtil.log("yy", "ontouch action=" + event.getAction());
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus.getDefault().post(new MessageEvent("REQUEST_PERMISSIONS"));
            }
            return false;
        });

        enableWifiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hotspot takes priority: when it is on, the button asks to close it rather
                // than open Wi-Fi, and when Wi-Fi is already on the click does nothing.
                if(WifiInfoUtils.isHotspotEnabled(getContext())) {
                    Toast.makeText(getContext(), "关闭wifi热点", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent("CLOSE_WIFI_AP"));
                } else if(!WifiInfoUtils.isWifiEnabled(getContext())) {
                    Toast.makeText(getContext(), "开启wifi", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent("OPEN_WIFI"));
                } else {
                    return;
                }
            }
        });

    }

    /**
     * 通知刷新监听
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();// 触发刷新
        }
    }

    /**
     * Hides every section, then shows only the ones for wifiState: 0 permissions, 1 Wi-Fi off, 2
     * connection status. Any other value leaves them all hidden, and tipLayout, which is not reset
     * here, keeps its previous visibility.
     */
    public void updateWifiState(int wifiState) {
        bottomLayout.setVisibility(GONE);
        permissionLayout.setVisibility(GONE);
        locationPermissionLayout.setVisibility(GONE);
        devicePermissionLayout.setVisibility(GONE);
        storagePermissionLayout.setVisibility(GONE);
        wifiDisableLayout.setVisibility(GONE);
        switch (wifiState) {
            case 0:
                bottomLayout.setVisibility(VISIBLE);
                permissionLayout.setVisibility(VISIBLE);
                // The location row also appears when location services are off, even if the
                // permission is granted.
                if(PermissionUtils.isPermissionDenied(context, "android.permission.ACCESS_FINE_LOCATION")
                        || !MiscUtils.isLocationEnabled(context)) {
                    locationPermissionLayout.setVisibility(VISIBLE);
                }
                if(PermissionUtils.isPermissionDenied(context, "android.permission.READ_PHONE_STATE")) {
                    devicePermissionLayout.setVisibility(VISIBLE);
                }
                if(PermissionUtils.isPermissionDenied(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                        || PermissionUtils.isPermissionDenied(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                    storagePermissionLayout.setVisibility(VISIBLE);
                }
                tipLayout.setVisibility(View.GONE);
                break;
            case 1:
                bottomLayout.setVisibility(VISIBLE);
                wifiDisableLayout.setVisibility(VISIBLE);
                // The label matches what a click will do: close the hotspot if it is on, otherwise
                // open Wi-Fi.
                enableWifiButton.setText(WifiInfoUtils.isHotspotEnabled(getContext()) ? R.string.wifi_ap_close : R.string.wifi_enable_open_switch);
                tipLayout.setVisibility(View.VISIBLE);
                connStatusView.setText("Wi-Fi已关闭");
                descView.setText("请打开Wi-Fi开关");
                rssiIcon.setImageResource(R.drawable.ic_wifi_off);
                break;
            case 2:
                // bottomLayout stays hidden in this state; only the status card shows.
                tipLayout.setVisibility(View.VISIBLE);
                WifiInfo info = WifiInfoUtils.getConnectedWifiInfo(wifiManager);
                if(info == null) {
                    connStatusView.setText("Wi-Fi未连接");
                    descView.setText("请选择一个Wi-Fi连接");
                    rssiIcon.setImageResource(R.drawable.ic_wifi_off);
                } else {
                    // getSSID returns the name wrapped in double quotes, which are stripped for
                    // display.
                    String ssid = info.getSSID().replace("\"", "");
                    connStatusView.setText("已连接");
                    descView.setText(ssid);
                    int rssi = info.getRssi();
                    // calculateSignalLevel with 4 levels returns 0 to 3, so level runs 1 to 4. For
                    // example, a strong signal at 3 becomes 4 and takes the default icon.
                    int level = WifiManager.calculateSignalLevel(rssi, 4) + 1;
                    LogUtil.log("gg", "level="+level);
                    int resId;
                    switch (level) {
                        case 1:
                            resId = R.drawable.img_home_wifi_001;
                            break;
                        case 2:
                            resId = R.drawable.img_home_wifi_002;
                            break;
                        case 3:
                            resId = R.drawable.img_home_wifi_003;
                            break;
                        default:
                            resId = R.drawable.img_home_wifi_004;
                    }
                    rssiIcon.setImageResource(resId);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Read by onTouchEvent: a pull can start only while the first visible position, the
        // header, is index 0.
        atTop = firstVisibleItem == 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE) {
            // Posted each time scrolling comes to rest.
            EventBus.getDefault().post(new MessageEvent("REFRESH_MORE_WIFI_BUTTON"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {// 触摸事件
        // Without a refresh listener the list behaves as a plain ListView.
        if (!pullEnabled) {// 启用下拉加载,执行条件
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Below the top, moves are left to normal scrolling and the header is not touched.
                if (!atTop) {
                    break;
                }

                int moveY = (int) ev.getY();

                // 每次都需要减去开始的Y坐标才是偏移量(才是每次移动的距离)
                int diff = moveY - downY;

                // 因为是要一点一点往下拉, 每次显示一部分, 所以在原有的基础上除以3
                diff /= 3;

                // Worked example with headerHeight at 88 px: diff 50 moves state 0 to 1, and diff
                // 100 moves 1 to 2. Sliding back to diff 60 returns 2 to 1, and a negative diff in
                // state 2 returns to 0. State 3 ignores moves until resetHeader.
                if (state == 0 && diff > 0) {
                    state = 1;
                    updateHeaderState();
                } else if (state == 1 && diff > headerHeight) {
                    state = 2;
                    updateHeaderState();
                } else if (state == 2) {
                    // 滚动到顶部
                    setSelection(0);
                    if (diff < 0) {
                        state = 0;
                        updateHeaderState();
                    } else if (diff < headerHeight) {
                        state = 1;
                        updateHeaderState();
                    }
                }
                // While refreshing, the padding is fixed by updateHeaderState and not moved by the
                // finger.
                if (state != 3) {
                    LogUtil.log("yy", "pullDistance=" + diff);
                    // A negative top padding pulls the header up past its resting place, which
                    // happens only after setCanScrollUp(true). Otherwise upward drags leave the
                    // last padding in place.
                    if ((diff < 0 && canScrollUp) || (diff >= 0)) {
                        wifiHeadLayout.setPadding(0, diff, 0, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing before the threshold returns to idle and clears the padding; releasing
                // past it enters state 3 and calls the listener.
                if (state == 1) {// 恢復
                    state = 0;
                    setSelection(0);
                    updateHeaderState();
                } else if (state == 2) {// 刷新
                    state = 3;// 正在刷新
                    updateHeaderState();
                    notifyRefresh();
                }
                break;
        }
        // Every event still reaches ListView, so scrolling and item clicks keep working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    /**
     * Callers end a refresh here; it clears the 60 dp padding and hides the spinner.
     */
    public void resetHeader() {
        state = 0;
        updateHeaderState();
    }

    public void setCanScrollUp(boolean canScrollUp) {
        this.canScrollUp = canScrollUp;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener l) {
        this.headerClickListener = l;
    }

    // 刷新数据接口
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Setting a listener, even null, turns pulling on; notifyRefresh skips a null listener.
        pullEnabled = true;
    }

    // 刷新数据接口
    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnHeaderClickListener {
        public void onHeaderClick();
    }

}
