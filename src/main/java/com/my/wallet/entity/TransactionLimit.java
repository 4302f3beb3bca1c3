/*
 * Holds minimum and maximum limits for red packets, contracts, transfers, withdrawals and
 * recharges, one pair for each of the two coins named BTC and KCB. Each limit is a string with a
 * plain getter and setter. Nothing here parses the values or checks that a minimum is below its
 * maximum, so any amount check happens in calling code.
 */
package com.my.wallet.entity;

/**
 *    描述: 交易限制
 */

public class TransactionLimit {
    /*红包最小限制*/
    private String redBtcMin;
    /*红包最大限制*/
    private String redBtcMax;
    /*红包最小限制*/
    private String redKcbMin;
    /*红包最大限制*/
    private String redKcbMax;
    /*合约最小限制*/
    private String contractBtcMin;
    /*合约最大限制*/
    private String contractBtcMax;
    /*合约最小限制*/
    private String contractKcbMin;
    /*合约最大限制*/
    private String contractKcbMax;
    /*转账最小限制*/
    private String transferBtcMin;
    /*转账最大限制*/
    private String transferBtcMax;
    /*转账最小限制*/
    private String transferKcbMin;
    /*转账最大限制*/
    private String transferKcbMax;
    /*提币最小限制*/
    private String withDrawBtcMin;
    /*提币最大限制*/
    private String withDrawBtcMax;
    /*提币最小限制*/
    private String withDrawKcbMin;
    /*提币最大限制*/
    private String withDrawKcbMax;
    /*充币最小限制*/
    private String rechargeBtcMin;
    /*充币最大限制*/
    private String rechargeBtcMax;
    /*充币最小限制*/
    private String rechargeKcbMin;
    /*充币最大限制*/
    private String rechargeKcbMax;
    /**
     * Limits stay null until set, so a check built on one must handle null, because new
     * BigDecimal((String) null) throws NullPointerException.
     */
    public String getRedBtcMin() {
        return redBtcMin;
    }

    public void setRedBtcMin(String redBtcMin) {
        this.redBtcMin = redBtcMin;
    }

    /**
     * Compare limits as numbers, not text. For an amount "9.5" with redBtcMin "0.01" and redBtcMax
     * "10", BigDecimal gives 0.01 ≤ 9.5 ≤ 10 and passes. As strings, "9.5" sorts after "10" and
     * fails the maximum.
     */
    public String getRedBtcMax() {
        return redBtcMax;
    }

    public void setRedBtcMax(String redBtcMax) {
        this.redBtcMax = redBtcMax;
    }

    /**
     * The Kcb pairs mirror the Btc pairs field for field. Nothing links them to the WalletType
     * codes, so mapping BTC or KCB to a pair is left to the caller.
     */
    public String getRedKcbMin() {
        return redKcbMin;
    }

    public void setRedKcbMin(String redKcbMin) {
        this.redKcbMin = redKcbMin;
    }

    public String getRedKcbMax() {
        return redKcbMax;
    }

    public void setRedKcbMax(String redKcbMax) {
        this.redKcbMax = redKcbMax;
    }

    /**
     * Contract limits follow the same min and max layout as the red-packet ones.
     */
    public String getContractBtcMin() {
        return contractBtcMin;
    }

    public void setContractBtcMin(String contractBtcMin) {
        this.contractBtcMin = contractBtcMin;
    }

    public String getContractBtcMax() {
        return contractBtcMax;
    }

    public void setContractBtcMax(String contractBtcMax) {
        this.contractBtcMax = contractBtcMax;
    }

    public String getContractKcbMin() {
        return contractKcbMin;
    }

    public void setContractKcbMin(String contractKcbMin) {
        this.contractKcbMin = contractKcbMin;
    }

    public String getContractKcbMax() {
        return contractKcbMax;
    }

    public void setContractKcbMax(String contractKcbMax) {
        this.contractKcbMax = contractKcbMax;
    }

    /**
     * Transfer limits are independent of the red-packet limits, so the two may hold different
     * values for the same coin.
     */
    public String getTransferBtcMin() {
        return transferBtcMin;
    }

    public void setTransferBtcMin(String transferBtcMin) {
        this.transferBtcMin = transferBtcMin;
    }

    public String getTransferBtcMax() {
        return transferBtcMax;
    }

    public void setTransferBtcMax(String transferBtcMax) {
        this.transferBtcMax = transferBtcMax;
    }

    public String getTransferKcbMin() {
        return transferKcbMin;
    }

    public void setTransferKcbMin(String transferKcbMin) {
        this.transferKcbMin = transferKcbMin;
    }

    public String getTransferKcbMax() {
        return transferKcbMax;
    }

    public void setTransferKcbMax(String transferKcbMax) {
        this.transferKcbMax = transferKcbMax;
    }

    /**
     * Whether an amount equal to a limit counts as allowed depends on the comparison the caller
     * uses; nothing here decides inclusive or exclusive bounds.
     */
    public String getWithDrawBtcMin() {
        return withDrawBtcMin;
    }

    public void setWithDrawBtcMin(String withDrawBtcMin) {
        this.withDrawBtcMin = withDrawBtcMin;
    }

    public String getWithDrawBtcMax() {
        return withDrawBtcMax;
    }

    public void setWithDrawBtcMax(String withDrawBtcMax) {
        this.withDrawBtcMax = withDrawBtcMax;
    }

    public String getWithDrawKcbMin() {
        return withDrawKcbMin;
    }

    public void setWithDrawKcbMin(String withDrawKcbMin) {
        this.withDrawKcbMin = withDrawKcbMin;
    }

    public String getWithDrawKcbMax() {
        return withDrawKcbMax;
    }

    public void setWithDrawKcbMax(String withDrawKcbMax) {
        this.withDrawKcbMax = withDrawKcbMax;
    }

    /**
     * Recharge limits complete the set: five operations times two coins times min and max gives
     * the twenty fields.
     */
    public String getRechargeBtcMin() {
        return rechargeBtcMin;
    }

    public void setRechargeBtcMin(String rechargeBtcMin) {
        this.rechargeBtcMin = rechargeBtcMin;
    }

    public String getRechargeBtcMax() {
        return rechargeBtcMax;
    }

    public void setRechargeBtcMax(String rechargeBtcMax) {
        this.rechargeBtcMax = rechargeBtcMax;
    }

    public String getRechargeKcbMin() {
        return rechargeKcbMin;
    }

    public void setRechargeKcbMin(String rechargeKcbMin) {
        this.rechargeKcbMin = rechargeKcbMin;
    }

    public String getRechargeKcbMax() {
        return rechargeKcbMax;
    }

    public void setRechargeKcbMax(String rechargeKcbMax) {
        this.rechargeKcbMax = rechargeKcbMax;
    }
}
