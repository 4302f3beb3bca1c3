/*
 * Sugar ORM record for one chat group. It holds the name and mark name, head and group image URLs,
 * announcement text and time, a description and detail, several status strings, the member count
 * and add policy, the creator id, a current id and a receive-tip setting. SugarRecord supplies the
 * row id and persistence. Every field has a getter and a setter that copies the value without
 * validation or conversion.
 */
package com.my.easy.kaka.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ImGroupEntivity extends SugarRecord implements Serializable {
    /**
     * announcementTime and createTime are text, and no parsing happens here.
     */
    private String announcementTime;
    private String chatStatus;
    private String createTime;
    /**
     * createrId and currentid are primitive longs, so an unset value reads as 0 rather than null.
     */
    private long createrId;
    private long currentid;
    private String descriptions;
    private String detail;
    private String groupAnnouncement;
    private String groupUrl;
    private String headUrl;
    private String markName;
    private String memberAddStatus;
    /**
     * The member count is a string that is null when unset; parse it before doing any arithmetic.
     */
    private String membernums;
    private String name;
    /**
     * receiveTip is a boxed Integer and can be null, so unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer receiveTip;
    private String status;
    private String type;

    public String getAnnouncementTime() {
        return announcementTime;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreaterId() {
        return createrId;
    }

    public void setCreaterId(long createrId) {
        this.createrId = createrId;
    }

    public long getCurrentid() {
        return currentid;
    }

    public void setCurrentid(long currentid) {
        this.currentid = currentid;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getDetail() {
        return detail;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getMemberAddStatus() {
        return memberAddStatus;
    }

    public String getMembernums() {
        return membernums;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getReceiveTip() {
        return receiveTip;
    }

    public void setReceiveTip(Integer receiveTip) {
        this.receiveTip = receiveTip;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * The setters from here on are grouped apart from their getters above, and each copies its
     * value unchecked.
     */
    public void setAnnouncementTime(String announcementTime) {
        this.announcementTime = announcementTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGroupAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMemberAddStatus(String memberAddStatus) {
        this.memberAddStatus = memberAddStatus;
    }

    public void setMembernums(String membernums) {
        this.membernums = membernums;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
