/*
 * Holds the reply with getters only: code, the raw data tree and the info text. data stays a Gson
 * JsonElement, so each caller parses it into its own type.
 */
package com.yuyh.library.nets.entities;

import com.google.gson.JsonElement;

/**
 * The reply envelope: {code, data, info}.
 */
public class ResultEntity {

    private int code;
    private JsonElement data;
    private String info;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }
}
