/*
 * Robolectric tests of the home page reached from the draw widget: the liked-videos and
 * followed-authors lists, their paging, their error view, and the author page. openHome mounts the
 * draw fragment, clicks its home entry, builds DPHomePageActivity from the captured intent and
 * returns its two child pages. The tests then change likes and follows through LikeManager, the
 * player and the author page, and check that the lists and DataManager agree. After each action
 * the main looper is idled so that posted updates apply before the asserts.
 */
package com.bytedance.sdk.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.act.DPAuthor2Activity;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.act.DPHomePageActivity;
import com.bytedance.sdk.dp.internal.data.DataManager;
import com.bytedance.sdk.dp.model.AuthorInfo;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.utils.LikeManager;
import com.ixvirex.mjpet.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private Application app;

    @Before
    public void setUp() {
        // TestServer is started before any page is opened in the test.
        TestServer.start();
        // The application's shadow records started activities, and that is how the clicks that
        // launch pages are observed.
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; scrollToEnd also advances the clock for
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home page the way the draw widget's entry does; returns its [liked, followed] pages. */
    private Fragment[] openHome() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        Fragment draw = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()).getFragment();
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), draw).commitNow();
        draw.getView().findViewById(R.id.ttdp_draw_home).performClick();
        // getNextStartedActivity takes the next recorded intent, so each launch is read once and
        // in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DPHomePageActivity.class.getName(), intent.getComponent().getClassName());
        DPHomePageActivity home = Robolectric.buildActivity(DPHomePageActivity.class, intent).setup().get();
        idle();
        // The home activity's first fragment holds the tab pages as its children: index 0 is the
        // liked page and index 1 the followed page.
        List<Fragment> pages = home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        return new Fragment[]{pages.get(0), pages.get(1)};
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.ttdp_favorite_video_recycler_view);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Smooth scrolling is animated, so two seconds of looper time are advanced to finish it
        // and reach the last row, then the looper is idled for any work that queued.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        idle();
    }

    /** The draw widget's entry opens the home page, which shows the liked videos first. */
    @Test
    public void drawEntryOpensHomePage() {
        Fragment[] pages = openHome();
        assertTrue(pages[0].isVisible());
        assertFalse(pages[1].isVisible());
        RecyclerView grid = list(pages[0]);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(grid.getChildCount() > 1);
    }

    /** The liked grid pages to its end, follows likes made elsewhere and opens the player. */
    @Test
    public void likedVideosPageLikeAndPlay() {
        // total is the size of DataManager's liked list, read before the page opens.
        int total = DataManager.getInstance().getLiked().size();
        RecyclerView grid = list(openHome()[0]);
        // first page plus the footer row
        assertEquals(11, grid.getAdapter().getItemCount());
        // a first-page video unliked elsewhere stays away when the next page comes
        ContentItem first = DataManager.getInstance().getLiked().get(0);
        LikeManager.getInstance().like(first, false);
        idle();
        scrollToEnd(grid);
        // After the unlike, total - 1 videos remain, and with the footer row the adapter holds
        // total, so the next page did not bring the unliked video back.
        assertEquals(total, grid.getAdapter().getItemCount());
        LikeManager.getInstance().like(first, true);
        idle();
        // Liking it again adds it to the loaded list at once: total videos plus the footer.
        assertEquals(total + 1, grid.getAdapter().getItemCount());
        scrollToEnd(grid);
        // Paging at the end again adds nothing, so the re-liked video is not duplicated.
        assertEquals(total + 1, grid.getAdapter().getItemCount());

        // a card opens the player at its video; unliking it there takes the card away
        grid.scrollToPosition(0);
        idle();
        // After scrolling back to the top, position 2 is a laid-out video card.
        View card = grid.getLayoutManager().findViewByPosition(2);
        card.findViewById(R.id.ttdp_grid_item_cover).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DPDrawPlayActivity.class.getName(), intent.getComponent().getClassName());
        DPDrawPlayActivity player = Robolectric.buildActivity(DPDrawPlayActivity.class, intent).setup().get();
        ContentItem item = player.getItem();
        // The player opens at the clicked card's item, and its title view shows that item's title.
        assertEquals(item.getTitle(), ((TextView) player.findViewById(R.id.ttdp_draw_title)).getText().toString());
        player.findViewById(R.id.ttdp_draw_like).performClick();
        idle();
        // Unliking in the player takes the card out of the grid, back to total - 1 videos plus the
        // footer.
        assertEquals(total, grid.getAdapter().getItemCount());
        assertFalse(DataManager.getInstance().isLiked(item.getGroupId()));
        // liking it again brings it back
        LikeManager.getInstance().like(item, true);
        idle();
        assertEquals(total + 1, grid.getAdapter().getItemCount());
    }

    /** Without a network the lists show the error view; its retry link loads them again. */
    @Test
    public void errorViewAndRetry() {
        // The original network info is kept for restoring later; a null active network makes the
        // device look offline while the home page opens.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment page = openHome()[0];
        View error = page.getView().findViewById(R.id.ttdp_network_error_hint);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list(page).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The error view is a FrameLayout whose first child is the hint text.
        TextView hint = (TextView) ((FrameLayout) error).getChildAt(0);
        Spanned text = (Spanned) hint.getText();
        ClickableSpan[] retry = text.getSpans(0, text.length(), ClickableSpan.class);
        // The retry link is a ClickableSpan that starts at character 5 of the hint. Calling
        // onClick directly runs the retry without any touch handling.
        assertEquals(5, text.getSpanStart(retry[0]));
        retry[0].onClick(hint);
        idle();
        assertEquals(View.GONE, error.getVisibility());
        // With the network back, retry hides the error view and loads the first page plus the
        // footer again, 11 rows.
        assertEquals(11, list(page).getAdapter().getItemCount());

        // a next page that fails keeps the videos shown
        shadowOf(cm).setActiveNetworkInfo(null);
        // This scroll asks for the next page while offline; the network is restored only after it,
        // and the 11 rows are still there.
        scrollToEnd(list(page));
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals(View.VISIBLE, list(page).getVisibility());
        assertEquals(11, list(page).getAdapter().getItemCount());
    }

    /** Followed authors page, flip follow at once, reach the content service, open the author. */
    @Test
    public void followedAuthors() {
        Fragment[] pages = openHome();
        // The follow tab lives on the activity, so it is found through pages[0].getActivity().
        pages[0].getActivity().findViewById(R.id.ttdp_home_tab_follow).performClick();
        idle();
        assertTrue(pages[1].isVisible());
        RecyclerView rows = list(pages[1]);
        int total = DataManager.getInstance().getFollowed().size();
        // 11 rows again: the first page of followed authors plus the footer.
        assertEquals(11, rows.getAdapter().getItemCount());
        // an author followed on the author page tops the list and stays there when the next page comes
        AuthorInfo followed = DataManager.getInstance().getAuthor("a13");
        // The author page is launched with only an author, and its intent is then taken from the
        // application's shadow.
        DPAuthor2Activity.launchAuthorPage(null, followed, null, null, null, null);
        DPAuthor2Activity authorPage = Robolectric.buildActivity(DPAuthor2Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Following a13 here adds it to DataManager, so total + 1 authors are followed.
        authorPage.findViewById(R.id.ttdp_author_follow).performClick();
        idle();
        scrollToEnd(rows);
        // All total + 1 followed authors plus the footer are now loaded, and the next page did not
        // duplicate a13.
        assertEquals(total + 2, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        idle();
        View row = rows.getLayoutManager().findViewByPosition(0);
        String name = ((TextView) row.findViewById(R.id.ttdp_user_name)).getText().toString();
        // The newly followed author is in row 0, at the top of the list.
        assertEquals(followed.getName(), name);
        TextView follow = row.findViewById(R.id.ttdp_user_follow_text);
        // The label switches to the focus text at once, before idling; DataManager only drops the
        // author once the looper runs.
        follow.performClick();
        assertEquals(app.getString(R.string.ttdp_home_page_focus_text), follow.getText().toString());
        idle();
        assertEquals(total, DataManager.getInstance().getFollowed().size());
        // A second click brings back the focused text, and after idling the count is total + 1
        // again.
        follow.performClick();
        assertEquals(app.getString(R.string.ttdp_home_page_focused_text), follow.getText().toString());
        idle();
        assertEquals(total + 1, DataManager.getInstance().getFollowed().size());

        // Clicking the row itself, not its label, opens the author page for that author.
        row.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DPAuthor2Activity.class.getName(), intent.getComponent().getClassName());
        DPAuthor2Activity author = Robolectric.buildActivity(DPAuthor2Activity.class, intent).setup().get();
        assertFalse(author.isFinishing());
        assertEquals(name, ((TextView) author.findViewById(R.id.ttdp_author_name)).getText().toString());
        // Unfollowing on the author page brings the count back to total.
        author.findViewById(R.id.ttdp_author_follow).performClick();
        idle();
        assertEquals(total, DataManager.getInstance().getFollowed().size());
    }

    /** The author page closes when it is given no author, or one without an id. */
    @Test
    public void authorPageWithoutAuthorCloses() {
        // A null author, and an AuthorInfo built from empty strings around "x", each make the page
        // finish during setup.
        DPAuthor2Activity.launchAuthorPage(null, null, null, null, null, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(DPAuthor2Activity.class, intent).setup().get().isFinishing());
        DPAuthor2Activity.launchAuthorPage(null, new AuthorInfo("", "x", ""), null, null, null, null);
        intent = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(DPAuthor2Activity.class, intent).setup().get().isFinishing());
        // A non-null intent shows that launchAuthorPage still started the activity for the invalid
        // author.
        assertNotNull(intent);
    }
}
