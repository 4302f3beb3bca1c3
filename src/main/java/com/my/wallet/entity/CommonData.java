package com.my.wallet.entity;

/**
 * The wallet API's reply: {code, msg, data}.
 */
public class CommonData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
