/*
 * Read-only view of a transfer: message, id, amount, destination id, send time, confirm time and
 * status, all strings with getters only. Times, amount and status are left unparsed for callers to
 * interpret.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class TransferViewEntivity implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    private String id;

    public String getId() {
        return id;
    }


    private String amount;
    private String confirmTime;
    private String destId;
    private String sendTime;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getDestId() {
        return destId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStatus() {
        return status;
    }
}
