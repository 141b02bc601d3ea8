/*
 * Tracks connectivity through one shared receiver registered on the application context. register
 * seeds the last known network type and then registers the receiver. Each CONNECTIVITY_ACTION
 * broadcast with a network present triggers either a token request or a data and feed reload. When
 * the type differs from the stored one, listeners are told the old and new type. All state is
 * static, so every caller shares one listener list and one last type.
 */
package com.bytedance.sdk.dp.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.bytedance.sdk.dp.internal.utils.NetworkUtils;
import com.bytedance.sdk.dp.internal.feed.FeedManager;
import com.bytedance.sdk.dp.internal.data.DataManager;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.app.LoginManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Copy-on-write, so listeners can be added or removed while onReceive iterates.
     */
    private static List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static NetworkChangeReceiver instance = new NetworkChangeReceiver();

    private static int lastNetworkType = 0;//初始化时默认没有网络
    /**
     * True until the first broadcast has been handled; that first broadcast never triggers a
     * reload.
     */
    private static AtomicBoolean initialChange = new AtomicBoolean(true);

    public static void register() {
        lastNetworkType = NetworkUtils.getNetworkType(AppContext.getContext());
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            AppContext.getContext().registerReceiver(instance, intentFilter);
        } catch (Throwable ignore) {
        }
    }

    public static void addListener(NetworkChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(NetworkChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            int oldType = lastNetworkType;
            int newType = NetworkUtils.getNetworkType(AppContext.getContext());


            // Type 0 means no network. On a later broadcast with a network, a missing token is
            // requested; otherwise data and feeds reload. A repeat broadcast with the same
            // non-zero type still reloads but notifies no listener.
            if (newType > 0 && !initialChange.get()) {
                if (TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
                    LoginManager.getInstance().requestToken();
                } else {
                    DataManager.getInstance().reload();
                    FeedManager.getInstance().reload();
                }
            }
            if (newType != oldType) {
                lastNetworkType = newType;
                // Example: with stored type 0 and new type 1, the stored type becomes 1 and each
                // listener gets (0, 1). A listener's exception is swallowed so the rest still run.
                for (NetworkChangeListener listener : listeners) {
                    try {
                        if (listener != null) {
                            listener.onNetworkChanged(oldType, newType);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        // Cleared after every broadcast, including ones with other actions.
        initialChange.set(false);
    }
}
