/*
 * Pulls a chat's message history from the server in pages of up to 200 and saves it into the local
 * ImMessage table. onStartCommand resets the paging fields and makes the first request through
 * loadHistory. Each response is handled on the send executor, which stores the messages, deletes
 * withdrawn ones and asks for the next page, using the last processed send time as the cursor.
 * When fewer than 200 messages remain, a "loading finish" event is posted on EventBus, and for
 * receive type 1 the newest send time is acknowledged through confirmOfflineTime. The fields are
 * shared across threads and guarded by the service's monitor.
 */
package com.my.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.my.chat.message.MessageParser;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.OffLineIMmessage;
import com.my.easy.kaka.entities.model.WithdrawEntity;
import com.my.easy.kaka.utils.ThreadPools;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends Service {
    private ApiRepository apiService;
    /**
     * Cursor for the next request. Each processed entry overwrites it, so it ends as the send time
     * of the last entry in a page, and it is 0 on the first request.
     */
    private long sendTime = 0;
    /**
     * Largest send time seen in the current run, later reported to the server by
     * confirmOfflineTime.
     */
    private long lastTime = 0;
    private int totalCount;
    /**
     * Number of 200-message pages when the total is above 200, otherwise 0, which turns off
     * follow-up requests.
     */
    private double pageCount = 0;
    private double loadedPages = 0;
    private int remainCount;
    private int receiveType = 1;
    /**
     * Incremented on each start. Each response compares its captured value against it, and
     * responses from an earlier run are dropped.
     */
    private int runId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            long groupId = intent.getLongExtra("groupid", 0);
            receiveType = intent.getIntExtra("receivetype", 1);
            // msgcount arrives as a string extra, and a missing or non-numeric value throws
            // NumberFormatException here.
            totalCount = Integer.parseInt(intent.getStringExtra("msgcount"));
            Logger.errorTag("ChatService==>", groupId + "," + totalCount);
            runId++;
            if (sendTime != 0) {
                sendTime = 0;
            }
            if (pageCount != 0) {
                pageCount = 0;
            }
            if (loadedPages != 0) {
                loadedPages = 0;
            }
            if (lastTime != 0) {
                lastTime = 0;
            }
            // Example: 450 messages gives pageCount ceil(450/200) = 3 and a first request for 200.
            // 150 messages leaves pageCount at 0 and requests all 150 at once.
            if (totalCount > 200) {
                pageCount = Math.ceil((double) totalCount / 200);
                Logger.errorTag("synchronized循环：", "" + pageCount);
                loadHistory(groupId, 200);
            } else {
                loadHistory(groupId, totalCount);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 获取单聊离线消息
     */
    private void loadHistory(final long groupId, int indexCount) {
        if (apiService == null) {
            apiService = ApiRepository.getInstance();
        }
        // Captured so the asynchronous callback can tell whether a newer onStartCommand has begun
        // in the meantime.
        final int currentRun = runId;
        Logger.errorTag("synchronized循环：", "" + sendTime);
        apiService.getUserHistoryMsgs(groupId + "", receiveType, indexCount, sendTime).
                subscribe(new BaseObserver() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.error("单聊获取历史消息内容：错误：" + e.getDisplayMessage());
                        // On failure the finish event is still posted so listeners stop waiting,
                        // and no further page is requested.
                        EventBus.getDefault().post("loading finish");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleOfflineMessages((OffLineIMmessage) o);
                    }

                    public void handleOfflineMessages(final OffLineIMmessage offlineMessage) {
                        ThreadPools.getSendExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (ChatService.this) {
                                // A response from an earlier run is dropped without touching the
                                // current run's counters.
                                if (currentRun != runId) {
                                    return;
                                }
                                List<OffLineIMmessage.InfoBean> infoBeen = offlineMessage.getInfo();
                                Logger.error("单聊获取历史消息内容：" + JSONObject.toJSONString(offlineMessage));
                                Logger.errorTag("ChatService==>", "" + infoBeen.size());
                                // An empty page ends paging without counting a page or posting the
                                // finish event.
                                if (infoBeen.size() == 0) {
                                    com.orhanobut.logger.Logger.d("单聊获取历史消息内容：离线消息获取完了");
                                } else {
                                    List<ImMessage> list = new ArrayList<>();
                                    List<String> withdrawList = new ArrayList<>();
                                    for (int i = 0; i < infoBeen.size(); i++) {
                                        OffLineIMmessage.InfoBean infoBean = infoBeen.get(i);
                                        if (infoBean != null) {
                                            sendTime = Long.parseLong(infoBean.getSendTime());
                                            if (lastTime < Long.parseLong(infoBean.getSendTime())) {
                                                lastTime = Long.parseLong(infoBean.getSendTime());
                                            }
                                            if ("32".equals(infoBean.getMessageType())) {
                                                //收集要撤回的消息的msgId，批量保存后从本地db中删除
                                                Gson gson = new Gson();
                                                WithdrawEntity withdrawEntity = gson.fromJson(infoBean.getContent(), WithdrawEntity.class);
                                                withdrawList.add(withdrawEntity.getMsgid());
                                            }
                                            // Withdrawal entries are still passed to the parser,
                                            // and only entries it turns into a non-null ImMessage
                                            // are saved.
                                            ImMessage xmppMessage = MessageParser.parse(null, JSONObject.toJSONString(infoBean));
                                            if (xmppMessage != null) {
                                                list.add(xmppMessage);
                                            }
                                        }
                                    }
                                    // All parsed messages are saved in one transaction before the
                                    // withdrawn ids are deleted, so a withdrawn message that
                                    // arrived in this same page is removed too.
                                    ImMessage.saveInTx(list);
                                    for (String msgId : withdrawList) {
                                        ImMessage.deleteAll(ImMessage.class, "msg_id=?", msgId);
                                    }
                                    Logger.errorTag("synchronized循环1111111：", "" + list.size());
                                    loadedPages++;
                                    // Example with 450 total: remainCount is 250 after page 1, 50
                                    // after page 2, and -150 after page 3.
                                    remainCount = totalCount - (int) loadedPages * 200;
                                    // This fires whenever fewer than 200 remain. With 450 total it
                                    // fires after page 2 and again after page 3, and with 150
                                    // total it fires after the only page.
                                    if (remainCount < 200) {
                                        EventBus.getDefault().post("loading finish");
                                        if (1 == receiveType) {
                                            confirmOfflineTime();
                                        }
                                    }
                                    // Follow-up requests happen only in multi-page runs, and the
                                    // size asked for is the remainder once it drops under 200.
                                    // With 450 total, the third request asks for 50.
                                    if (0 != pageCount) {
                                        if (loadedPages < pageCount) {
                                            Logger.errorTag("synchronized循环1111111：", remainCount + "," + (int) (pageCount - 1) * 200);
                                            if (remainCount < 200) {
                                                loadHistory(groupId, remainCount);
                                                Logger.errorTag("synchronized循环8《200：", "走这里《200");
                                            } else {
                                                loadHistory(groupId, 200);
                                                Logger.errorTag("synchronized循环8》200：", "走这里》200");
                                            }
                                        }
                                    }
                                }
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Sends the current user id and lastTime to the acknowledgement endpoint and ignores both the
     * result and any error.
     */
    private void confirmOfflineTime() {
        Logger.errorTag("确认离线的最后一个时间：", lastTime);
        apiService.ackUserOffLineMsgs(Long.parseLong(App.getCurrentUserId()), lastTime)
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onApiError(ApiException e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleEmptyCallback((String) o);
                    }

                    public void handleEmptyCallback(String o) {

                    }
                });
    }
}
