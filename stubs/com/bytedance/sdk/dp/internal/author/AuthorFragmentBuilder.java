package com.bytedance.sdk.dp.internal.author;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.follow.FollowManager;
import com.bytedance.sdk.dp.internal.image.ImageLoader;
import com.bytedance.sdk.dp.model.AuthorInfo;
import com.bytedance.sdk.dp.model.ContentItem;

import java.util.Map;

/**
 * Stand-in for the DP content SDK's author page: the author's avatar and name and a follow button
 * that follows or unfollows through FollowManager.
 */
public class AuthorFragmentBuilder {

    private AuthorInfo author;

    public void setData(ContentItem item, AuthorInfo author) {
        this.author = author != null ? author : item.getAuthor();
    }

    public void setParams(AuthorParams params, String source, String scene, Map<String, Object> extras) {
    }

    public Fragment getFragment() {
        AuthorFragment fragment = new AuthorFragment();
        fragment.author = author;
        return fragment;
    }

    public static class AuthorFragment extends Fragment {
        private AuthorInfo author;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.ttdp_frag_author, container, false);
            if (author == null) {
                return view;
            }
            ImageLoader.with(inflater.getContext()).load(author.getAvatarUrl()).placeholder(R.drawable.ttdp_head)
                    .into((ImageView) view.findViewById(R.id.ttdp_author_avatar));
            ((TextView) view.findViewById(R.id.ttdp_author_name)).setText(author.getName());
            final TextView follow = view.findViewById(R.id.ttdp_author_follow);
            showFollow(follow);
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean followed = !author.isFollowed();
                    author.setFollowed(followed);
                    showFollow(follow);
                    if (followed) {
                        FollowManager.getInstance().follow(0, author.getUserId(), 25, null);
                    } else {
                        FollowManager.getInstance().unfollow(0, author.getUserId(), 25, null);
                    }
                }
            });
            return view;
        }

        private void showFollow(TextView follow) {
            follow.setText(author.isFollowed() ? R.string.ttdp_home_page_focused_text : R.string.ttdp_home_page_focus_text);
            follow.setBackgroundResource(author.isFollowed() ? R.drawable.ttdp_shape_author2_follow_yes : R.drawable.ttdp_shape_author2_follow);
        }
    }
}
