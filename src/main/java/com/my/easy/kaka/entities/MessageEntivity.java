/*
 * Sugar-persisted, Serializable message record holding content, type codes, ids, time, a counter
 * and flag fields. Each field is exposed to Gson and reached through plain accessors, except id.
 */
package com.my.easy.kaka.entities;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.io.Serializable;

public class MessageEntivity extends SugarRecord implements Serializable {
    @Expose
    @Unique
    private int id;
    @Expose
    private String content;
    /**
     * Boxed Long, so unlike the primitive fromid and destid it can be null.
     */
    @Expose
    private Long sendId;
    @Expose
    private int messageType;
    /**
     * fromtype and fromType below are two separate fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    @Expose
    private int fromtype;
    @Expose private int fromType;
    @Expose private String imgUrl;
    @Expose private String nick;
    @Expose private long fromid;
    @Expose private long destid;
    /**
     * time and messageNum are primitive longs and read 0 until set.
     */
    @Expose private long time;
    @Expose private long messageNum;
    @Expose private int istop;
    /**
     * Defaults to 1 for new instances, while tip defaults to 0.
     */
    @Expose
    private int isreceive = 1;
    @Expose private String groupname;
    @Expose
    private int tip = 0;

    @Override
    public String toString() {
        // Lists every field except id, sendId and tip.
        return "MessageEntivity{" +
                "content='" + content + '\'' +
                ", messageType=" + messageType +
                ", fromtype=" + fromtype +
                ", fromType=" + fromType +
                ", imgUrl='" + imgUrl + '\'' +
                ", nick='" + nick + '\'' +
                ", fromid=" + fromid +
                ", destid=" + destid +
                ", time=" + time +
                ", messageNum=" + messageNum +
                ", istop=" + istop +
                ", isreceive=" + isreceive +
                ", groupname=" + groupname +
                '}';
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public Long getSendId() {
        return sendId;
    }

    public void setSendId(Long sendId) {
        this.sendId = sendId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getFromid() {
        return fromid;
    }

    public void setFromid(long fromid) {
        this.fromid = fromid;
    }

    public long getDestid() {
        return destid;
    }

    public void setDestid(long destid) {
        this.destid = destid;
    }

    public long getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(long messageNum) {
        this.messageNum = messageNum;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
    /**
     * Accessor pair for the lowercase fromtype field, distinct from getFromType above.
     */
    public int getFromtype() {
        return fromtype;
    }

    public void setFromtype(int fromtype) {
        this.fromtype = fromtype;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public int getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(int isreceive) {
        this.isreceive = isreceive;
    }
}
