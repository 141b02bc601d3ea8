/*
 * Drives connectivity broadcasts through Robolectric's shadow ConnectivityManager and checks that
 * NetworkChangeReceiver reports each change of network type to a registered NetworkChangeListener,
 * and that an open PageContext reloads its favorites. The test goes through four broadcasts in
 * order: one to settle the current network, then offline, then back online with the login token
 * cleared, then the same network again. After each broadcast the main looper is idled so that the
 * receiver and the LiveData observers run before the asserts.
 */
package com.bytedance.sdk.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bytedance.sdk.dp.act.NetworkChangeListener;
import com.bytedance.sdk.dp.act.NetworkChangeReceiver;
import com.bytedance.sdk.dp.internal.app.LoginManager;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.mvp.ResultState;
import com.bytedance.sdk.dp.vm.PageContext;
import com.ixvirex.mjpet.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    /** The SDK's start registers the receiver; changes reach listeners, reconnecting recovers. */
    @Test
    public void networkChanges() throws Exception {
        // The stub server is started first, so the server setting is in place before the SDK's
        // classes read it.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept here so that it can be restored after going offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        final List<String> changes = new ArrayList<>();
        NetworkChangeReceiver.addListener(new NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int oldNetworkType, int newNetworkType) {
                // Each change is recorded as "old>new" using the type numbers the receiver passes,
                // so the asserts can compare the whole history as one list string.
                changes.add(oldNetworkType + ">" + newNetworkType);
            }
        });
        PageContext page = new PageContext();
        final List<ResultState.Result<List<ContentItem>>> loads = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every result posted to favoriteData is
        // appended to loads, including results from reloads the receiver triggers.
        page.favoriteData.observeForever(new Observer<ResultState.Result<List<ContentItem>>>() {
            @Override
            public void onChanged(ResultState.Result<List<ContentItem>> result) {
                loads.add(result);
            }
        });
        // A favorites load is started before any broadcast, so the page is open when the later
        // broadcasts arrive.
        page.loadFavorites(true);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // The first broadcast only lets the receiver record the current network, and its listener
        // calls are discarded so the later asserts see only real changes.
        changes.clear();

        // A null active network means offline, which the listener sees as the change 2>0.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2>0]", changes.toString());

        // back online without a token: a token is asked for
        Field token = LoginManager.class.getDeclaredField("token");
        token.setAccessible(true);
        // The private token on the LoginManager singleton is cleared by reflection, so
        // reconnecting has to fetch a new token.
        token.set(LoginManager.getInstance(), null);
        // The number of results is saved here; the reconnect that fetches the token must not add a
        // load, as the check after it shows.
        int loaded = loads.size();
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2>0, 0>2]", changes.toString());
        assertFalse(TextUtils.isEmpty(LoginManager.getInstance().getToken()));
        assertEquals(loaded, loads.size());

        // the same network again: no listener call, but the open pages reload
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes.size());
        assertTrue(loads.size() > loaded);
        // loads.get(loaded) is the first result that arrived after the count was saved, and it
        // must be a success.
        assertTrue(loads.get(loaded).getStatus() == ResultState.Status.SUCCESS);
    }
}
