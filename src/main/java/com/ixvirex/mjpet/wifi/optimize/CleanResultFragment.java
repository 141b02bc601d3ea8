/*
 * Shows a title and a subtitle as a simple result screen. newInstance packs both texts into the
 * argument bundle under args_title and args_subtitle. onCreateView inflates the layout and finds
 * the two TextViews, and onViewCreated, which runs after it, reads the bundle back into them. The
 * text is set only there because the views must already exist.
 */
package com.ixvirex.mjpet.wifi.optimize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vanzoo.app.wifishenqi.R;

public class CleanResultFragment extends androidx.fragment.app.Fragment {

    private CharSequence title, subtitle;

    private TextView titleView, subtitleView;

    public static CleanResultFragment newInstance(CharSequence title, CharSequence subTitle) {
        CleanResultFragment fragment = new CleanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("args_title", title);
        bundle.putCharSequence("args_subtitle", subTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_clean_result, container, false);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment made with the plain constructor has no arguments, so both views keep whatever
        // text the layout gives them.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            title = bundle.getCharSequence("args_title");
            subtitle = bundle.getCharSequence("args_subtitle");
            titleView.setText(title);
            subtitleView.setText(subtitle);
        }
    }
}
