/*
 * Carries one message record as mutable fields. Paired f- and t-prefixed fields (uid, amount,
 * wallet type, coin URL, coin name, create time) sit alongside pid, ptimestamp, billNo, pstatus,
 * residueSec and targetMsgId. The class implements Serializable, so instances can be written with
 * Java object serialization. toString renders the fields as text. Values are stored as given; no
 * setter checks a value or links one field to another.
 */
package com.my.wallet.entity;

import java.io.Serializable;

public class MutualMsgEntity implements Serializable {


    private String nickName;
    private String mobile;
    private String headUrl;
    private String pid;
    private String tuid;
    private String imsi;
    private String famount;
    private String tamount;
    /**
     * ptimestamp is a String, unlike the Long create times, so comparing it with them needs
     * parsing first.
     */
    private String ptimestamp;
    private String fwalletType;
    private String twalletType;
    private String name;
    private String fuid;
    private String fcoinURL;
    private String tcoinURL;
    private String billNo;
    /**
     * pstatus is a primitive int, so an unset status reads as 0, while the Long fields below read
     * as null.
     */
    private int pstatus;

    /**
     * These Long wrappers may be null. Assigning getFcreateTime() to a long variable unboxes it
     * and throws NullPointerException when it is unset.
     */
    private Long fcreateTime;
    private Long tcreateTime;
    /**
     * Stored as given; like the other fields, it is null until its setter runs.
     */
    private String targetMsgId;

    public Long getResidueSec() {
        return residueSec;
    }

    public void setResidueSec(Long residueSec) {
        this.residueSec = residueSec;
    }

    /**
     * residueSec is a Long here but an int in ReadyCreateBean. Moving a value from here to there
     * needs a narrowing conversion, and a null here cannot be carried across.
     */
    private Long residueSec;

    public Long getFcreateTime() {
        return fcreateTime;
    }

    public void setFcreateTime(Long fcreateTime) {
        this.fcreateTime = fcreateTime;
    }

    public Long getTcreateTime() {
        return tcreateTime;
    }

    public void setTcreateTime(Long tcreateTime) {
        this.tcreateTime = tcreateTime;
    }

    public String getTcoinURL() {
        return tcoinURL;
    }

    public void setTcoinURL(String tcoinURL) {
        this.tcoinURL = tcoinURL;
    }

    public String getFcoinURL() {
        return fcoinURL;
    }

    public void setFcoinURL(String fcoinURL) {
        this.fcoinURL = fcoinURL;
    }

    public void setTamount(String tamount) {
        this.tamount = tamount;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setFamount(String famount) {
        this.famount = famount;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPtimestamp(String ptimestamp) {
        this.ptimestamp = ptimestamp;
    }

    public void setFwalletType(String fwalletType) {
        this.fwalletType = fwalletType;
    }

    public void setTwalletType(String twalletType) {
        this.twalletType = twalletType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getTamount() {
        return tamount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPid() {
        return pid;
    }

    public String getTuid() {
        return tuid;
    }

    public String getFamount() {
        return famount;
    }

    public String getImsi() {
        return imsi;
    }

    public String getPtimestamp() {
        return ptimestamp;
    }

    public String getFwalletType() {
        return fwalletType;
    }

    public String getTwalletType() {
        return twalletType;
    }

    public String getName() {
        return name;
    }

    public String getFuid() {
        return fuid;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getPstatus() {
        return pstatus;
    }

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }

    public String getTargetMsgId() {
        return targetMsgId;
    }

    public void setTargetMsgId(String targetMsgId) {
        this.targetMsgId = targetMsgId;
    }

    /**
     * Builds the text by string concatenation over 21 fields. A field appears in the output only
     * if it is listed in this expression.
     */
    @Override
    public String toString() {
        // Concatenation turns a null reference into the text null. An unset tamount prints as
        // tamount='null' and an unset Long as fcreateTime=null. Fields print in the order listed
        // here, not in declaration order.
        return "MutualMsgEntity{" +
                "tcreateTime=" + tcreateTime +
                ", tamount='" + tamount + '\'' +
                ", pstatus=" + pstatus +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", pid='" + pid + '\'' +
                ", tuid='" + tuid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", famount='" + famount + '\'' +
                ", ptimestamp='" + ptimestamp + '\'' +
                ", fwalletType='" + fwalletType + '\'' +
                ", twalletType='" + twalletType + '\'' +
                ", fcreateTime=" + fcreateTime +
                ", name='" + name + '\'' +
                ", fuid='" + fuid + '\'' +
                ", tcoinURL='" + tcoinURL + '\'' +
                ", billNo='" + billNo + '\'' +
                ", fcoinURL='" + fcoinURL + '\'' +
                ", residueSec=" + residueSec +
                ", targetMsgId='" + targetMsgId + '\'' +
                '}';
    }

    /**
     * fcoinName and tcoinName complete the f/t pairs next to the coin URLs and are stored as plain
     * Strings.
     */
    private String fcoinName;
    private String tcoinName;

    public String getFcoinName() {
        return fcoinName;
    }

    public void setFcoinName(String fcoinName) {
        this.fcoinName = fcoinName;
    }

    public String getTcoinName() {
        return tcoinName;
    }

    public void setTcoinName(String tcoinName) {
        this.tcoinName = tcoinName;
    }
}
