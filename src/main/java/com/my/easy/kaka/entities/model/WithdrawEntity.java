/*
 * Holds one msgid; the chat screen fills it with a recalled message's id and sends it.
 */
package com.my.easy.kaka.entities.model;

import java.io.Serializable;

public class WithdrawEntity implements Serializable {
    private String msgid;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
