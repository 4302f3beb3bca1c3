/*
 * Holds one balance row as mutable strings: amounts, an address, a wallet type, coin name and
 * image URL, a status, and moneyRatio and currency. Nothing is parsed or validated, so every field
 * is null until set and accepts any text.
 */
package com.my.wallet.entity;

public class BalanceListEntity {

    private String amount;
    private String address;
    /**
     * Stored apart from amount with no link between them; nothing here keeps one at or below the
     * other.
     */
    private String available;
    private String wallet_type;
    private String coinName;
    private String coinImageUrl;
    private String aboutMoney;
    private String status;

    public String getMoneyRatio() {
        return moneyRatio;
    }

    public void setMoneyRatio(String moneyRatio) {
        this.moneyRatio = moneyRatio;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * These fields are declared after their accessors. Java allows this, and declaration order
     * does not change how the getters and setters above behave.
     */
    private String  moneyRatio;
    private String  currency;
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddress() {
        return address;
    }

    public String getAvailable() {
        return available;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinImageUrl() {
        return coinImageUrl;
    }

    public void setCoinImageUrl(String coinImageUrl) {
        this.coinImageUrl = coinImageUrl;
    }

    public String getAboutMoney() {
        return aboutMoney;
    }

    public void setAboutMoney(String aboutMoney) {
        this.aboutMoney = aboutMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
