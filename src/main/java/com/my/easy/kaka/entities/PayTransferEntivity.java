/*
 * Read-only record of an amount and a payer's head URL, id and name, all strings; the amount is
 * never parsed here.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PayTransferEntivity implements Serializable {
    private String amount;
    private String paymentHeadUrl;
    private String paymentId;
    private String paymentName;

    public String getAmount() {
        return amount;
    }

    public String getPaymentHeadUrl() {
        return paymentHeadUrl;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }
}
