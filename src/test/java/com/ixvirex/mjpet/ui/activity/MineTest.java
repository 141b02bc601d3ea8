/*
 * Robolectric tests that walk the Mine screen, its sub-screens, Settings and the rule dialog by
 * clicking views and reading the intent each click started. opened() reports only the started
 * activity's class, while start() also builds that activity from the same intent so the test can
 * keep clicking inside it; both rely on classOf(). The remaining helpers fill and submit the
 * feedback form, read the URL a screen's WebView loaded, and check that a screen's back view
 * finishes it. Clicks and reads of started intents must alternate, because each read takes the
 * next queued intent.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ixvirex.mjpet.ui.dialog.RuleDialog;
import com.ixvirex.mjpet.util.SpUtils;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The Mine tab's rows and the screens they open; Settings and the rule dialog. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The application context, used for the connectivity service and for string resources compared
     * against the screens.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mineRowsOpenTheirScreens() {
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        // recreated, the screen holds one mine fragment, with its back icon
        controller.recreate();
        MineActivity mine = controller.get();
        assertEquals(1, mine.getSupportFragmentManager().getFragments().size());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_back).getVisibility());
        // Each opened call clicks one row and takes the next started intent, so every row is
        // checked against the intent its own click produced.
        assertEquals(HotspotManageActivity.class, opened(mine, R.id.hotspot_manage_layout));
        assertEquals(FeedbackActivity.class, opened(mine, R.id.user_feedback_layout));
        assertEquals(IntelligentRecommendActivity.class, opened(mine, R.id.intelligent_recommend_layout));
        assertEquals(TermsActivity.class, opened(mine, R.id.service_layout));
        assertEquals(PrivacyPolicyActivity.class, opened(mine, R.id.privacy_layout));
        assertEquals(AboutUsActivity.class, opened(mine, R.id.about_us_layout));

        // start builds HotspotManageActivity from the real intent, so its apply button can then be
        // clicked.
        HotspotManageActivity hotspot = start(mine, R.id.hotspot_manage_layout);
        assertEquals(HotspotCannelShareActivity.class, opened(hotspot, R.id.apply));

        // The back icon finishes MineActivity itself.
        mine.findViewById(R.id.iv_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void feedbackChecksContentContactAndNetworkInOrder() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        FeedbackActivity feedback = start(mine, R.id.user_feedback_layout);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before any submit.
        shadowOf(cm).setActiveNetworkInfo(null);

        // The checks run in a fixed order: empty content, empty contact, a malformed contact such
        // as "0123", then the network. Each submit returns the toast of the first check that
        // fails.
        assertEquals("反馈内容不能为空", submit(feedback, "", ""));
        assertEquals("联系方式不能为空", submit(feedback, "slow", ""));
        assertEquals("联系方式填写错误", submit(feedback, "slow", "0123"));
        assertEquals("无网络，请检查网络", submit(feedback, "slow", "13812345678"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once Wi-Fi is connected, "10000" passes as a contact and no toast appears at once
        // (null); instead the progress view shows.
        assertEquals(null, submit(feedback, "slow", "10000"));
        View progress = feedback.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Advancing the main looper 2000 ms runs the delayed step that hides the progress view and
        // shows the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendSwitchesShowAndStoreTheirSettings() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        IntelligentRecommendActivity recommend = start(mine, R.id.intelligent_recommend_layout);

        IntelligentRecommendDetailActivity news = start(recommend, R.id.personalized_setting_news);
        // The news row opens the shared detail screen with the news title and the feed tips.
        assertEquals(app.getString(R.string.personalized_setting_news), text(news, R.id.book_title));
        assertEquals(app.getString(R.string.personalized_settings_feed_tips), text(news, R.id.tv_tips));
        Switch newsSwitch = news.findViewById(R.id.intelligent_recommend_switch);
        assertTrue(newsSwitch.isChecked());
        // The click writes false under personalized_setting_news; the read uses true as its
        // default, so a false result can only come from that write.
        newsSwitch.performClick();
        assertFalse(SpUtils.getInstance().getBoolean("personalized_setting_news", true));

        // The ad row opens the same detail activity with different tips, and its switch is still
        // on, so the two switches store separate settings.
        IntelligentRecommendDetailActivity ad = start(recommend, R.id.personalized_setting_ad);
        assertEquals(app.getString(R.string.personalized_settings_ad_tips), text(ad, R.id.tv_tips));
        assertTrue(((Switch) ad.findViewById(R.id.intelligent_recommend_switch)).isChecked());

        // Reopening the news row shows the stored false, so the switch reads its state from
        // storage when the screen is built.
        IntelligentRecommendDetailActivity newsAgain = start(recommend, R.id.personalized_setting_news);
        assertFalse(((Switch) newsAgain.findViewById(R.id.intelligent_recommend_switch)).isChecked());
        newsAgain.findViewById(R.id.iv_back).performClick();
        assertTrue(newsAgain.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndPagesLoadInTheWebView() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        AboutUsActivity about = start(mine, R.id.about_us_layout);
        // The version text must match "1.0" exactly.
        assertEquals("1.0", text(about, R.id.tv_version_name));
        assertBackCloses(about);

        PrivacyPolicyActivity privacy = start(mine, R.id.privacy_layout);
        // The privacy and terms screens load fixed pages in the WebView; WebActivity loads
        // whatever the "url" extra holds.
        assertEquals("http://privacy.example/html/privacy.html", loadedUrl(privacy));
        assertBackCloses(privacy);

        TermsActivity terms = start(mine, R.id.service_layout);
        assertEquals("http://privacy.example/html/terms.html", loadedUrl(terms));
        assertBackCloses(terms);

        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "http://web.example/a.html")).setup().get();
        assertEquals("http://web.example/a.html", loadedUrl(web));
        assertBackCloses(web);
    }

    @Test
    public void settingsRowsAndLogoutRowFollowTheToken() {
        // An empty token hides the logout row.
        SpUtils.getInstance().putString("KEY_TOKEN", "");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals(View.GONE, settings.findViewById(R.id.logout_layout).getVisibility());
        assertEquals(TermsActivity.class, opened(settings, R.id.service_layout));
        assertEquals(PrivacyPolicyActivity.class, opened(settings, R.id.privacy_layout));
        assertEquals(AboutUsActivity.class, opened(settings, R.id.about_us_layout));

        SpUtils.getInstance().putString("KEY_TOKEN", "token-1");
        // After the token is stored, pausing and resuming the same instance must show the row, so
        // the screen refreshes it during that cycle, not only at creation.
        controller.pause().resume();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_layout).getVisibility());
        assertBackCloses(settings);
    }

    @Test
    public void ruleDialogClosesOnOkEachTimeItShows() {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuleDialog dialog = new RuleDialog(activity);
        dialog.show();
        TextView ok = dialog.findViewById(R.id.ok);
        assertEquals(app.getString(R.string.rule_ok), ok.getText().toString());
        // the layout fits the 280 dp window: its right side is not cut off
        View content = dialog.findViewById(android.R.id.content);
        View root = ((ViewGroup) content).getChildAt(0);
        // Idling runs the layout pass, so the widths compared next are no longer zero.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog layout's width must be positive and no wider than the window's content frame.
        assertTrue(root.getWidth() > 0 && root.getWidth() <= content.getWidth());
        ok.performClick();
        assertFalse(dialog.isShowing());
        // shown again, its OK still closes it
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String submit(FeedbackActivity feedback, String content, String contact) {
        // Toasts are cleared first, so a null return means this click showed no toast, rather than
        // an earlier toast being read back.
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.et_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.et_contact)).setText(contact);
        feedback.findViewById(R.id.submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String loadedUrl(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.web_view_container);
        // The WebView must be the first child of web_view_container; the shadow returns the last
        // URL passed to it for loading.
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    private static void assertBackCloses(Activity activity) {
        // These screens use book_back as their back view.
        View back = activity.findViewById(R.id.book_back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Clicks the view and returns the class of the activity it started. */
    private static Class<?> opened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue; if the click started nothing,
        // the null intent fails inside classOf.
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Turning the checked ClassNotFoundException into an AssertionError fails the test
            // without forcing callers to declare the exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and starts the activity it asked for, with its intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The unchecked cast relies on the caller's T matching the started activity; a mismatch
        // surfaces as a ClassCastException where the result is assigned.
        return Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text as a String for comparison.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
