package com.bytedance.novel.pangolin.b_2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the novel SDK (an outside content service that can't be had here), under the name
 * the app calls: b() hands out the novel home, a plain fragment.
 */
public class b {

    public static Fragment b() {
        return new NovelHomeFragment();
    }

    public static class NovelHomeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("小说");
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
