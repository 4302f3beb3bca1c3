/*
 * Holds the five String fields of a transfer message with plain getters and setters. TransferInfo
 * extends it and adds nothing.
 */
package com.my.wallet.entity;

/**
 * Content of a transfer chat message (messageType 18).
 */
public class TransPackageBean {
    private String transId;
    /**
     * The amount is kept as the text received and is never parsed here, so any arithmetic or
     * formatting is left to callers.
     */
    private String amount;
    private String msg;
    private String currencyName;
    private String fromId;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }
}
