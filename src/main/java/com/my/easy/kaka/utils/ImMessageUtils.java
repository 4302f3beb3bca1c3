package com.my.easy.kaka.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Converts IM messages between the socket's JSON and the local tables: the ImMessage itself, the
 * conversation row (MessageEntivity) of the message list, and the moments notice (CircleNums).
 */
public class ImMessageUtils {
    /** SugarRecord's own id is the local row id and never travels on the socket. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == SugarRecord.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /** The socket payload of a message: a JSON object with the ImMessage's fields. */
    public static org.json.JSONObject toJson(ImMessage message) {
        try {
            return new org.json.JSONObject(GSON.toJson(message));
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    /** Parses one message of the socket; null when the text is not a message. */
    public static ImMessage parseImMessage(String json) {
        try {
            return GSON.fromJson(json, ImMessage.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Creates or updates the conversation row a message belongs to and returns it.
     * direction 1: sent by the current user, 2: received (counted as unread unless that chat is open).
     * Chats keep fromid = current user and destid = the friend (fromType 1) or the group (2);
     * system notices (3) keep the message's own fromid and destid, and one row per type; a join request (13, from
     * the applicant) is the owner's own row (fromid = current user, as NewGroupActivity lists them), one per group (destid) and
     * applicant (the content's fromId).
     */
    public static MessageEntivity toMessageEntivity(ImMessage message, int direction) {
        String me = App.getCurrentUserId();
        int fromType = (int) asLong(message.getFromType());
        long fromid = asLong(message.getFromid());
        long destid = asLong(message.getDestid());
        int messageType = (int) asLong(message.getMessageType());
        if (fromType == 1) {
            destid = direction == 1 ? destid : fromid;
        }
        if (fromType != 3 || messageType == 13) {
            fromid = asLong(me);
        }
        List<MessageEntivity> rows = messageType == 13
                ? MessageEntivity.find(MessageEntivity.class, "message_type=? and send_id=? and destid=? and content like ?", "13", me + "", destid + "",
                        "%\"fromId\":\"" + asLong(message.getFromid()) + "\"%")
                : fromType == 3
                ? MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and message_type=?", "3", fromid + "", messageType + "")
                : MessageEntivity.find(MessageEntivity.class, "from_type=? and destid=? and send_id=?", fromType + "", destid + "", me + "");
        MessageEntivity row = rows != null && rows.size() > 0 ? rows.get(0) : new MessageEntivity();
        row.setFromType(fromType);
        row.setFromtype(fromType);
        row.setFromid(fromid);
        row.setDestid(destid);
        row.setSendId(asLong(me));
        row.setContent(message.getContent());
        row.setMessageType(messageType);
        long time = asLong(message.getSendTime());
        row.setTime(time > 0 ? time : System.currentTimeMillis());
        if (fromType == 2) {
            ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, destid);
            if (group != null) {
                row.setGroupname(group.getName());
                row.setImgUrl(group.getHeadUrl());
            }
        } else if (direction == 2) {
            row.setNick(message.getFromname());
            row.setImgUrl(message.getImageIconUrl());
        } else if (row.getNick() == null) {
            ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, destid);
            if (friend != null) {
                row.setNick(friend.getName());
                row.setImgUrl(friend.getHeadUrl());
            }
        }
        if (direction == 2 && (fromType == 3 || App.destid != destid)) {
            row.setMessageNum(row.getMessageNum() + 1);
        }
        row.save();
        return row;
    }

    /** Stores a moments notice (praise 36, comment 37, reply 38) for the current user. */
    public static CircleNums toCircleNums(ImMessage message) {
        CircleNums nums = new CircleNums();
        JSONObject content = null;
        try {
            content = JSONObject.parseObject(message.getContent());
        } catch (RuntimeException e) {
            // plain text content
        }
        nums.setUnicid(App.getCurrentUserId());
        nums.setType((int) asLong(message.getMessageType()));
        nums.setIsread("0");
        nums.setCreattime(asLong(message.getSendTime()));
        nums.setFromuserid(asLong(message.getFromid()) + "");
        nums.setFromusername(message.getFromname());
        nums.setFromuserimgurl(message.getImageIconUrl());
        if (content != null) {
            nums.setFeedid(content.getString("feedId"));
            nums.setMsg(content.getString("text"));
            nums.setImgurl(content.getString("feedImg"));
            nums.setFeedmsg(content.getString("feedText"));
            nums.setCommentId(content.getString("commentId"));
        } else {
            nums.setMsg(message.getContent());
        }
        nums.save();
        return nums;
    }

    private static long asLong(Object value) {
        if (value == null || "".equals(value.toString())) {
            return 0;
        }
        return Long.parseLong(value.toString());
    }
}
