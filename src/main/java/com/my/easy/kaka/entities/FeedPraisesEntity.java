/*
 * Serializable bean for one like: string ids for the like, its post and the liking user, plus that
 * user's name, head image URL and creation time, each with a plain getter and setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

/**
 * A like on a post.
 */
public class FeedPraisesEntity implements Serializable {
    private String id;
    /**
     * feedId ties the like to its post and matches the feedId strings in the post beans.
     */
    private String feedId;
    /**
     * All ids here are strings, so compare them with equals rather than ==.
     */
    private String userId;
    private String userName;
    private String userHeadUrl;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
