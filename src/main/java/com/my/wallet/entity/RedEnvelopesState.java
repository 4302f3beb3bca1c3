/*
 * Holds one red-envelope record as a plain data object, with its state and type constants, sender
 * fields, counts, amounts, times, message and a list of RedEnvelopesUnit entries. Each getter and
 * setter stores or returns its field as given, with no checks or conversions. Counts, amounts and
 * times are strings, so any arithmetic happens in calling code after parsing.
 */
package com.my.wallet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, Java object serialization can write an instance. That
 * includes PhistoryList only while the list object and each of its elements can also be
 * serialized.
 */
public class RedEnvelopesState implements Serializable {
    /**
     * 该红包红包类型：未完成
     */
    public static final int REDENVELOPES_STATE_UNFINISH=1;
    /**
     * 该红包红包类型：已完成
     */
    public static final int REDENVELOPES_STATE_FINISHED=2;
    /**
     * 该红包红包类型：已退回
     */
    public static final int REDENVELOPES_STATE_RECOVERY=3;

    /**
     * 个人红包
     */
    public static final int REDENVELOPES_TYPE_SINGLE=1;


    /**
     * 群红包
     */
    public static final int REDENVELOPES_TYPE_GROUP=2;


    private String PID;
    private String FuserID;
    private String FuserName;
    private String FHeadURL;
    /**
     * TotalCount and RemainCount are text, so numeric checks need parsing first. Integer.parseInt
     * on a field that was never set receives null and throws NumberFormatException.
     */
    private String TotalCount;
    private String RemainCount;
    private String TotalAmount;
    /**
     * PStatus is meant to hold one of the state constants, but a fresh object holds 0, which
     * matches none of 1, 2 or 3. setPStatus also stores any int without checking it.
     */
    private int    PStatus;
    private String FsendTime;
    private String FendTime;
    private String FMsg;
    /**
     * Like TotalAmount, PsendAmount is a string. Compared as text, "10" ranks below "9", so
     * compare parsed BigDecimal values instead.
     */
    private String PsendAmount;
    private long PMaxUID;
    //群类型
    private int PGroupType;
    private int PDestType;

    public String getPsendAmount() {
        return PsendAmount;
    }

    public void setPsendAmount(String psendAmount) {
        PsendAmount = psendAmount;
    }

    public int getPGroupType() {
        return PGroupType;
    }

    public void setPGroupType(int PGroupType) {
        this.PGroupType = PGroupType;
    }

    public long getPMaxUID() {
        return PMaxUID;
    }

    public void setPMaxUID(long PMaxUID) {
        this.PMaxUID = PMaxUID;
    }

    public int getPDestType() {
        return PDestType;
    }

    public void setPDestType(int PDestType) {
        this.PDestType = PDestType;
    }



    /**
     * 用户钱包类型
     */

    private String Fwallet_Type;

    public String getFwallet_Type() {
        return Fwallet_Type;
    }

    public void setFwallet_Type(String fwallet_Type) {
        Fwallet_Type = fwallet_Type;
    }



    public int getPStatus() {
        return PStatus;
    }

    public void setPStatus(int PStatus) {
        this.PStatus = PStatus;
    }

    public String getFendTime() {
        return FendTime;
    }

    public void setFendTime(String fendTime) {
        FendTime = fendTime;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getFsendTime() {
        return FsendTime;
    }

    public void setFsendTime(String fsendTime) {
        FsendTime = fsendTime;
    }

    public String getFuserName() {
        return FuserName;
    }

    public void setFuserName(String fuserName) {
        FuserName = fuserName;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getFuserID() {
        return FuserID;
    }

    public void setFuserID(String fuserID) {
        FuserID = fuserID;
    }

    public String getRemainCount() {
        return RemainCount;
    }

    public void setRemainCount(String remainCount) {
        RemainCount = remainCount;
    }

    public String getFMsg() {
        return FMsg;
    }

    public void setFMsg(String FMsg) {
        this.FMsg = FMsg;
    }

    public String getFHeadURL() {
        return FHeadURL;
    }

    public void setFHeadURL(String FHeadURL) {
        this.FHeadURL = FHeadURL;
    }

    /**
     * getPhistoryList returns the stored list itself, so a caller that adds or removes entries
     * changes this object. The list is null until set.
     */
    private List<RedEnvelopesUnit> PhistoryList;
    public List<RedEnvelopesUnit> getPhistoryList() {
        return PhistoryList;
    }

    public void setPhistoryList(List<RedEnvelopesUnit> phistoryList) {
        PhistoryList = phistoryList;
    }

    /**
     * 币种名称
     */
    private  String CoinName;
    /**
     * CoinName holds a coin name as text, separate from the wallet code in Fwallet_Type. The two
     * are set independently and nothing here keeps them consistent.
     */
    public  String getCoinName(){return  CoinName;}
    public  void   setCoinName(String CoinName){
        this.CoinName=CoinName;
    }

    private String targetMsgId;

    public String getTargetMsgId() {
        return targetMsgId;
    }

    public void setTargetMsgId(String targetMsgId) {
        this.targetMsgId = targetMsgId;
    }
}
