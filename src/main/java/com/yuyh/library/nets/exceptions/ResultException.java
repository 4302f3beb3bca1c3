package com.yuyh.library.nets.exceptions;

import com.google.gson.JsonElement;

import java.io.IOException;

/**
 * A reply whose envelope code is not a success. The fields are the envelope's ({code, data, info}),
 * so the message (the whole reply) reads back into one with Gson.
 */
public class ResultException extends IOException {

    private int code;
    private JsonElement data;
    private String info;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
        this.info = msg;
    }

    public int getErrCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return info;
    }
}
