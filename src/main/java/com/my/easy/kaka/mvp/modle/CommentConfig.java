package com.my.easy.kaka.mvp.modle;

/**
 * Where a comment being typed goes: the feed row, the comment row replied to, and its author.
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public String replyUser;
    private String replyUserid;
    private String userName;

    public String getReplyUserid() {
        return replyUserid;
    }

    public void setReplyUserid(String replyUserid) {
        this.replyUserid = replyUserid;
        this.replyUser = replyUserid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
