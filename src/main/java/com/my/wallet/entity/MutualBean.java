/*
 * Holds the four fields of a mutual exchange message with plain getters and setters. contractId is
 * an int and the other fields are Strings, stored as received.
 */
package com.my.wallet.entity;

/**
 * Content of a mutual exchange chat message (messageType 66).
 */
public class MutualBean {
    /**
     * Being a primitive, contractId reads as 0 until set, while the String fields stay null.
     */
    private int contractId;
    private String endTime;
    private String fromId;
    private String msg;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
