/*
 * Builds the JSON message for a call event, joining the given content and type with the current
 * session as destination, the current user as sender, fixed sender fields and a msgId of
 * timestamp, underscore and random double.
 */
package com.my.easy.kaka.callmain;

import com.my.easy.kaka.app.App;

import org.json.JSONObject;

public class CallMessageBuilder {
    public static JSONObject buildMessage(String content, int type) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", content);
            jo.put("destId", App.sessionSign);
            jo.put("fromId", App.getCurrentUserId());
            jo.put("devType", 3);
            jo.put("fromName", "姑姑家");
            jo.put("fromType", 1);
            jo.put("imageIconUrl", "http://203.0.113.10/wmsMobile/upload/37901487490263526.png");
            jo.put("messageType", type);
            jo.put("msgId", System.currentTimeMillis() + "_" + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }
}
