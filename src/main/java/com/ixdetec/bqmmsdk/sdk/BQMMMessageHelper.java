package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

import org.json.JSONArray;

import java.util.List;

/**
 * Turns what the send listener gets into a message body: an array of [text, "0"] and [sticker code, "1"] pairs,
 * and a readable string where a sticker stands as [its text].
 */
public class BQMMMessageHelper {
    public static JSONArray getFaceMessageData(Emoji emoji) {
        JSONArray data = new JSONArray();
        data.put(pair(emoji.getEmoCode(), "1"));
        return data;
    }

    public static String getFaceMessageString(Emoji emoji) {
        return "[" + emoji.getEmoText() + "]";
    }

    public static JSONArray getMixedMessageData(List<Object> msgList) {
        JSONArray data = new JSONArray();
        for (Object o : msgList) {
            data.put(o instanceof Emoji ? pair(((Emoji) o).getEmoCode(), "1") : pair(String.valueOf(o), "0"));
        }
        return data;
    }

    public static String getMixedMessageString(List<Object> msgList) {
        StringBuilder s = new StringBuilder();
        for (Object o : msgList) {
            s.append(o instanceof Emoji ? getFaceMessageString((Emoji) o) : String.valueOf(o));
        }
        return s.toString();
    }

    private static JSONArray pair(String value, String type) {
        return new JSONArray().put(value).put(type);
    }
}
