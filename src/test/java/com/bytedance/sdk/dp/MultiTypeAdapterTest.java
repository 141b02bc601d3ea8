/*
 * Tests MultiTypeAdapter and MvpBase. A registry maps String items to TextBinder, which shows a
 * string in the footer layout, treats strings with the same first letter as the same item and
 * equal strings as the same content, and logs its clicks into events. The first test feeds mixed
 * items and checks that unregistered types are dropped, the insert results, removal, a diffed
 * setItems, click order and the click debounce. The second mounts a small MvpBase page and checks
 * when its presenter is attached and detached.
 */
package com.bytedance.sdk.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.adapter.MultiTypeAdapter;
import com.bytedance.sdk.dp.internal.binder.ItemBinder;
import com.bytedance.sdk.dp.internal.binder.ItemBinderRegistry;
import com.bytedance.sdk.dp.internal.binder.ItemViewHolder;
import com.bytedance.sdk.dp.mvp.MvpBase;
import com.bytedance.sdk.dp.mvp.MvpView;
import com.bytedance.sdk.dp.mvp.PresenterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    /**
     * TextBinder's callbacks and the adapter listener both append here, so the order shows which
     * of them ran first.
     */
    private final List<String> events = new ArrayList<>();

    /** Shows a string in the footer row layout; same item = same first letter, same content = equal. */
    private class TextBinder extends ItemBinder<String> {
        TextBinder(String item) {
            super(item);
        }

        @Override
        public int getLayoutId() {
            return R.layout.ttdp_list_footer;
        }

        @Override
        public void onBind(ItemViewHolder holder, int position, List<Object> payloads) {
            ((TextView) holder.itemView.findViewById(R.id.ttdp_footer_hint)).setText(item);
        }

        @Override
        public boolean isSameItem(ItemBinder other) {
            // Comparing first letters makes "b1" and "b2" the same item, so the diff reports a
            // change between them rather than a remove and an insert. Items must be non-empty, or
            // charAt(0) throws.
            return ((String) other.getItem()).charAt(0) == item.charAt(0);
        }

        @Override
        public boolean isSameContent(ItemBinder other) {
            return other.getItem().equals(item);
        }

        @Override
        public void onClick(ItemViewHolder holder, int position) {
            events.add("click " + item);
        }

        @Override
        public boolean onLongClick(ItemViewHolder holder, int position) {
            events.add("long " + item);
            // Returning true marks the long click as handled.
            return true;
        }
    }

    private static List<Object> list(Object... items) {
        // The copy gives a mutable ArrayList, which equals compares by content with getItems.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Insert, append, remove, clear and a diffed set, with clicks through the debounce. */
    @Test
    public void multiTypeAdapter() throws Exception {
        ItemBinderRegistry registry = new ItemBinderRegistry().register(String.class, new ItemBinderRegistry.Factory() {
            @Override
            public ItemBinder create(Object item) {
                return new TextBinder((String) item);
            }
        });
        // No binder is registered for the Integer 7, so the adapter keeps only "a1" and "b1".
        final MultiTypeAdapter adapter = new MultiTypeAdapter(registry, list("a1", 7, "b1"));
        assertEquals(list("a1", "b1"), adapter.getItems());
        // Position 5 is past the end of two items and gives -1, and a null list gives 0. At
        // position 1 only the String of "c1" and 3.5 is kept, giving 1, and appending "d1" gives
        // 1. That leaves a1, c1, b1, d1; removing "c1" gives a1, b1, d1, and removing the absent
        // "zz" changes nothing.
        assertEquals(-1, adapter.insertItems(5, list("c1")));
        assertEquals(0, adapter.insertItems(0, null));
        assertEquals(1, adapter.insertItems(1, list("c1", 3.5)));
        assertEquals(1, adapter.appendItems(list("d1")));
        adapter.removeItem("c1");
        adapter.removeItem("zz");
        assertEquals(list("a1", "b1", "d1"), adapter.getItems());

        final List<String> changes = new ArrayList<>();
        // The observer is registered after the setup edits, so only the notifications from
        // setItems are recorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changes.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("removed " + start + "+" + count);
            }
        });
        // "b1" becomes "b2" (same item, new content), "d1" goes, "e1" comes
        adapter.setItems(list("a1", "b2", "e1"));
        assertEquals(list("a1", "b2", "e1"), adapter.getItems());
        // Diffing a1, b1, d1 into a1, b2, e1: index 1 is the same item with new content, so it is
        // changed. "d1" and "e1" differ in first letter, so index 2 is removed and then inserted.
        assertTrue(changes.contains("changed 1+1"));
        assertTrue(changes.contains("removed 2+1"));
        assertTrue(changes.contains("inserted 2+1"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(host);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);
        host.setContentView(recyclerView);
        // Idling lays out the RecyclerView, so getChildAt returns bound rows.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.setItemListener(new MultiTypeAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(View view, Object item, ItemViewHolder holder, int position) {
                events.add("listener " + item + "@" + position);
            }

            @Override
            public boolean onItemLongClick(View view, Object item, ItemViewHolder holder, int position) {
                return false;
            }
        });
        View row = recyclerView.getChildAt(1);
        assertEquals("b2", ((TextView) row.findViewById(R.id.ttdp_footer_hint)).getText().toString());
        // A second click 5 ms later is swallowed by the debounce. Each accepted click calls the
        // adapter listener first, then the binder's onClick.
        row.performClick();
        Thread.sleep(5);
        row.performClick();
        assertEquals(list("listener b2@1", "click b2"), new ArrayList<Object>(events));
        // After 950 ms more, a click is accepted again, this time on row 2, "e1".
        Thread.sleep(950);
        recyclerView.getChildAt(2).performClick();
        // The listener's long click returns false and logs nothing. The binder logs "long b2", and
        // performLongClick returns true.
        assertTrue(row.performLongClick());
        assertEquals(list("listener b2@1", "click b2", "listener e1@2", "click e1", "long b2"), new ArrayList<Object>(events));

        adapter.clearItems();
        assertEquals(0, adapter.getItemCount());
        // Past the end, getItem returns null rather than throwing.
        assertNull(adapter.getItem(0));
    }

    /**
     * initViews increments the presenter's count, so count shows both that the presenter existed
     * by then and how often the views were built.
     */
    public static class CountPage extends MvpBase<CountPresenter> {
        @Override
        protected CountPresenter createPresenter() {
            return new CountPresenter();
        }

        @Override
        protected Object getLayoutId() {
            return R.layout.ttdp_list_footer;
        }

        @Override
        protected void initViews(View view) {
            presenter.count++;
        }

        CountPresenter presenter() {
            return presenter;
        }
    }

    public static class CountPresenter extends PresenterBase<MvpView> {
        int count;

        /**
         * Exposes the inherited view field so the test can watch attach and detach.
         */
        MvpView view() {
            return view;
        }
    }

    /** MvpBase attaches its presenter before building the views and detaches it with the page. */
    @Test
    public void mvpPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        CountPage page = new CountPage();
        // The fragment from getFragment is what gets added, and commitNow runs its creation
        // synchronously.
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), page.getFragment()).commitNow();
        CountPresenter presenter = page.presenter();
        // A count of 1 means the presenter was created before initViews and the views were built
        // once.
        assertEquals(1, presenter.count);
        // Reference equality checks that the page itself is attached as the presenter's view.
        assertTrue(presenter.view() == page);
        host.getSupportFragmentManager().beginTransaction().remove(page.getFragment()).commitNow();
        // Removing the fragment detaches the presenter and clears its view to null.
        assertNull(presenter.view());
    }
}
