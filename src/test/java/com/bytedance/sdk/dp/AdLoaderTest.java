/*
 * Robolectric tests that drive ad loaders built by ObAdLoaderFactory, and the draw widget that
 * shows their ads. The load helper creates a loader for one style, gathers every result its
 * listener receives, and drains the main looper so queued work runs before the list is read. One
 * test mounts the draw widget fragment in a host activity and checks the order of the ad-listener
 * calls and the number of ad views added. The other checks each style's successful results and the
 * codes and messages reported for bad requests.
 */
package com.bytedance.sdk.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.dp.ad.loader.ObAdLoaderFactory;
import com.bytedance.sdk.dp.internal.ad.AdLoader;
import com.bytedance.sdk.dp.internal.ad.AdRequest;
import com.bytedance.sdk.dp.internal.ad.AdResult;
import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTNativeExpressOb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /** Loads one request of a style and returns every result it reported. */
    private static List<AdResult> load(int style, AdRequest request) {
        // Successes and errors go into this one list, so callers tell them apart with isSuccess or
        // getCode.
        final List<AdResult> results = new ArrayList<>();
        // Only styles the factory supports may be passed here: for style 4 it returns null, and
        // setLoadListener would then throw.
        AdLoader loader = new ObAdLoaderFactory().createLoader(false, style, request, null);
        loader.setLoadListener(new AdLoader.LoadListener() {
            @Override
            public void onLoaded(AdResult result) {
                results.add(result);
            }

            @Override
            public void onError(AdResult result) {
                results.add(result);
            }
        });
        // The listener is set before load so that no callback is missed. Idling runs whatever is
        // queued on the main looper before the list is returned.
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /** The draw widget loads its ads through ObAdLoaderFactory and tells the host's listener. */
    @Test
    public void drawWidgetShowsItsAds() {
        // Each callback's name is recorded so that the whole order can be compared as one string.
        final List<String> calls = new ArrayList<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        // The frame needs an id because the transaction adds the draw fragment by container id.
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        Fragment draw = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().adListener(new IDPAdListener() {
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                calls.add("request");
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                calls.add("success");
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                calls.add("show");
            }
        })).getFragment();
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), draw).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The three shows match the three ad views counted in the container below.
        assertEquals("[request, success, show, show, show]", calls.toString());
        assertEquals(3, ((ViewGroup) draw.getView().findViewById(R.id.ttdp_draw_ad_container)).getChildCount());
    }

    /** Each style loads ads of the size and count asked, or reports the ad service's errors. */
    @Test
    public void stylesAndErrors() {
        // Style 1 with width 300, height 500 and last argument 1 gives a single result holding 3
        // ads, the first 300 wide with a first cpm of 32.5, compared with delta 0.
        List<AdResult> results = load(1, new AdRequest("945000001", 300, 500, 1));
        assertTrue(results.get(0).isSuccess());
        assertEquals(3, results.get(0).getAds().size());
        assertEquals(300, ((TTNativeExpressOb) results.get(0).getAds().get(0)).getWidth());
        assertEquals(32.5, results.get(0).getCpms().get(0), 0);
        // native express: one load per ad asked
        assertEquals(2, load(2, new AdRequest("945000002", 0, 0, 2)).size());
        // Even with a width of 0, style 3 yields a TTFeedOb that is 375 wide.
        results = load(3, new AdRequest("945000003", 0, 0, 1));
        assertEquals(375, ((TTFeedOb) results.get(0).getAds().get(0)).getWidth());
        assertTrue(load(5, new AdRequest("945000005", 0, 0, 1)).get(0).isSuccess());
        // Style 4 has no loader, so the factory returns null.
        assertNull(new ObAdLoaderFactory().createLoader(false, 4, new AdRequest("945000001", 0, 0, 1), null));

        // A failure comes through onError into the same list, so get(0) is the error result; a
        // null id gives code 40004.
        AdResult error = load(1, new AdRequest(null, 0, 0, 1)).get(0);
        assertEquals(40004, error.getCode());
        // An unknown id on style 3 or style 5 gives code 999 with the no-ads message. Id 945000009
        // on style 5 fails instead with the cpm=0 message.
        error = load(3, new AdRequest("unknown", 0, 0, 1)).get(0);
        assertEquals("999 ob ad load error: no ads", error.getCode() + " " + error.getMessage());
        error = load(5, new AdRequest("unknown", 0, 0, 1)).get(0);
        assertEquals("999 ob ad load error: no ads", error.getCode() + " " + error.getMessage());
        error = load(5, new AdRequest("945000009", 0, 0, 1)).get(0);
        assertEquals("999 ob ad load error: cpm=0", error.getCode() + " " + error.getMessage());
    }
}
