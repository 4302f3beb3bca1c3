package com.my.chat.bean;

/** Content of a join-by-link or join-by-code notice: the inviter and the applicants (a JSON array of ApplyMemberBean). */
public class GroupJoinBean {
    private String applyName;
    private String applyInfo;
    private String id;

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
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
