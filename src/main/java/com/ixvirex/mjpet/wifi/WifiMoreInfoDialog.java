/*
 * A bottom sheet of actions for one scanned network, passed as the "info" parcelable. The actions
 * it shows depend on the network's state. Direct connect opens WifiConnectingDialog with
 * connectType 1 for a saved network or 2 for an open one. Password connect opens
 * WifiPasswordDialog. Forget and disconnect call WifiInfoUtils and then post an EventBus message,
 * asking for a rescan on success or an error dialog on failure. The sheet dismisses itself after
 * direct connect, password connect, disconnect, an open-network forget, or a confirmed forget.
 */
package com.ixvirex.mjpet.wifi;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ixvirex.mjpet.MyApplication;
import com.ixvirex.mjpet.util.DimenUtils;
import com.ixvirex.mjpet.wifi.connect.event.MessageEvent;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.model.WifiCipherType;
import com.ixvirex.mjpet.wifi.model.WifiConnectState;
import com.ixvirex.mjpet.wifi.util.WifiInfoUtils;
import com.vanzoo.app.wifishenqi.R;

import org.greenrobot.eventbus.EventBus;

public class WifiMoreInfoDialog extends DialogFragment {
    /**
     * Read from the arguments in onViewCreated, and the sheet closes at once when it is missing.
     */
    private WifiScanItem wifiInfo;

    private TextView titleView;

    private RelativeLayout directConnectLayout;
    private RelativeLayout passwordConnectLayout;

    private RelativeLayout forgetNetworkLayout;
    private RelativeLayout disconnectLayout;

    /**
     * Taken from the application context in onViewCreated and used by the forget and disconnect
     * helpers.
     */
    private WifiManager wifiManager;

    private void disconnectWifi(WifiScanItem item) {
        // On success, subscribers get a rescan request and the user gets a toast. On failure, only
        // an error-dialog message is posted, and the sheet closes either way.
        if (WifiInfoUtils.disconnect(wifiManager, item.scanResult.SSID, getContext()).success) {
            EventBus.getDefault().post(new MessageEvent("NOTIFICATION_WIFI_START_SCAN"));
            // The toast uses the application context, which stays valid after this fragment is
            // dismissed.
            Toast.makeText(MyApplication.getContext(), "断开连接成功", Toast.LENGTH_SHORT).show();
        } else {
            EventBus.getDefault().post(new MessageEvent("SHOW_WIFI_DISCONNECT_ERROR_DIALOG"));
        }

        dismissAllowingStateLoss();
    }

    private void forgetWifi(WifiScanItem item) {
        // Has the same flow as disconnectWifi, with the forget-specific error message.
        if (WifiInfoUtils.forget(wifiManager, item.scanResult.SSID, getContext()).success) {
            EventBus.getDefault().post(new MessageEvent("NOTIFICATION_WIFI_START_SCAN"));
            Toast.makeText(MyApplication.getContext(), "忘记网络成功", Toast.LENGTH_SHORT).show();
        } else {
            EventBus.getDefault().post(new MessageEvent("SHOW_WIFI_REMOVE_ERROR_DIALOG"));
        }

        dismissAllowingStateLoss();
    }

    void showForgetDialog(WifiScanItem item) {
        // Open networks are forgotten with no prompt. Secured ones ask first, since the content
        // text warns that the password must be typed again.
        if (item.getCipher() == WifiCipherType.WIFI_CIPHER_NO_PASS) {
            forgetWifi(item);
        } else {
            DialogUtil.showConfirmDialog(getActivity(), "确定要删除\"" + item.scanResult.SSID + "\"吗？",
                    "删除后需要重新输入密码", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            forgetWifi(item);
                        }
                    });
        }
    }

    void showPasswordDialog(WifiScanItem item) {
        WifiPasswordDialog dialog = new WifiPasswordDialog();
        Bundle args = new Bundle();
        // Passes the item under "info", the key WifiPasswordDialog reads.
        args.putParcelable("info", item);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "InputWiFiPasswordDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content view, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_more_info, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the window to the bottom edge at full width, with no decor padding and a white
        // background.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.horizontalMargin = 0.0f;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.getDecorView().setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            wifiInfo = args.getParcelable("info");
        }

        // With no item there is nothing to show, so the sheet closes and skips all binding.
        if (wifiInfo == null) {
            dismissAllowingStateLoss();
            return;
        }

        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        float screenWidth = DimenUtils.getScreenWidth(MyApplication.getContext());

        // Each action cell gets a quarter of the screen width. On a 1080-pixel-wide screen that is
        // 270 pixels.
        int cellWidth = (int) (screenWidth / 4);

        directConnectLayout = view.findViewById(R.id.direct_connect);
        passwordConnectLayout = view.findViewById(R.id.password_connect);
        forgetNetworkLayout = view.findViewById(R.id.forget_network);
        disconnectLayout = view.findViewById(R.id.disconnect);

        directConnectLayout.getLayoutParams().width = cellWidth;
        passwordConnectLayout.getLayoutParams().width = cellWidth;
        forgetNetworkLayout.getLayoutParams().width = cellWidth;
        disconnectLayout.getLayoutParams().width = cellWidth;

        titleView = view.findViewById(R.id.tv_title);

        titleView.setText("连接" + wifiInfo.scanResult.SSID);

        View cancelButton = view.findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());

        // All four actions start hidden. The branch below then turns on at most two of them.
        directConnectLayout.setVisibility(View.GONE);
        passwordConnectLayout.setVisibility(View.GONE);
        forgetNetworkLayout.setVisibility(View.GONE);
        disconnectLayout.setVisibility(View.GONE);

        // Connected networks show forget and disconnect. Saved networks that are not connected
        // show direct connect and forget. Open unsaved networks show direct connect only. Secured
        // unsaved networks fall through to the default and show password connect.
        RelativeLayout itemLayout = passwordConnectLayout;
        if (wifiInfo.state != WifiConnectState.CONNECTED.code) {
            if (wifiInfo.config != null) {
                directConnectLayout.setVisibility(View.VISIBLE);

                itemLayout = forgetNetworkLayout;
            } else if (WifiCipherType.WIFI_CIPHER_NO_PASS == wifiInfo.getCipher()) {
                itemLayout = directConnectLayout;
            }
        } else {
            forgetNetworkLayout.setVisibility(View.VISIBLE);

            itemLayout = disconnectLayout;
        }

        itemLayout.setVisibility(View.VISIBLE);

        directConnectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A saved config takes priority over the open-network case, so a saved open
                // network uses connectType 1.
                if (wifiInfo.config != null) {
                    WifiConnectingDialog dialog = new WifiConnectingDialog();

                    Bundle args = new Bundle();
                    args.putParcelable("info", wifiInfo);
                    args.putInt("connectType", 1);
                    dialog.setArguments(args);

                    dialog.show(getFragmentManager(), "WifiConnectingDialog");
                } else if (WifiCipherType.WIFI_CIPHER_NO_PASS == wifiInfo.getCipher()) {
                    WifiConnectingDialog dialog = new WifiConnectingDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("info", wifiInfo);
                    args.putInt("connectType", 2);
                    dialog.setArguments(args);

                    dialog.show(getFragmentManager(), "WifiConnectingDialog");
                }

                // The sheet dismisses even when neither branch matched and nothing was opened.
                dismissAllowingStateLoss();
            }
        });

        passwordConnectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the password dialog is shown, so only the password
                // dialog stays on screen.
                dismissAllowingStateLoss();
                showPasswordDialog(wifiInfo);
            }
        });

        forgetNetworkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For open networks this forgets and dismisses at once. For secured ones the sheet
                // stays until the confirm dialog is answered.
                showForgetDialog(wifiInfo);
            }
        });

        disconnectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                disconnectWifi(wifiInfo);
            }
        });

    }
}
