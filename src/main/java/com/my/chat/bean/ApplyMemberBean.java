/*
 * Plain holder of one member's id, display name and portrait URL, with no logic.
 * InviteDetailAdapter reads the name and headUrl for each row.
 */
package com.my.chat.bean;

/** One applicant or invitee in a join notice. */
public class ApplyMemberBean {
    private String userId;
    private String name;
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
