/*
 * Persists, through SugarRecord, a receive time for a pair of user and destination ids plus a
 * fromType value. Each field is also marked for Gson with @Expose.
 */
package com.my.easy.kaka.entities;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class SaveChatLastTime extends SugarRecord implements Serializable {

    @com.google.gson.annotations.Expose @SerializedName("id") private Long id;
    /**
     * All fields are boxed types, so values never set stay null rather than 0, and toString prints
     * them as null.
     */
    @com.google.gson.annotations.Expose private Long userid;
    @com.google.gson.annotations.Expose private Long destid;
    @com.google.gson.annotations.Expose private Long receiveTime;
    @com.google.gson.annotations.Expose private Integer fromType;

    @Override
    public String toString() {
        return "SaveChatLastTime{" +
                "id=" + id +
                ", userid=" + userid +
                ", destid=" + destid +
                ", receiveTime=" + receiveTime +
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

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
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
}
