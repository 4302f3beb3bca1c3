/*
 * Records one transfer in an account flow list, with both parties, amount, times, wallet and coin,
 * a status and a message id. Each accessor stores or returns its value unchanged.
 */
package com.my.wallet.entity;

/**
 * 账号流水明细
 */
public class TransferDetail {
    private String FuserID;//转出用户ID
    /**
     * amount is text, so totals across entries need parsing first, and a null from an unset field
     * fails that parsing.
     */
    private String amount;//转账金额
    private String FendTime;//转账结束时间
    private String PID;//转账id
    private String FHeadURL;//转出用户头像
    private String FsendTime;//转账开始时间
    private String FuserName;//转出用户名字
    /**
     * FWallet_Type holds the code as text, so it compares with WalletType.STR_BTC and STR_KCB
     * using equals.
     */
    private String FWallet_Type;//钱包类型 1表示BTC 2表示KCB
    private String TuserName; //接受用户人
    private String TuserID;
    private String targetMsgId;
    //状态
    private int status;

    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getFuserID() {
        return FuserID;
    }
    public void setFuserID(String FuserID) {
        this.FuserID = FuserID;
    }
    public String getFendTime() {
        return FendTime;
    }
    public void setFendTime(String FendTime) {
        this.FendTime = FendTime;
    }
    public String getPID() {
        return PID;
    }
    public void setPID(String PID) {
        this.PID = PID;
    }
    public String getFHeadURL() {
        return FHeadURL;
    }
    public void setFHeadURL(String FHeadURL) {
        this.FHeadURL = FHeadURL;
    }
    public String getFsendTime() {
        return FsendTime;
    }
    public void setFsendTime(String FsendTime) {
        this.FsendTime = FsendTime;
    }
    public String getFuserName() {
        return FuserName;
    }
    public void setFuserName(String FuserName) {
        this.FuserName = FuserName;
    }
    public String getFWallet_Type() {
        return FWallet_Type;
    }
    public void setFWallet_Type(String FWallet_Type) {
        this.FWallet_Type = FWallet_Type;
    }
    /**
     * status is an int that reads 0 until set. No constants for its values appear in this class,
     * and setStatus accepts any int.
     */
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * coinName is declared beside its accessors rather than with the other fields, but behaves the
     * same way: it is null until setCoinName runs.
     */
    private  String coinName;

    public  String getCoinName(){
        return coinName;
    }
    public  void   setCoinName(String coinName){
        this.coinName=coinName;
    }

    public String getTuserName() {
        return TuserName;
    }

    public void setTuserName(String tuserName) {
        TuserName = tuserName;
    }

    public String getTuserID() {
        return TuserID;
    }

    public void setTuserID(String tuserID) {
        TuserID = tuserID;
    }

    /**
     * targetMsgId also appears in RedEnvelopesState under the same name and type.
     */
    public String getTargetMsgId() {
        return targetMsgId;
    }

    public void setTargetMsgId(String targetMsgId) {
        this.targetMsgId = targetMsgId;
    }
}
