/*
 * Serializable bean for one comment. It holds string ids, the author's name and head image URL,
 * the comment text, the replied-to user and a creation time, each with a plain getter and setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

/**
 * A comment on a post; replyUserId is "0" when it answers no one.
 */
public class CommontsEntity implements Serializable {
    private String id;
    /**
     * feedId links the comment to its post. It is a string, matching the feedId in the post beans.
     */
    private String feedId;
    private String userId;
    private String userName;
    private String userHeadUrl;
    private String commentText;
    /**
     * Because replyUserId is a string, test the no-reply case with equals("0"), never with ==.
     * replyUserName pairs with it and only makes sense when the id is not "0".
     */
    private String replyUserId;
    private String replyUserName;
    /**
     * Stored as text, so any ordering by time depends on the format the caller receives.
     */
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

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
