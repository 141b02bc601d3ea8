/*
 * Tools page with three entries. Signal detection and speed testing open only when WifiInfoUtils
 * reports a connected network and receive its SSID, and signal detection also receives its network
 * id. Wi-Fi optimisation always opens. initClickListeners, called from onCreateView, stores the
 * activity context and WifiManager that the listeners use later.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvirex.mjpet.wifi.util.WifiInfoUtils;
import com.vanzoo.app.wifishenqi.R;

public class ToolsFragment extends Fragment {

    private View rootView;

    private WifiManager wifiManager;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tools, null);
        initClickListeners();
        return rootView;
    }
    private void initClickListeners(){
        context = getActivity();
        // The WifiManager is taken from the application context, not the activity.
        wifiManager = (WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        rootView.findViewById(R.id.signalDetectorLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiInfo wifiInfo = WifiInfoUtils.getConnectedWifiInfo(wifiManager);
                // With no connected network the click does nothing and no message is shown.
                if(wifiInfo != null){
                    Intent intent = new Intent(context, SignalDetectorActivity.class);
                    String ssid = wifiInfo.getSSID();
                    int networkId = wifiInfo.getNetworkId();
                    intent.putExtra("ssid", ssid);
                    // Extras are sent as "ssid" and "networkId"; speed testing gets only "ssid".
                    intent.putExtra("networkId", networkId);
                    context.startActivity(intent);
                }
            }
        });
        rootView.findViewById(R.id.speedTestLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiInfo wifiInfo = WifiInfoUtils.getConnectedWifiInfo(wifiManager);
                if(wifiInfo != null){
                    Intent intent = new Intent(context, SpeedTestActivity.class);
                    String ssid = wifiInfo.getSSID();
                    intent.putExtra("ssid", ssid);
                    context.startActivity(intent);
                }
            }
        });
        rootView.findViewById(R.id.wifiOptimizeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry needs no connection check and always starts WifiOptimizeActivity.
                Intent intent = new Intent(context, WifiOptimizeActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
