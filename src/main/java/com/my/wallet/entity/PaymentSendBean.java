/*
 * Holds two strings, PID and Ptimestamp, with no validation.
 */
package com.my.wallet.entity;

/**
 * 支付发送者实体类
 *
 */
public class PaymentSendBean { 

    private String PID; // 支付消息表ID
    private String Ptimestamp; // 支付消息唯一时间戳

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getPtimestamp() {
        return Ptimestamp;
    }

    /**
     * The lower-case parameter ptimestamp is assigned to the upper-case field Ptimestamp; the two
     * names differ only in case.
     */
    public void setPtimestamp(String ptimestamp) {
        this.Ptimestamp = ptimestamp;
    }

}
