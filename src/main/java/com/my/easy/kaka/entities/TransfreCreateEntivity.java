/*
 * Read-only holder of a message, an id and an amount, all strings without setters.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class TransfreCreateEntivity implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    private String id;

    public String getId() {
        return id;
    }


    private String amount;

    public String getAmount() {
        return amount;
    }
}
