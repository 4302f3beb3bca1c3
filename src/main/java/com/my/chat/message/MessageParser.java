package com.my.chat.message;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.utils.ImMessageUtils;

/**
 * Turns one stored (offline) message of the server into a chat row, the way ImSocketMessageHandler
 * shows a live one: the wire messageType gives the row's view type, one for the current user's own
 * messages and one for the others'. Nothing is saved here. Returns null for what is not a chat row.
 */
public class MessageParser {
    /** wire messageType -> {view type when sent by the current user, view type when received} */
    private static final SparseArray<int[]> TYPES = new SparseArray<>();

    static {
        int[][] table = {{3, 3, 2}, {4, 25, 26}, {16, 5, 4}, {17, 7, 6}, {18, 9, 10}, {19, 8, 8}, {20, 12, 12},
                {21, 13, 13}, {22, 14, 14}, {28, 62, 63}, {29, 15, 16}, {30, 27, 28}, {32, 18, 18}, {40, 35, 35},
                {42, 104, 105}, {43, 106, 106}, {44, 100, 101}, {45, 102, 103}, {46, 36, 37}, {53, 38, 38}, {54, 39, 39},
                {59, 47, 47}, {66, 41, 42}, {67, 44, 44}, {68, 43, 43}, {69, 45, 45}, {70, 11, 11}, {71, 46, 46},
                {80, 69, 69}, {2000, 66, 67}, {2001, 68, 68}, {2002, 64, 65}};
        for (int[] row : table) {
            TYPES.put(row[0], new int[]{row[1], row[2]});
        }
    }

    public static ImMessage parse(Context context, String json) {
        ImMessage message = ImMessageUtils.parseImMessage(json);
        if (message == null) {
            return null;
        }
        // the current account's row, as ImSocketMessageHandler keeps them (send_id: the user a row belongs to)
        if (App.getCurrentUserId() != null) {
            message.setSendId(Long.parseLong(App.getCurrentUserId()));
        }
        boolean mine = ("" + message.getFromid()).equals(App.getCurrentUserId());
        int messageType = message.getMessageType();
        if (messageType == 2) {
            if (mine) {
                if (!message.getContent().contains("msgString")) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgString(message.getContent());
                    message.setContent(new Gson().toJson(msgEntity));
                }
                message.setMessageType(34);
                message.setType(21);
            } else {
                message.setType(0);
            }
        } else if (messageType == 34) {
            MsgEntity msgEntity;
            try {
                msgEntity = new Gson().fromJson(message.getContent(), MsgEntity.class);
            } catch (RuntimeException e) {
                return null;
            }
            boolean codes = msgEntity != null && msgEntity.getMsgCodes() != null && !"".equals(msgEntity.getMsgCodes());
            message.setType(mine ? (codes ? 19 : 21) : (codes ? 20 : 22));
        } else {
            int[] types = TYPES.get(messageType);
            if (types == null) {
                return null;
            }
            message.setType(mine ? types[0] : types[1]);
        }
        message.setSendState(1);
        return message;
    }
}
