/*
 * Carries one message's data as plain strings plus a list of Long ids in aiteId. Every field
 * starts null and is filled only through its setter, with no checks on the value passed in.
 */
package com.my.easy.kaka.entities;

import java.util.List;

/**
 * @description 消息内容
 */
public class MsgEntity {
    private String msgCodes;
    private String msgString;
    private String msgType;//消息类型
    private String toId;
    /**
     * Holds the same List instance the caller passed to setAiteId, so later changes to that list
     * also show through getAiteId. toString prints it with the list's own toString and no quotes,
     * unlike the string fields.
     */
    private List<Long> aiteId;

    @Override
    public String toString() {
        return "MsgEntity{" +
                "msgCodes='" + msgCodes + '\'' +
                ", msgString='" + msgString + '\'' +
                ", msgType='" + msgType + '\'' +
                ", toId='" + toId + '\'' +
                ", aiteId=" + aiteId +
                '}';
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public List<Long> getAiteId() {
        return aiteId;
    }

    public void setAiteId(List<Long> aiteId) {
        this.aiteId = aiteId;
    }

    public String getMsgCodes() {
        return msgCodes;
    }

    public void setMsgCodes(String msgCodes) {
        this.msgCodes = msgCodes;
    }

    public String getMsgString() {
        return msgString;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
