/*
 * Holds withdrawal-related values as strings: lock state and time, password attempt counts, coin,
 * PID, timestamp, amount, fee and receive address. Each value is stored and returned unchanged.
 */
package com.my.wallet.entity;

public class WithdrawResultEntity {
    private String isLock;//是否锁定
    private String lockTime;//锁定时间
    private String coin_name;//币种名称
    private String PID;
    /**
     * Both attempt counts are text, so remaining tries need parsing. For example, max_times "5"
     * and current_times "2" give 5 - 2 = 3 left, and a null count makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String max_times	;//最大输入密码次数
    private String current_times;//当前密码输入次数
    private String ptimestamp;
    /**
     * pamount and pfee are separate strings, so any total such as amount plus fee must come from
     * parsed values. For example, BigDecimal "1.5" plus "0.001" gives 1.501.
     */
    private String pamount;
    private String pfee;
    private String receiveAddress;

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public void setIsLock(String isLock){this.isLock=isLock;}
    public void setLockTime(String lockTime){this.lockTime=lockTime;}
    public void setPID(String PID){this.PID=PID;}
    public void setMax_times(String max_times){this.max_times=max_times;}
    public void setCurrent_times(String current_times){this.current_times=current_times;}
    public String getIsLock(){return  this.isLock;}
    public String getLockTime(){return this.lockTime;}
    public String getPID(){return this.PID;}
    public String getMax_times(){return this.max_times;}
    public String getCurrent_times(){return this.current_times;}
    public String getPtimestamp() {
        return ptimestamp;
    }

    public void setPtimestamp(String ptimestamp) {
        this.ptimestamp = ptimestamp;
    }

    public String getPamount() {
        return pamount;
    }

    public void setPamount(String pamount) {
        this.pamount = pamount;
    }

    public String getPfee() {
        return pfee;
    }

    public void setPfee(String pfee) {
        this.pfee = pfee;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
