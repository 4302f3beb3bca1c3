/*
 * Serializable bean holding a message, an amount, a count and a total amount, all kept as text
 * rather than numbers; msg is the one field this class reads back.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class AAentivity implements Serializable {
    private String msg;
    private String amt;
    private String counts;
    private String totalAmt;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }
}
