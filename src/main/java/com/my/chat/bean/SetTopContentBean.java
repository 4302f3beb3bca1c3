package com.my.chat.bean;

/** Content of the pin notice (messageType 76): destType 1 is a friend, 2 a group. */
public class SetTopContentBean {
    private int destType;
    private String destId;

    public int getDestType() {
        return destType;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }
}
