/*
 * Holds the coin name, amount and image shown in the payment password dialog.
 */
package com.my.otc.bean;

/**
 * What the OTC page shows in the payment password dialog (kaka_callPasswordInput).
 */
public class OTCPassEntity {
    private String coinName;
    /**
     * Kept as a string, so the amount is shown as sent, without number formatting.
     */
    private String coinAmount;
    private String coinImg;

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(String coinAmount) {
        this.coinAmount = coinAmount;
    }

    public String getCoinImg() {
        return coinImg;
    }

    public void setCoinImg(String coinImg) {
        this.coinImg = coinImg;
    }
}
