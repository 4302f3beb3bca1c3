package com.my.chat.bean;

/** Content of an invitation waiting for the owner's approval: the inviting user and the invitees (a JSON array of ApplyMemberBean). */
public class GroupVerifyAddBean {
    private String userName;
    private String applyInfo;
    private String id;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(String applyInfo) {
        this.applyInfo = applyInfo;
    }

    /** The id of the application, which the owner's answer names. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
