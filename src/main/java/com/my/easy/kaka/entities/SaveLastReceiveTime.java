/*
 * Holds the same five fields as SaveChatLastTime, in a different order. It is persisted the same
 * way by extending SugarRecord, with every field marked for Gson through @Expose.
 */
package com.my.easy.kaka.entities;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class SaveLastReceiveTime extends SugarRecord implements Serializable {

    @com.google.gson.annotations.Expose
    @SerializedName("id")
    private Long id;
    @com.google.gson.annotations.Expose
    private Long destid;
    /**
     * It is a boxed Long, so a record never given a time returns null from getReceiveTime rather
     * than 0.
     */
    @com.google.gson.annotations.Expose
    private Long receiveTime;
    @com.google.gson.annotations.Expose
    private Long userid;
    @com.google.gson.annotations.Expose
    private Integer fromType;

    @Override
    public String toString() {
        return "SaveLastReceiveTime{" +
                "id=" + id +
                ", destid=" + destid +
                ", receiveTime=" + receiveTime +
                ", userid=" + userid +
                ", fromType=" + fromType +
                '}';
    }


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getDestid() {
        return destid;
    }

    public void setDestid(Long destid) {
        this.destid = destid;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
