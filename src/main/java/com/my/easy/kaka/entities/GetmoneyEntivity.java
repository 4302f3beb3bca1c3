/*
 * Serializable bean holding an amount and the receipt user's id, name and head image URL. The
 * amount is text, and with no setters every field stays null unless filled reflectively.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class GetmoneyEntivity implements Serializable {
    private String amount;
    private String receiptHeadUrl;
    private String receiptId;
    private String receiptName;

    public String getAmount() {
        return amount;
    }

    public String getReceiptHeadUrl() {
        return receiptHeadUrl;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getReceiptName() {
        return receiptName;
    }
}
