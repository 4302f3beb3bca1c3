package com.my.easy.kaka.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/** JSON helpers. */
public class JsonUtils {
    /** The items of a JSON array as objects of type; null when json is not a JSON array. */
    public static <T> ArrayList<T> jsonToList(String json, Class<T> type) {
        try {
            Gson gson = new Gson();
            ArrayList<T> list = new ArrayList<>();
            for (JsonElement item : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(gson.fromJson(item, type));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
