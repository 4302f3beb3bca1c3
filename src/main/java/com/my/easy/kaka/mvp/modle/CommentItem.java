package com.my.easy.kaka.mvp.modle;

/**
 * A comment made on this device: its author, the user replied to (null for a public one) and the text.
 */
public class CommentItem {
    private String userId;
    private String replyUserId;
    private String content;

    public CommentItem(String userId, String replyUserId, String content) {
        this.userId = userId;
        this.replyUserId = replyUserId;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getContent() {
        return content;
    }
}
