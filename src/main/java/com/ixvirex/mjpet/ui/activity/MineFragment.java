/*
 * A settings-style page that inflates fragment_mine and sends a back icon and six rows to one
 * click handler, which maps each view id to an activity to start. The back icon is shown only when
 * the fragment was built with showBack true, and it finishes the host activity instead.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.vanzoo.app.wifishenqi.R;

public class MineFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    /**
     * Set only by the one-argument constructor; a fragment rebuilt through the no-argument
     * constructor gets false and hides the back icon.
     */
    private boolean showBack = false;

    private RelativeLayout hotspotLayout;

    private RelativeLayout feedbackLayout;

    private RelativeLayout recommendLayout;

    private RelativeLayout serviceLayout;

    private RelativeLayout privacyLayout;

    private RelativeLayout aboutLayout;

    private ImageView backIcon;

    public MineFragment(){}

    public MineFragment(boolean showBack){
        this.showBack = showBack;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        initViews();
        return rootView;
    }

    /**
     * All seven views share this fragment as their listener, so onClick tells them apart by id.
     */
    private void initViews(){
        backIcon = rootView.findViewById(R.id.iv_back);
        hotspotLayout = rootView.findViewById(R.id.hotspot_manage_layout);
        feedbackLayout = rootView.findViewById(R.id.user_feedback_layout);
        recommendLayout = rootView.findViewById(R.id.intelligent_recommend_layout);
        serviceLayout = rootView.findViewById(R.id.service_layout);
        privacyLayout = rootView.findViewById(R.id.privacy_layout);
        aboutLayout = rootView.findViewById(R.id.about_us_layout);

        backIcon.setOnClickListener(this);
        hotspotLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        backIcon.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The back icon and unknown ids return early, so intent is never null when startActivity
        // is reached.
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().finish();
                return;
            case R.id.hotspot_manage_layout:
                intent = new Intent(getActivity(), HotspotManageActivity.class);
                break;
            case R.id.user_feedback_layout:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.intelligent_recommend_layout:
                intent = new Intent(getActivity(), IntelligentRecommendActivity.class);
                break;
            case R.id.service_layout:
                intent = new Intent(getActivity(), TermsActivity.class);
                break;
            case R.id.privacy_layout:
                intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                break;
            case R.id.about_us_layout:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
