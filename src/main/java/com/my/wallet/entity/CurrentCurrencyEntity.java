/*
 * Holds two strings, USD and CNY, stored and returned unparsed through accessors named after the
 * upper-case fields.
 */
package com.my.wallet.entity;

public class CurrentCurrencyEntity {
    private String USD;

    private String CNY;

    public void setUSD(String USD) {
        this.USD = USD;
    }

    public void setCNY(String CNY) {
        this.CNY = CNY;
    }

    public String getUSD() {
        return USD;
    }

    public String getCNY() {
        return CNY;
    }
}
