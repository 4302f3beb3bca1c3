/*
 * Read-only holder of a single string, msgid, with no setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PayString implements Serializable {
    private String msgid;

    public String getMsgid() {
        return msgid;
    }
}
