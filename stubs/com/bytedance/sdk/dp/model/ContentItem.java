package com.bytedance.sdk.dp.model;

import com.bytedance.sdk.dp.internal.model.ImageInfo;

import java.util.List;

/** Stand-in for the DP content SDK's video (feed item) model. */
public class ContentItem {

    private final long groupId;
    private final String title;
    private final List<ImageInfo> coverImages;
    private final AuthorInfo author;
    private int likeCount;

    public ContentItem(long groupId, String title, List<ImageInfo> coverImages, AuthorInfo author, int likeCount) {
        this.groupId = groupId;
        this.title = title;
        this.coverImages = coverImages;
        this.author = author;
        this.likeCount = likeCount;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public List<ImageInfo> getCoverImages() {
        return coverImages;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
