/*
 * Pairs a message string with a packet id. The id is a primitive long, so it reads 0 until
 * setRedPacketId is called.
 */
package com.my.easy.kaka.entities;

public class RedPacketEntivity {
    private String msg;
    private long redPacketId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(long redPacketId) {
        this.redPacketId = redPacketId;
    }
}
