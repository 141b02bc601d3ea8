/*
 * Shows a "connecting" dialog for one scanned network, starts the connection through
 * WifiController according to the connectType argument, and closes when a connection state other
 * than CONNECTING reaches onConnectStateChanged. The network and options come from the fragment
 * arguments read in onViewCreated. onConnectStateChanged reads info, so it relies on onViewCreated
 * having already stored a non-null item. When sharing was requested (type 4) and the network
 * connects, a task posted for two seconds later checks that a network is available and that the
 * SSID matches. It then uploads the SSID, BSSID, AES-encrypted password and last known
 * coordinates, and on success posts a refresh event.
 */
package com.ixvirex.mjpet.wifi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvirex.mjpet.MyApplication;
import com.ixvirex.mjpet.model.bean.BaseBean;
import com.ixvirex.mjpet.network.api.ApiClient;
import com.ixvirex.mjpet.ui.activity.WifiListFragment;
import com.ixvirex.mjpet.util.DimenUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.NetworkUtil;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.connect.event.MessageEvent;
import com.ixvirex.mjpet.wifi.model.WifiCipherType;
import com.ixvirex.mjpet.wifi.util.AesUtil;
import com.vanzoo.app.wifishenqi.R;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiConnectingDialog extends DialogFragment {
    private TextView ssidView;
    private WifiScanItem info;
    private Handler handler = new Handler();
    private String password;
    private int connectType;
    private boolean shareFlag;

    /**
     * If encryption or a put throws, the exception is only printed and the request is still sent
     * with whatever fields were added before the failure.
     */
    private void shareHotspot(String ssid, String bssid, String password) {
        JSONObject json = new JSONObject();
        try {
            String encryptPwd = AesUtil.encrypt(password);
            // Coordinates are whatever was last stored in the static fields of WifiListFragment.
            double lon = WifiListFragment.lastLongitude;
            double lat = WifiListFragment.lastLatitude;
            json.put("ssid", ssid);
            json.put("bssid", bssid);
            json.put("password", encryptPwd);
            json.put("longitude", lon);
            json.put("latitude", lat);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread.
        ApiClient.getApi().shareHotspot(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseBean>() {

                    // Holds the subscription handed to onSubscribe so that both terminal callbacks
                    // can dispose it.
                    Disposable disposable;

                    @Override
                    public void onSuccess(BaseBean value) {
                        LogUtil.log("yy","shareHotspot onSuccess status="+value.status+",message="+value.message);
                        disposable.dispose();
                        // The refresh event is posted on any successful response, because status
                        // is only logged and never checked.
                        EventBus.getDefault().post(new MessageEvent("REFRESH_HOTSPOT_LIST"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("yy","shareHotspot onError e="+e.toString());
                        disposable.dispose();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    public void onConnectStateChanged(final String ssid, final NetworkInfo.DetailedState state) {
        LogUtil.log("yy","connectCallBack ssid="+ssid+",state="+state+",mInfo.scanResult.SSID="+info.scanResult.SSID);

        switch (state) {
            case CONNECTING:
                break;
            case CONNECTED:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sharing needs all three conditions. For example, a CONNECTED report for
                        // a different SSID shares nothing, and neither does a type 3 connection,
                        // where shareFlag stays false.
                        if(shareFlag && NetworkUtil.isNetworkAvailable(MyApplication.getContext()) && ssid.equals(info.scanResult.SSID)){
                            EventBus.getDefault().post(new MessageEvent("NOTIFY_UMENG_SHARE_WIFI"));
                            shareHotspot(info.scanResult.SSID, info.scanResult.BSSID,
                                    password);
                        }
                    }
                }, 2000);
                // 继续执行 default，关闭对话框
            default:
                // Reached by fall-through for CONNECTED and directly for every state other than
                // CONNECTING, so the dialog closes before the delayed share task runs.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title and makes the window background transparent, leaving only the inflated
        // layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_wifi_connecting, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.CENTER;
            // The dialog width is the display width minus 60 dp. For example, if dpToPx(60)
            // returns 180, a 1080 px display gives 900 px.
            params.width = win.getWindowManager().getDefaultDisplay().getWidth() - DimenUtils.dpToPx(60);
            win.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            info = args.getParcelable("info");
            connectType = args.getInt("connectType",0);
        }
        // Without a scan item nothing is connected and the dialog closes at once.
        if (info == null) {
            dismissAllowingStateLoss();
            return;
        }

        ssidView = view.findViewById(R.id.ssid);
        ssidView.setText("正在连接" + info.scanResult.SSID);

        // Type 1 reconnects a saved config if one exists, and type 2 connects only if the network
        // is open. Types 3 and 4 connect with the supplied password. Type 0 or any other value
        // starts nothing and leaves the dialog open.
        switch (connectType){
            case 1:
                if(info.config != null)
                    WifiController.getInstance().connectSaved(info.config, null);
                break;
            case 2:
                if(info.getCipher() == WifiCipherType.WIFI_CIPHER_NO_PASS)
                    WifiController.getInstance().connect(info.scanResult.SSID, WifiCipherType.WIFI_CIPHER_NO_PASS, null);
                break;
            case 4:
                // Falls through to case 3 on purpose. args is non-null here, because a null bundle
                // leaves info null and returns above.
                shareFlag = args.getBoolean("isShare");
            case 3:
                password = args.getString("password");
                WifiController.getInstance().connectWithCallback(info.scanResult.SSID, info.getCipher(),
                        password, null);
                break;
            default:
                break;
        }

    }
}
