/*
 * Sends call-signalling chat messages over the socket held in App.socket and tracks whether the
 * server acknowledged them. Each send first checks the socket and asks App to reconnect if it is
 * missing or disconnected. It then starts a background thread for that message. Unless the message
 * type is 33, the thread saves the message and reloads it. It emits the message on the "chat"
 * event every 3 seconds until an acknowledgement arrives or the attempts run out, stores the
 * resulting send state, and posts a SendMessageEvent so listeners can refresh. The class is a
 * lazily created, synchronized singleton.
 */
package com.my.easy.kaka.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.SendMessageEvent;
import com.my.otc.bean.ACKBean;

import io.socket.client.Ack;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatSender {
    private ChatSender() {
    }

    private static ChatSender instance;
    /**
     * Re-read from App.socket before each use, so a socket that App replaces after reconnecting is
     * picked up.
     */
    private Socket socketClient;

    public static synchronized ChatSender getInstance() {
        if (instance == null) {
            instance = new ChatSender();
        }

        return instance;
    }


    /**
     * Builds a call invite with kind 100 and message type 44, with an id of the form
     * "1-from-to-millis". to_id must parse as a long, or NumberFormatException is thrown on the
     * caller's thread before anything is sent.
     */
    public void sendCallInvite(Context context, String call_sid, String to_id, long from, String customParams) {
        long time = System.currentTimeMillis();
        ImMessage createVideoObj = ChatHelper.createMessage(1, 1, 0, 100, "1-" + from + "-" + to_id + "-" + System.currentTimeMillis(), Long.parseLong(to_id), 1, from, call_sid, 44, time, System.currentTimeMillis(), 0, "", 0.0F, customParams);
        sendWithRetry(createVideoObj);
    }

    /**
     * Same as the invite, but with kind 104 and message type 42.
     */
    public void sendCallReply(Context context, String call_sid, String userId, long from, String customParams) {
        long now = System.currentTimeMillis();
        ImMessage msgContent = ChatHelper.createMessage(1, 1, 0, 104, "1-" + from + "-" + userId + "-" + System.currentTimeMillis(), Long.parseLong(userId), 1, from, call_sid, 42, now, System.currentTimeMillis(), 0, "", 0.0F, customParams);
        sendWithRetry(msgContent);
    }


    private void ensureSocketConnected() {
        socketClient = App.socket;
        try {
             // Posts the string event "1108", then splits the config returned by
             // ChatHelper.imConfig on "___" and passes its first two parts to initSocket.
             // Reconnecting is not awaited and exceptions are swallowed; the retry loop's later
             // attempts cover the time until the socket is ready.
             if ((socketClient == null) || !(socketClient.connected())) {
                EventBus.getDefault().post("1108");
                String imConfig = ChatHelper.imConfig(App.getInstance(), "", "", 2);
                if (imConfig != null) {
                    String[] config = imConfig.split("___");
                    App.getInstance().initSocket(config[0], config[1]);
                } else {
                    Log.i("SendCallVoiceAndFace", "setSocket: 空");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each call starts its own thread, so the completion flag and retry count belong to one
     * message.
     */
    public void sendWithRetry(final ImMessage imMessage) {
        ensureSocketConnected();
        new Thread(new Runnable() {
            // The ack callback sets this flag on the socket's thread while the loop reads it, so
            // it is volatile.
            volatile boolean sendCompleted = false;
            int retryCount = 0;
            @Override
            public void run() {
                // 类型 33 的消息不入库
                if ((imMessage.getMessageType() != 33)) {
                    // Saving assigns the database id. The copy reloaded by that id is what gets
                    // sent and updated, while the caller's object only has its send state set.
                    imMessage.save();
                    ImMessage _message = ImMessage.findById(ImMessage.class, imMessage.getId());
                    ImMessageUtils.toMessageEntivity(_message, 1);
                    retrySend(_message);
                } else {
                    retrySend(imMessage);
                }
            }

            // 每 3 秒重发一次，直到收到回执；第 10 次仍未成功则标记为发送失败
            @TargetApi(Build.VERSION_CODES.KITKAT)
            private void retrySend(final ImMessage _message) {
                // The attempt counter goes up to 9 while emitting, one emit every 3 seconds. When
                // the count reaches 9, the message is marked state 2 (failed) without another
                // emit, about 27 seconds after the start. An ack from any earlier emit stops the
                // loop at its next check, and each emit that is acknowledged runs the callback
                // again.
                while (!sendCompleted && retryCount < 10) {
                    if (retryCount == 9) {
                        _message.setSendState(2);
                        if ((_message.getMessageType() != 33)) {
                            _message.save();
                        }
                        imMessage.setSendState(2);
                        if ((imMessage.getMessageType() != 33)) {
                            EventBus.getDefault().post(new SendMessageEvent(1, null));
                        }
                        return;
                    }
                    socketClient = App.socket;
                    retryCount++;
                    // When there is no socket, the attempt is still counted and the thread still
                    // sleeps.
                    if (socketClient != null) {
                        Log.i("info", "发送的图片路径：" + _message.getContent());
                        // The callback parses the reply. If data.info contains "sendTime", info is
                        // read as an ACKBean and the server's send time replaces the local one. A
                        // parse error is printed, and the message is still marked state 1 (sent).
                        socketClient.emit("chat", ImMessageUtils.toJson(_message), (Ack) args -> {
                            final String backMessage = args[0].toString();
                            ImMessage messagePse = ImMessageUtils.parseImMessage(backMessage);
                            try {
                                JSONObject jsonObject = new JSONObject(backMessage);
                                String code = jsonObject.optJSONObject("data").optString("info");
                                if (code.contains("sendTime")) {
                                    ACKBean ackBean = new Gson().fromJson(code, ACKBean.class);
                                    _message.setSendTime(ackBean.getSendTime());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i("info", "发送的图片路径===" + _message.getContent() + "\n" + messagePse);
                            _message.setSendState(1);
                            imMessage.setSendState(1);
                            if ((_message.getMessageType() != 33)) {
                                _message.save();
                            }
                            if ((imMessage.getMessageType() != 33)) {
                                EventBus.getDefault().post(new SendMessageEvent(1, null));
                            }
                            sendCompleted = true;
                        });
                    }
                    try {
                        // An interrupt is printed and the loop goes on; it does not end the
                        // retries.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

}
