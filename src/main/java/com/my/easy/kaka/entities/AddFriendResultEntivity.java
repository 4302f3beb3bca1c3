/*
 * Holds a string code and a ValidateEntivity payload, set and read through plain accessors.
 */
package com.my.easy.kaka.entities;

public class AddFriendResultEntivity {
    private String code;
    private ValidateEntivity data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ValidateEntivity getData() {
        return data;
    }

    public void setData(ValidateEntivity data) {
        this.data = data;
    }
}
