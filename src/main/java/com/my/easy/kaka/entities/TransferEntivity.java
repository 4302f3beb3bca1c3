/*
 * Read-only transfer record: currency name, amount, message and transfer id, all strings that are
 * set only from outside this class.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class TransferEntivity implements Serializable {
    private String currencyName;

    public String getCurrencyName() {
        return currencyName;
    }


    private String amount;
    private String msg;
    private String transId;

    public String getAmount() {
        return amount;
    }

    public String getMsg() {
        return msg;
    }

    public String getTransId() {
        return transId;
    }
}
