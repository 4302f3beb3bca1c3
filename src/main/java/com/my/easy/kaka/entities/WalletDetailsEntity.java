/*
 * Read-only wallet entry: amount, content, direction, type and occurrence time, all strings;
 * direction and type are codes this class does not interpret.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class WalletDetailsEntity implements Serializable {
    private String amount;
    private String content;
    private String moneyDirect;
    private String moneyType;
    private String occurTime;

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getMoneyDirect() {
        return moneyDirect;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getOccurTime() {
        return occurTime;
    }
}
