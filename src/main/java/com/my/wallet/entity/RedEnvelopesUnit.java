/*
 * Holds one entry of the kind RedEnvelopesState keeps in PhistoryList. It is Serializable so it
 * can be written along with that list, and its accessors store and return values unchanged.
 */
package com.my.wallet.entity;

import java.io.Serializable;

/**
 * 红包详情单元
 */
public class RedEnvelopesUnit  implements Serializable {
    /**
     * 币种名称
     */
    private  String CoinName;
    public  String getCoinName(){return  CoinName;}

    public  void   setCoinName(String CoinName){
        this.CoinName=CoinName;
    }
    private String PID;
    private String PHeadURL;
    /**
     * PWallet_Type is an int, unlike the String wallet fields elsewhere, so it compares with
     * WalletType.BTC and WalletType.KCB rather than STR_BTC and STR_KCB. An unset object reads 0,
     * which is neither.
     */
    private int PWallet_Type;
    private String PendTime;
    private String PrecName;
    /**
     * PAmount is text and must be parsed before any arithmetic. A null from an unset entry fails
     * that parsing.
     */
    private String PAmount;
    private String TuserID;

    public String getTuserID() {
        return TuserID;
    }

    public void setTuserID(String tuserID) {
        TuserID = tuserID;
    }

    public int getPWallet_Type() {
        return PWallet_Type;
    }

    public void setPWallet_Type(int PWallet_Type) {
        this.PWallet_Type = PWallet_Type;
    }

    public String getPAmount() {
        return PAmount;
    }

    public void setPAmount(String PAmount) {
        this.PAmount = PAmount;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getPRecMsg() {
        return PRecMsg;
    }

    public void setPRecMsg(String PRecMsg) {
        this.PRecMsg = PRecMsg;
    }

    private String PRecMsg;
    public String getPendTime() {
        return PendTime;
    }

    public void setPendTime(String pendTime) {
        PendTime = pendTime;
    }

    public String getPrecName() {
        return PrecName;
    }

    public void setPrecName(String precName) {
        PrecName = precName;
    }

    public String getPHeadURL() {
        return PHeadURL;
    }

    public void setPHeadURL(String PHeadURL) {
        this.PHeadURL = PHeadURL;
    }
}
