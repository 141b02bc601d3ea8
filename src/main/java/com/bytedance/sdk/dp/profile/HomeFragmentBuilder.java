/*
 * Call setFrom and setParams before getFragment. Each getFragment call builds a fresh set of
 * pages: one PageContext shared by the favorite and followed pages, both given the same params,
 * and a HomeFragment that holds their fragments. On view creation HomeFragment adds both pages to
 * one container with only the first one visible. A tab click then shows its own page and hides the
 * other.
 */
package com.bytedance.sdk.dp.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.vm.PageContext;

import java.util.Map;

/**
 * Builds the user's home page: two tabs, the liked videos and the followed authors, both fed from
 * one PageContext and shown inline.
 */
public class HomeFragmentBuilder {
    private String from;
    private DPWidgetUserProfileParam params;
    private Map<String, Object> commonParams;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setParams(DPWidgetUserProfileParam params, Map<String, Object> commonParams) {
        this.params = params;
        this.commonParams = commonParams;
    }

    public Fragment getFragment() {
        // A new PageContext for each home page, handed to both tabs.
        PageContext pageContext = new PageContext();
        FavoriteVideoFragment favorite = new FavoriteVideoFragment(true, from);
        favorite.setData(pageContext, params, commonParams);
        FollowedUserFragment followed = new FollowedUserFragment(true, from);
        followed.setData(pageContext, params, commonParams);
        HomeFragment home = new HomeFragment();
        // The array order is the tab order: index 0 belongs to the like tab and index 1 to the
        // follow tab, matching the tabs array in onViewCreated. The pages are set on the field
        // rather than passed as arguments.
        home.pages = new Fragment[]{favorite.getFragment(), followed.getFragment()};
        return home;
    }

    public static class HomeFragment extends Fragment {
        private Fragment[] pages;
        private TextView[] tabs;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.ttdp_frag_home, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // the pages are handed over by the builder; a page restored by the system has none
            if (pages == null) {
                return;
            }
            // The order must match pages, because tab i selects page i.
            tabs = new TextView[]{view.findViewById(R.id.ttdp_home_tab_like), view.findViewById(R.id.ttdp_home_tab_follow)};
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                final int index = i;
                tabs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                    }
                });
                // Every page is added once, in one transaction, and later only shown or hidden, so
                // each page keeps its view and state while the other is on screen.
                transaction.add(R.id.ttdp_home_page_container, pages[i]);
                if (i > 0) {
                    // Every page but the first starts hidden.
                    transaction.hide(pages[i]);
                }
            }
            transaction.commit();
            // Marks the first tab, the one whose page is the only one not hidden.
            tabs[0].setSelected(true);
        }

        private void select(int index) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Each switch sets every tab and every page, so tapping the current tab again applies
            // the same state again.
            for (int i = 0; i < pages.length; i++) {
                tabs[i].setSelected(i == index);
                if (i == index) {
                    transaction.show(pages[i]);
                } else {
                    transaction.hide(pages[i]);
                }
            }
            transaction.commit();
        }
    }
}
