/*
 * Holds the fields of a shared card as getter and setter pairs and does no checking. Nothing here
 * enforces that only one of groupId and contactId is set, so code reading a card must test which
 * one is present before treating it as a group or a contact. Every field is a String and stays
 * null until set.
 */
package com.my.chat.bean;

/** A group or contact card message (messageType 28): group cards carry groupId, contact cards contactId. */
public class CommonCardBean {
    private String groupId;
    private String groupName;
    private String headUrl;
    private String nickName;
    private String kakaNum;
    private String contactId;
    private String targetId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getKakaNum() {
        return kakaNum;
    }

    public void setKakaNum(String kakaNum) {
        this.kakaNum = kakaNum;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
