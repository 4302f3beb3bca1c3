/*
 * Turns a Map into JSON with a new Gson instance and wraps it as a UTF-8 application/json
 * RequestBody for WalletApi's @Body methods.
 */
package com.my.wallet.api;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequests {

    public static RequestBody toJsonRequestBody(Map<String, ?> args) {
        String json = toJson(args);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static String toJson(Map<String, ?> args) {
        return new Gson().toJson(args);
    }

}
