/*
 * Holds the three String fields of a red packet message with plain getters and setters. Each field
 * is null until set, so callers that check for a missing value must test for null.
 */
package com.my.wallet.entity;

/**
 * Content of a red packet chat message (messageType 17).
 */
public class RedPackageBean {
    private String redPacketId;
    private String msg;
    private String wallet_type;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }
}
