/*
 * Takes each raw socket payload, parses it into an ImMessage and routes it by messageType through
 * one large switch in onMessage. Before routing, it tags the message with the current account and
 * drops three kinds of message: repeats already stored under the same msg_id and account, payloads
 * with no device type or sender, and senders the destination user has blacklisted. Most chat
 * branches give the message a local display type, save it, post it on EventBus for an open chat
 * screen, and post a MessageEntivity built by ImMessageUtils for the conversation list. Other
 * branches edit stored groups, friends, pins or notification settings, or start the login, call,
 * pay or PC-login screens. State shared across calls lives in the static prefs handle and in App's
 * static fields.
 */
package com.my.easy.kaka.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.my.chat.bean.DeleteMemberBean;
import com.my.chat.bean.SetTopContentBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.EventEntity;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.GroupApplyEntivity;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.PCLoginEntity;
import com.my.easy.kaka.entities.TipEntity;
import com.my.easy.kaka.entities.VoiceEntivity;
import com.my.easy.kaka.uis.activities.AScallActivity;
import com.my.easy.kaka.uis.activities.PCScanLoginActivity;
import com.my.easy.kaka.uis.activities.PayActivity;
import com.my.login.controller.LoginActivity;
import com.my.wallet.util.EventMessage;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.prefs.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Has only static members and is never instantiated here; every incoming socket message enters
 * through onMessage.
 */
public class ImSocketMessageHandler {
    public static String TAG = "ServiceDataAnalyse";
    /**
     * Replaced at the start of every onMessage call and again in the logout branches. The
     * notification cases read and write PhoneNotification through it, so they depend on the
     * assignment made when the call starts.
     */
    private static SpUtils prefs;
    /**
     * Captured once when the class loads. It serves as the Context for every Intent, string lookup
     * and broadcast in the switch.
     */
    private static App app = App.getInstance();

    /**
     * Either data or the first extra argument carries the payload text. Each message type below
     * chooses its own mix of database writes, EventBus posts, broadcasts and screen launches.
     * Every branch runs on the caller's thread, except the worker thread in the default branch.
     */
    public static void onMessage(String data, Object... args) {
        prefs = new SpUtils(app, "judgmentFirstEntry");
        // When data is null, the payload is read from args[0], so a caller passing null data must
        // pass at least one extra argument.
        String s = data != null ? data : args[0].toString();

        com.yuyh.library.utils.log.Logger.errorTag(TAG, "Thread id:" + Thread.currentThread().getId() + "  \n --接收到的socke-- \n" + s);

        // Unparseable payloads come back as null and are ignored, so nothing is logged past this
        // point for them.
        ImMessage imMessage = ImMessageUtils.parseImMessage(s);
        if (imMessage == null) {
            return;
        }
        // Rows are kept per account: send_id is the user they belong to, as for the rows this user sends.
        if (App.getCurrentUserId() != null) {
            // getCurrentUserId returns a decimal string, which is parsed to a long here. With no
            // logged-in user, send_id keeps whatever value the parser set.
            imMessage.setSendId(Long.parseLong(App.getCurrentUserId()));
        }
        // Duplicate detection keys on the pair of msg_id and the current account. The same server
        // message delivered twice, or replayed after reconnect, stops here before any save or
        // post.
        List<ImMessage> find = ImMessage.find(ImMessage.class, "msg_id=? and send_id=?", imMessage.getMsgId(), App.getCurrentUserId() + "");
        if (find != null && find.size() > 0) { //消息重复
            Logger.errorTag(TAG, "消息重复了" + find);

            return;
        }

        com.yuyh.library.utils.log.Logger.errorTag("写入txt", "\n --接收到的socke转换后--\n" + imMessage);


        Integer devType = imMessage.getDevType();
        Long mFormId = imMessage.getFromid();

        // Every branch below compares or stores fromid, and some inspect devType, so a message
        // missing either is dropped rather than routed.
        if (devType == null || mFormId == null) {
            return;
        }

        // Checked before the switch, so a blacklisted sender's message is neither saved nor
        // posted, whatever its type.
        if (isSenderBlacklisted(imMessage)) {

            return;
        }

        // Stays null in the branches that build no conversation row. The branches that post it
        // unguarded assign it on every path that reaches the post, except the devType-gated ones,
        // which post inside their own block.
        MessageEntivity messageEntivity = null;
        // Direction handed to toMessageEntivity: 1 marks a message sent by this account (for
        // example from another device), 2 marks one received. Branches that can be either set it
        // to 1 when fromid matches the current user.
        int direction = 2;
        // Cases are server message types. The values passed to setType are the local display types
        // stored with the row and read by the chat and list screens.
        switch (imMessage.getMessageType()) {
            case 1:

                // Passed straight to subscribers without saving or building a conversation row.
                EventBus.getDefault().post(imMessage);

                break;
            case 2:

                // Ids are compared as text: a fromid of 1001 becomes "1001" and matches a current
                // user id of "1001". If there is no current user, equals(null) is false, so the
                // message takes the received path.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    String content = imMessage.getContent();

                    // Own text messages are stored in the same JSON shape as type 34. Content
                    // already containing msgString is kept as is; plain text such as hi is wrapped
                    // as a serialized MsgEntity whose msgString is hi.
                    if (content.contains("msgString")) {
                        imMessage.setContent(content);
                    } else {
                        MsgEntity msgEntity = new MsgEntity();
                        msgEntity.setMsgString(imMessage.getContent());
                        String s1 = new Gson().toJson(msgEntity);
                        imMessage.setContent(s1);
                    }

                    imMessage.setContent(imMessage.getContent());

                    // Rewrites the message as an own type-34 text with display type 21, the value
                    // case 34 also uses for own messages without msgCodes, so both arrive in one
                    // stored form.
                    imMessage.setMessageType(34);
                    imMessage.setType(21);
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                } else {
                    // Received text keeps its raw content and is given display type 0.
                    imMessage.setType(0);
                    EventBus.getDefault().post(imMessage);

                    imMessage.save();

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);

                }

                // Both paths of case 2 assign messageEntivity, so the conversation-list post
                // always carries a row here.
                EventBus.getDefault().post(messageEntivity);


                break;
            case 3:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {// 发送的消息
                    // Case 3 maps an own message to display type 3 and a received one to display
                    // type 2. The own path is saved unread with sendState 1, like the other
                    // own-message branches.
                    imMessage.setType(3);
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();

                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                } else {
                    imMessage.setType(2);

                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);

                    imMessage.save();

                }
                EventBus.getDefault().post(messageEntivity);

                break;
            //4 文件消息
            case 4:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {// 发送的消息

                    imMessage.setType(25);
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                    EventBus.getDefault().post(messageEntivity);


                } else {// 别人发来的消息
                    imMessage.setType(26);
                    String content = imMessage.getContent();
                    // Received file content must be JSON that Gson can map to FileMsgEntivity.
                    FileMsgEntivity fileMsgEntivity = new Gson().fromJson(content, FileMsgEntivity.class);
                    // When the payload mentions filished, the flag is forced to false before the
                    // content is re-serialized, so the receiving side starts with the file marked
                    // not finished.
                    if (content.contains("filished")) {
                        fileMsgEntivity.setFilished(false);
                    }
                    String s1 = new Gson().toJson(fileMsgEntivity);
                    imMessage.setContent(s1);

                    EventBus.getDefault().post(imMessage);
                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);

                    imMessage.save();

                }

                break;
            case 5:

                break;

            case 6:

                break;
            case 7:

                // Friend removal. The content JSON's userId names the other party, and the
                // matching friend row is deleted if present.
                ImFriendEntivity friendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, Long.parseLong(JSONObject.parseObject(imMessage.getContent()).getString("userId")));
                if (friendEntivity != null) {
                    friendEntivity.delete();
                }

                String userId = JSONObject.parseObject(imMessage.getContent()).getString("userId");


                // Deletes private (from_type 1) messages in both directions between the sender and
                // userId. With sender 5 and userId 9, rows 5→9 and 9→5 both go.
                ImMessage.deleteAll(ImMessage.class, " from_type=? and ((destid=? and fromid=?) or  (destid=? and fromid=?)) ", "1", imMessage.getFromid() + "", userId + "", userId + "", imMessage.getFromid() + "");
                // Removes the private conversation row from the sender to userId.
                MessageEntivity.deleteAll(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", imMessage.getFromid() + "", userId + "");
                // Also clears type-11 conversation rows that came from userId. Those are the rows
                // case 11 produces.
                MessageEntivity.deleteAll(MessageEntivity.class, "fromid = ? and message_type = ? ", userId + "", "11");
                // Integer and String codes are separate EventBus event types, so 1003 and "1001"
                // reach different subscribers.
                EventBus.getDefault().post(1003);
                EventBus.getDefault().post("1001");
                EventBus.getDefault().post("1105");

                break;


            case 8:
                // Marks the message as a group message (from_type 2) with display type 31 before
                // it is posted and stored.
                imMessage.setFromType(2);
                imMessage.setType(31);

                EventBus.getDefault().post(imMessage);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                imMessage.save();
                break;

            case 9:
                // Member removal is handled only when it arrives as a system message (from_type
                // 3); anything else is logged and dropped.
                if (imMessage.getFromType() != 3) {
                    Logger.errorTag(TAG, "不是系统消息");

                    return;
                }
                String content = imMessage.getContent();
                DeleteMemberBean deleteMemberBean = JSONObject.parseObject(content, DeleteMemberBean.class);
                // Content is parsed as a DeleteMemberBean, and each removed member is handled in
                // turn. An empty list does nothing.
                List<DeleteMemberBean.RemoveMembersBean> removeMembers = deleteMemberBean.getRemoveMembers();

                for (int i = 0; i < removeMembers.size(); i++) {
                    DeleteMemberBean.RemoveMembersBean removeMembersBean = removeMembers.get(i);

                    // With ext "2", the loop looks for either the current user among the removed
                    // members or the current user as the sender. A member matching neither is
                    // skipped, and the loop moves on.
                    if ("2".equals(imMessage.getExt())) {
                        // The current account itself was removed, so the group, its conversation
                        // row and all its messages stored for this account are deleted, and list
                        // screens are told to refresh.
                        if (App.getCurrentUserId().equals(removeMembersBean.getUserId() + "")) {

                            String s1 = imMessage.getDestid() + "";

                            String userId_2 = App.getCurrentUserId();

                            ImGroupEntivity.deleteAll(ImGroupEntivity.class, "id=?", s1);
                            MessageEntivity.deleteAll(MessageEntivity.class, "from_type=? and send_id=? and destid=?", "2", userId_2 + "", s1);
                            ImMessage.deleteAll(ImMessage.class, "from_type=? and send_id=? and destid=?", "2", userId_2, s1);
                            EventBus.getDefault().post("1101");
                            EventBus.getDefault().post(1010);
                            EventBus.getDefault().post(1020);
                            // This break leaves only the for loop, and the switch then ends at the
                            // break that follows the loop.
                            break;
                        } else if (App.getCurrentUserId().equals("" + imMessage.getFromid())) {
                            imMessage.setFromType(2);
                            imMessage.setType(32);
                            imMessage.save();
                            EventBus.getDefault().post(imMessage);

                            MessageEntivity messageEntivity1 = ImMessageUtils.toMessageEntivity(imMessage, 2);
                            EventBus.getDefault().post(messageEntivity1);

                            break;
                        }

                    } else {
                        imMessage.setFromType(2);
                        imMessage.setType(32);
                        imMessage.save();
                        EventBus.getDefault().post(imMessage);

                        MessageEntivity messageEntivity1 = ImMessageUtils.toMessageEntivity(imMessage, 2);
                        EventBus.getDefault().post(messageEntivity1);


                    }

                }


                break;

            //10 被邀请进群
            case 10:
                Logger.errorTag(TAG, "创建群组群组ImMessage:" + imMessage.toString());

                // The invite is turned into a group tip: version reset to 0, display type 40, and
                // the payload replaced by the localized invitation text before saving.
                imMessage.setFromType(2);

                imMessage.setVersion(0);
                imMessage.setType(40);
                imMessage.setContent(app.getString(R.string.you_are_invited_join_group));


                imMessage.save();
                MessageEntivity messageEntivity3 = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(imMessage);
                EventBus.getDefault().post(messageEntivity3);

                break;

            case 11:
                // Not saved. Only a conversation row is posted, followed by the string event that
                // the friends tab listens for.
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);
                EventBus.getDefault().post("MAIN_FRIENTS_TIP");
                break;

            case 12:

                // Forwarded to subscribers as is; nothing is stored.
                EventBus.getDefault().post(imMessage);

                break;
            //13 加群申请: the group owner's request row, listed by NewGroupActivity
            case 13:
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);
                break;
            //14 加群申请被通过
            case 14:
                // Acceptance is acted on only when it arrives as a system message (from_type 3).
                // It is then posted both as the message and as a fixed string event.
                if (imMessage.getFromType() == 3) {

                    EventBus.getDefault().post(imMessage);
                    EventBus.getDefault().post("加群请求被通过");
                }
                break;
            //15 其他设备登录同一账号
            case 15:
                // The kick applies only when the notice names this account as sender. Otherwise
                // only integer event 1006 is posted.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {  //退回登录页面
                    // Posted before any state is cleared, so subscribers still see the logged-in
                    // session when they receive it.
                    EventBus.getDefault().post(15);

                    App.socketConnected = true;
                    Intent loginIntent = new Intent(app, LoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginIntent.putExtra("toast", app.getString(R.string.theuserisloginbyother));
                    ChatHelper.loginState(app, false, 1);

                    // setFlags replaces the flags added above. The login screen starts as a fresh
                    // task with the old back stack cleared, and the toast extra carries the
                    // reason.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The socket is disconnected and the reference nulled before the login screen
                    // opens.
                    if (App.getInstance().getSocket() != null) {
                        App.getInstance().getSocket().disconnect();
                    }
                    App.socket = null;

                    // Deletes the stored token, user id, phone and code, plus the user id key in
                    // the wahu store, then blanks App.token and App.userId. Later calls to
                    // getCurrentUserId depend on these values.
                    prefs = new SpUtils(app, "judgmentFirstEntry");
                    prefs.remove("TOKEN_VALUE");
                    prefs.remove("USERID_VALUE");
                    prefs.remove("PHONE_VALUE");
                    prefs.remove("CODE_VALUE");
                    com.blankj.utilcode.util.SPUtils.getInstance("wahu").remove("useridkey");
                    App.token = "";
                    App.userId = "";

                    app.startActivity(loginIntent);
                } else {
                    EventBus.getDefault().post(1006);
                }
                com.yuyh.library.utils.log.Logger.errorTag(TAG, "测试失效其他设备登录同一账号" + "==登录异常");


                break;

            //  16 语音消息
            case 16:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    imMessage.setType(5);
                    VoiceEntivity voiceEntivity = new Gson().fromJson(imMessage.getContent(), VoiceEntivity.class);

                    // The URL from the content is used only when it is not empty; otherwise the
                    // fileUrl already on the message is kept.
                    imMessage.setFileUrl(NumberUtils.isEmpty(voiceEntivity.getUrl()) ? imMessage.getFileUrl() : voiceEntivity.getUrl());

                    imMessage.setUserVoiceTime(voiceEntivity.getTime());
                    imMessage.setSendState(1);
                    imMessage.setRead(false);

                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);

                } else {
                    // If the content cannot be read as a VoiceEntivity, the message falls back to
                    // display type 0 and is stored as plain text.
                    try {
                        imMessage.setType(4);
                        VoiceEntivity voiceEntivity = new Gson().fromJson(imMessage.getContent(), VoiceEntivity.class);
                        imMessage.setUserVoiceUrl(voiceEntivity.getUrl());

                        imMessage.setUserVoiceTime(voiceEntivity.getTime());
                    } catch (Exception e) {
                        imMessage.setType(0);
                        imMessage.setContent(imMessage.getContent());
                    }

                    EventBus.getDefault().post(imMessage);

                    imMessage.save();
                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);


                }
                EventBus.getDefault().post(messageEntivity);


                break;

            case 17:
                // Own copies are shown only when devType is 4. For any other device type nothing
                // is stored or posted, and messageEntivity stays null.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {

                    if (4 == imMessage.getDevType()) {


                        imMessage.setType(7);
                        imMessage.setSendState(1);
                        imMessage.setRead(true);

                        imMessage.save();
                        EventBus.getDefault().post(imMessage);

                        messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                        EventBus.getDefault().post(messageEntivity);

                    }

                } else {
                    // Received messages of this type get display type 6 and are stored as already
                    // read.
                    imMessage.setType(6);
                    imMessage.setSendState(1);
                    imMessage.setRead(true);

                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);

                }


                break;
            case 18:
                // Same device-type 4 gate as case 17: own copies get display type 9, and received
                // ones get display type 10, both stored as read.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {

                    if (4 == imMessage.getDevType()) {

                        imMessage.setType(9);
                        imMessage.setSendState(1);
                        imMessage.setRead(true);

                        imMessage.save();
                        EventBus.getDefault().post(imMessage);

                        messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                        EventBus.getDefault().post(messageEntivity);

                    }

                } else {
                    imMessage.setType(10);
                    imMessage.setSendState(1);
                    imMessage.setRead(true);

                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);

                }

                break;
            case 19:
                // Stored with display type 8 and posted as received, whoever sent it.
                imMessage.setType(8);
                imMessage.setSendState(1);
                imMessage.setRead(false);

                imMessage.save();

                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;
            case 20:
                // Stored read with display type 12 and posted as received.
                imMessage.setType(12);
                imMessage.setSendState(1);
                imMessage.setRead(true);

                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;


            case 21:

                // Stored unread with display type 13 and posted as received.
                imMessage.setType(13);
                imMessage.setSendState(1);
                imMessage.setRead(false);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);


                break;
            case 22:
                imMessage.setType(14);

                // For group messages (from_type 2) sender and destination are swapped before
                // saving. With fromid 7 and destid 300, the row is stored with fromid 300 and
                // destid 7.
                if (imMessage.getFromType() == 2) {
                    // 交换发送方和接收方
                    Long destid = imMessage.getDestid();
                    Long fromid = imMessage.getFromid();
                    imMessage.setFromid(destid);
                    imMessage.setDestid(fromid);
                }
                imMessage.setSendState(1);
                imMessage.setRead(false);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;
            case 23:

                EventBus.getDefault().post(imMessage);
                break;

            case 24:

                // Private messages (from_type 1) of this type are dropped. Other origins are
                // stored with display type 33.
                if (imMessage.getFromType() == 1) {
                    return;
                }

                imMessage.setType(33);
                imMessage.setSendState(1);
                imMessage.setRead(false);

                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;
            case 25:
                Logger.errorTag(TAG, "onMessage: MESSAGE_TYPR_GROUP_CHANGE" + imMessage.toString());
                EventBus.getDefault().post(imMessage);
                break;
            case 26:
                // Long.valueOf only boxes the sender id for the equals call. The event carries "3"
                // when the current user sent the message to their own id.
                if (Long.valueOf(imMessage.getFromid()).equals(imMessage.getDestid()) && ("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {

                    EventEntity eventEntity = new EventEntity("", "3");
                    eventEntity.setGroupcontent(imMessage.getContent());
                    EventBus.getDefault().post(eventEntity);

                } else if (("" + imMessage.getDestid()).equals(App.getCurrentUserId()) && !("" + imMessage.getFromid()).equals(App.getCurrentUserId())
                ) {
                    EventEntity eventEntity = new EventEntity("", "4");
                    eventEntity.setGroupcontent(imMessage.getContent());
                    EventBus.getDefault().post(eventEntity);
                }


                break;
            case 27:
                // Only re-tagged as a group message and posted; nothing is stored.
                imMessage.setFromType(2);
                EventBus.getDefault().post(imMessage);

                break;
            case 28:
                // Own copies become display type 62 with direction 1; received ones become 63 with
                // the default direction 2.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    imMessage.setType(62);
                    direction = 1;
                } else {
                    imMessage.setType(63);
                }
                imMessage.save();

                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, direction);
                EventBus.getDefault().post(messageEntivity);


                break;

            case 29:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {// 发送的消息

                    // Case 29 maps own copies to display type 15 and received ones to 16,
                    // following the same save-and-post pattern as case 3.
                    imMessage.setType(15);
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();

                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                } else {
                    imMessage.setType(16);

                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);

                    imMessage.save();

                }
                EventBus.getDefault().post(messageEntivity);

                break;
            case 30:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {// 发送的消息

                    // Case 30 maps own copies to display type 27 and received ones to 28.
                    imMessage.setType(27);
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();

                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                } else {
                    imMessage.setType(28);

                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);

                    imMessage.save();

                }
                EventBus.getDefault().post(messageEntivity);

                break;
            //  32   撤回
            case 32:

                com.yuyh.library.utils.log.Logger.error("撤回撤回-----------------------------------------------------在线");
                // A recall is stored as display type 18. The conversation row is posted before the
                // save and the message event after it.
                imMessage.setType(18);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                imMessage.save();

                EventBus.getDefault().post(imMessage);
                break;

            case 33:
                break;

            case 34:
                // The display type is chosen by whether the content's MsgEntity has a non-empty
                // msgCodes: own copies become 19 with codes and 21 without, received ones 20 with
                // codes and 22 without.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {  //自己发出的
                    String content33 = imMessage.getContent();
                    try {
                        MsgEntity msgEntity = new Gson().fromJson(content33, MsgEntity.class);
                        if (msgEntity.getMsgCodes() != null && !"".equals(msgEntity.getMsgCodes())) {

                            imMessage.setType(19);
                        } else {
                            imMessage.setType(21);
                        }
                    } catch (Exception e) {
                        Logger.errorTag(TAG, "解析失败");
                        return;
                    }
                    imMessage.setSendState(1);
                    imMessage.setRead(false);

                    imMessage.save();

                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                } else {
                    try {
                        MsgEntity msgEntity = new Gson().fromJson(imMessage.getContent(), MsgEntity.class);
                        if (msgEntity.getMsgCodes() != null && !"".equals(msgEntity.getMsgCodes())) {
                            imMessage.setType(20);

                        } else {
                            imMessage.setType(22);

                        }
                        EventBus.getDefault().post(imMessage);

                        messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);


                        imMessage.save();
                    } catch (Exception e) {
                        Logger.errorTag(TAG, "onMessage: 消息解析异常" + e.toString());
                    }

                }
                if (messageEntivity != null) {
                    EventBus.getDefault().post(messageEntivity);
                    Logger.errorTag(TAG, "onMessage: 转换后:发送消息列表消息");

                }
                break;
            case 40:
                // Stored with display type 35. The message and its conversation row are posted
                // before the save.
                imMessage.setType(35);
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);

                EventBus.getDefault().post(messageEntivity);

                imMessage.save();
                break;
            case 36:
            case 37:
            case 38:
                Logger.errorTag(TAG, "type==" + imMessage.getMessageType() + "===" + s);
                // Types 36 to 38 are not stored as chat rows. They are converted into a CircleNums
                // event for the moments feature.
                CircleNums circleNums = ImMessageUtils.toCircleNums(imMessage);
                EventBus.getDefault().post(circleNums);

                break;

            case 39:
                // Posted and then saved with the server's own type unchanged.
                EventBus.getDefault().post(imMessage);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);
                imMessage.save();    //保存

                break;

            // 跳转支付
            case 41:

                Intent payIntent = new Intent(app, PayActivity.class);

                payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole message rides on the Intent as the topay extra. NEW_TASK is needed
                // because the start comes from the application Context.
                payIntent.putExtra("topay", imMessage);

                app.startActivity(payIntent);

                break;
            // 42 语音请求
            case 42:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    // An own call request from another device is saved and posted without changing
                    // its type and without a conversation row.
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                } else {
                    imMessage.getSendTime();
                    // Measures time since App.startTime. For example, if the app started 2000 ms
                    // ago, the request is stored and listed but no call screen is opened.
                    long timeDifference = System.currentTimeMillis() - App.startTime;
                    Logger.errorTag(TAG, "语音==时间差==" + timeDifference);
                    // Every received request is first stored as display type 105 with a
                    // conversation row, before the timing and state checks decide whether to ring.
                    imMessage.setType(105);
                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    if (messageEntivity != null) {
                        EventBus.getDefault().post(messageEntivity);
                    }
                    Logger.errorTag(TAG, "别人语音请求转换为消息列表：" + messageEntivity);
                    imMessage.save();
                    // 3秒内的请求不再处理
                    if (timeDifference <= 3000L) {
                        Logger.errorTag(TAG, "语音==时间差=== 走了==：" + timeDifference + " messageType :"
                                + App.messageType + "当前时间：" + System.currentTimeMillis());

                        return;
                    }
                    // A call screen opens only when the app is neither in a call nor flagged in
                    // foreground and the content is "1". AScallActivity gets TYPE "2" plus the
                    // caller's name and avatar, and sessionSign is set to the caller.
                    if (!App.inCall && !App.inForeground) {
                        if (imMessage.getContent().equals("1")) {//正常处理
                            Logger.errorTag(TAG, "语音：正常处理");

                            Intent voiceCallIntent = new Intent(app, AScallActivity.class);
                            voiceCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            voiceCallIntent.putExtra("FROM_ID", imMessage.getFromid() + "");
                            voiceCallIntent.putExtra("dest_ID", imMessage.getDestid() + "");
                            voiceCallIntent.putExtra("TYPE", "2");
                            voiceCallIntent.putExtra("NAME", imMessage.getFromname());
                            voiceCallIntent.putExtra("HEAD_URL", imMessage.getImageIconUrl());
                            App.sessionSign = imMessage.getFromid() + "";
                            app.startActivity(voiceCallIntent);

                        } else if (imMessage.getContent().equals("0")) {
                            Logger.errorTag(TAG, "语音：等于0 的情况:打开接收界面:");

                        }
                    } else {
                        // While busy or in foreground, content "0" or "1" is posted for the active
                        // screen instead of opening a new one.
                        if (imMessage.getContent().equals("0") | imMessage.getContent().equals("1")) {
                            EventBus.getDefault().post(imMessage);
                        }
                        Logger.errorTag(TAG, "语音：App.iscallvideoing || App.iscallvoiceing==" + App.inCall + " || " + App.inForeground);
                    }

                }

                break;
            case 44:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                } else {


                    // Same 3000 ms start-up window as case 42, measured before the row is stored
                    // as display type 101.
                    long nTime = System.currentTimeMillis() - App.startTime;
                    imMessage.setType(101);
                    imMessage.save();
                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);
                    // sessionSign is set to the destination here, then overwritten with the
                    // caller's id if the call screen is launched below.
                    App.sessionSign = imMessage.getDestid() + "";

                    // 3秒内的请求不再处理
                    if (nTime <= 3000L) {
                        return;
                    }
                    if (!App.inCall && !App.inForeground) {
                        if (imMessage.getContent().equals("1")) {//正常处理
                            // Before the call screen opens, the screen is woken. AScallActivity
                            // then starts with TYPE "1", where case 42 uses "2".
                            ChatHelper.wakeUpScreen(App.getInstance().getApplicationContext());
                            Intent intentVoice = new Intent(app, AScallActivity.class);
                            intentVoice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentVoice.putExtra("FROM_ID", imMessage.getFromid() + "");
                            intentVoice.putExtra("dest_ID", imMessage.getDestid() + "");
                            intentVoice.putExtra("TYPE", "1");
                            intentVoice.putExtra("NAME", imMessage.getFromname());
                            intentVoice.putExtra("HEAD_URL", imMessage.getImageIconUrl());
                            App.sessionSign = imMessage.getFromid() + "";
                            app.startActivity(intentVoice);
                        } else {
                            imMessage.getContent().equals("0");
                        }
                    } else {
                        // While busy, the request is broadcast with the easy.message action as
                        // well as posted on EventBus, so receivers registered for that action also
                        // see it.
                        Intent intentRegister = new Intent("easy.message");
                        intentRegister.putExtra("immessage", imMessage);
                        App.getInstance().sendBroadcast(intentRegister);
                        if (imMessage.getContent().equals("0") | imMessage.getContent().equals("1")) {
                            EventBus.getDefault().post(imMessage);
                        }
                    }


                }

                break;
            case 43:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);
                } else {
                    Logger.errorTag(TAG, "语音应答：imessage==aaaaa=838==" + imMessage.toString());


                    // Received answers to a call request are stored as display type 106, listed,
                    // and posted.
                    imMessage.setType(106);
                    imMessage.save();
                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);
                    Intent intentMeetingRoom = new Intent("easy.message");
                    intentMeetingRoom.putExtra("immessage", imMessage);
                    EventBus.getDefault().post(imMessage);

                }


                break;

            case 45:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    imMessage.setSendState(1);
                    imMessage.setRead(false);
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);
                } else {
                    Logger.errorTag(TAG, "视频应答==imessage==" + imMessage.toString());


                    // Received answers of this type are stored as display type 103, listed, and
                    // posted.
                    imMessage.setType(103);
                    imMessage.save();
                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);
                    Intent intentMeetingRoom = new Intent("easy.message");
                    intentMeetingRoom.putExtra("immessage", imMessage);
                    EventBus.getDefault().post(imMessage);

                }


                break;
            case 46:

                // Stored with display type 37, posted with its conversation row, and followed by
                // integer event 1003.
                imMessage.setType(37);
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);

                EventBus.getDefault().post(messageEntivity);

                imMessage.save();
                EventBus.getDefault().post(1003);

                break;

            case 47:
            case 48:
            case 49:
                break;

            case 50:
                // Not stored. The message is only broadcast with the easy.message action for
                // registered receivers.
                Intent messageBroadcast = new Intent("easy.message");
                messageBroadcast.putExtra("immessage", imMessage);
                App.getInstance().sendBroadcast(messageBroadcast);
                break;

            case 51:
                // Only a conversation row is built and posted; the message itself is neither saved
                // nor posted.
                MessageEntivity messageEntivity511 = ImMessageUtils.toMessageEntivity(imMessage, 2);

                EventBus.getDefault().post(messageEntivity511);

                break;

            // 53 被拉黑
            case 53:
                com.yuyh.library.utils.log.Logger.errorTag(TAG, "onMessage: 被拉黑" + imMessage.toString());
                // The ids are swapped so the stored row reads as coming from the other party. With
                // fromid 3 and destid 8, the row has fromid 8 and destid 3, and display type 38.
                imMessage.setType(38);
                Long destid2 = imMessage.getDestid();
                imMessage.setDestid(imMessage.getFromid());
                imMessage.setFromid(destid2);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                if (messageEntivity != null) {
                    EventBus.getDefault().post(messageEntivity);

                }

                EventBus.getDefault().post(imMessage);
                imMessage.save();

                break;

            // 54 被删除
            case 54:
                com.yuyh.library.utils.log.Logger.errorTag(TAG, "onMessage: 被删除" + imMessage.toString());
                // Same swap as case 53, stored with display type 39.
                imMessage.setType(39);
                Long destid5 = imMessage.getDestid();
                imMessage.setDestid(imMessage.getFromid());
                imMessage.setFromid(destid5);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                if (messageEntivity != null) {

                    EventBus.getDefault().post(messageEntivity);
                }

                EventBus.getDefault().post(imMessage);
                imMessage.save();

                break;
            case 55:
                // The group to leave is destid. Only the first of this account's group rows with
                // that id is deleted.
                String s2 = imMessage.getDestid() + "";

                List<ImGroupEntivity> groupEntivities = ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", App.getCurrentUserId());
                for (int i = 0; i < groupEntivities.size(); i++) {
                    if ((groupEntivities.get(i).getId() + "").equals(s2)) {
                        groupEntivities.get(i).delete();
                        break;
                    }
                }

                // Only the first matching group conversation row is removed, while every stored
                // group message for this account and group is deleted.
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "from_type=? and send_id=? and destid=?", "2", App.getCurrentUserId() + "", s2);
                if (messageEntivities.size() > 0) {
                    MessageEntivity.delete(messageEntivities.get(0));
                }

                List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "from_type=? and send_id=? and destid=?", "2", App.getCurrentUserId() + "", s2);

                if (imMessages.size() > 0) {
                    for (int i = 0; i < imMessages.size(); i++) {
                        imMessages.get(i).delete();
                    }
                }
                EventBus.getDefault().post("1101");
                EventBus.getDefault().post(1010);
                EventBus.getDefault().post(1020);
                break;


            case 57:
                // Sets chatStatus "1" on the stored group with this id, if one exists, then stores
                // a group tip with display type 57.
                String s_1 = imMessage.getDestid() + "";
                List<ImGroupEntivity> groupEntivities_1 = ImGroupEntivity.find(ImGroupEntivity.class, "id = ?", s_1 + "");

                if (groupEntivities_1.size() > 0) {
                    ImGroupEntivity groupEntivity = groupEntivities_1.get(0);
                    groupEntivity.setChatStatus("1");
                    groupEntivity.save();
                }

                imMessage.setFromType(2);
                imMessage.setType(57);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);
                break;
            case 58:
                // Same as case 57 but sets chatStatus "2" and stores display type 58.
                String s_3 = imMessage.getDestid() + "";
                List<ImGroupEntivity> groupEntivities_2 = ImGroupEntivity.find(ImGroupEntivity.class, "id = ?", s_3 + "");
                if (groupEntivities_2.size() > 0) {
                    ImGroupEntivity groupEntivity = groupEntivities_2.get(0);
                    groupEntivity.setChatStatus("2");
                    groupEntivity.save();
                }

                imMessage.setFromType(2);
                imMessage.setType(58);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);


                break;
            case 59:
                // Stored as a group tip with display type 47.
                imMessage.setFromType(2);
                imMessage.setType(47);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;
            case 60:
                GroupApplyEntivity groupApplyEntivity = JSONObject.parseObject(imMessage.getContent(), GroupApplyEntivity.class);
                groupApplyEntivity.getApplyName();
                imMessage.getExt();
                groupApplyEntivity.getStatus();


                break;
            case 61:
                break;
            //62 账号被禁用,退回登录页面
            case 62:
                // Disabled account: the same logout as case 15 runs with no sender check, the
                // socket is also closed, and the login screen shows the disabled message.
                App.socketConnected = true;
                Intent intent = new Intent(app, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("toast", App.getInstance().getString(R.string.disable));
                ChatHelper.loginState(app, false, 1);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                if (App.getInstance().getSocket() != null) {
                    App.getInstance().getSocket().disconnect();
                    App.getInstance().getSocket().close();
                }
                App.socket = null;
                prefs = new SpUtils(app, "judgmentFirstEntry");
                prefs.remove("TOKEN_VALUE");
                prefs.remove("USERID_VALUE");
                prefs.remove("PHONE_VALUE");
                prefs.remove("CODE_VALUE");
                com.blankj.utilcode.util.SPUtils.getInstance("wahu").remove("useridkey");
                App.token = "";
                App.userId = "";
                app.startActivity(intent);

                com.yuyh.library.utils.log.Logger.errorTag(TAG, "测试失效的账号被禁用==登录异常");

                break;

            case 66:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {

                    // Same device-type 4 gate for own copies as case 17, with display types 41 for
                    // own and 42 for received, both stored read.
                    if (4 == imMessage.getDevType()) {
                        imMessage.setType(41);
                        imMessage.setSendState(1);
                        imMessage.setRead(true);

                        imMessage.save();
                        EventBus.getDefault().post(imMessage);

                        messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 1);
                        EventBus.getDefault().post(messageEntivity);
                    }

                } else {
                    imMessage.setType(42);
                    imMessage.setSendState(1);
                    imMessage.setRead(true);

                    imMessage.save();
                    EventBus.getDefault().post(imMessage);

                    messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);
                }

                break;

            case 67:
                // Stored unread with display type 44 and posted as received.
                imMessage.setType(44);
                imMessage.setSendState(1);
                imMessage.setRead(false);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;

            case 68:
                // Stored unread with display type 43 and posted as received.
                imMessage.setType(43);
                imMessage.setSendState(1);
                imMessage.setRead(false);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;

            case 69:
                imMessage.setType(45);
                imMessage.setSendState(1);

                // As in case 22, group messages have sender and destination swapped before being
                // stored read with display type 45.
                if (imMessage.getFromType() == 2) {
                    // 交换发送方和接收方
                    Long destid = imMessage.getDestid();
                    Long fromid = imMessage.getFromid();
                    imMessage.setFromid(destid);
                    imMessage.setDestid(fromid);
                }
                imMessage.setRead(true);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);

                break;

            case 70:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {// 发送的消息
                    // Both paths use display type 11. Only the direction differs: 1 for own
                    // copies, the default 2 for others.
                    imMessage.setType(11);
                    direction = 1;

                } else {
                    imMessage.setType(11);

                }

                imMessage.setSendState(1);
                imMessage.setRead(true);
                imMessage.save();

                EventBus.getDefault().post(imMessage);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, direction);
                EventBus.getDefault().post(messageEntivity);

                break;
            case 71:
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    // Both paths use display type 46, with direction 1 only for own copies.
                    imMessage.setType(46);
                    direction = 1;

                } else {
                    imMessage.setType(46);

                }
                imMessage.setSendState(1);
                imMessage.setRead(true);
                imMessage.save();
                EventBus.getDefault().post(imMessage);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, direction);
                EventBus.getDefault().post(messageEntivity);
                break;


            case 73:
                // Copies the PhoneNotification setting (default true) into the newnotifiction
                // store as "1" for on or "2" for off, then posts EventMessage 1004.
                boolean stateField = (Boolean) prefs.get("PhoneNotification", true);
                if (stateField) {
                    SharedPrefs spf = new SharedPrefs(App.getInstance(), "newnotifiction");
                    spf.put("newnotifiction", "1");
                } else {
                    SharedPrefs spf = new SharedPrefs(App.getInstance(), "newnotifiction");
                    spf.put("newnotifiction", "2");
                }
                EventMessage eventMessage = new EventMessage(1004);
                EventBus.getDefault().post(eventMessage);

                break;
            //74 PC登录
            case 74:
                // The content JSON supplies the token and OS passed to the PC scan-login screen,
                // together with the message's send time.
                PCLoginEntity pcLoginEntity = JSON.parseObject(imMessage.getContent(), PCLoginEntity.class);

                Intent pcLoginIntent = new Intent(app, PCScanLoginActivity.class);
                pcLoginIntent.putExtra("token", pcLoginEntity.getToken());
                pcLoginIntent.putExtra("os", pcLoginEntity.getOs());
                pcLoginIntent.putExtra("nowTime", imMessage.getSendTime() + "");
                pcLoginIntent.putExtra("LOGIN_KEY", "0");
                app.startActivity(pcLoginIntent);

                break;


            case 75:
                // Saves the current newnotifiction value (default "1") into PhoneNotification as a
                // boolean, then forces newnotifiction to "2". For example, "1" stores true and
                // leaves "2"; a later case 73 writes "1" back from that true.
                SharedPrefs spf1 = new SharedPrefs(App.getInstance(), "newnotifiction");
                String spf1Field = spf1.get("newnotifiction", "1");
                boolean notificationField = TextUtils.equals(spf1Field, "1");
                prefs.put("PhoneNotification", notificationField);
                SharedPrefs spf = new SharedPrefs(App.getInstance(), "newnotifiction");
                spf.put("newnotifiction", "2");

                EventMessage eventMessage1 = new EventMessage(1005);
                EventBus.getDefault().post(eventMessage1);

                break;

            //76 置顶
            case 76:
                String setTopContent = imMessage.getContent();
                SetTopContentBean setTopContentBean = new Gson().fromJson(setTopContent, SetTopContentBean.class);
                // destType 1 pins a private chat and any other value a group chat. Every matching
                // conversation row of this account is marked with istop 1.
                int destType = setTopContentBean.getDestType();
                if (destType == 1) {
                    List<MessageEntivity> messageEntivities1 = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", App.getCurrentUserId() + "", imMessage.getDestid() + "");
                    for (int i = 0; i < messageEntivities1.size(); i++) {
                        MessageEntivity messageEntivity1 = messageEntivities1.get(i);
                        messageEntivity1.setIstop(1);
                        messageEntivity1.save();
                    }

                    // A TipEntity records the pin per user, destination and destType. An existing
                    // record means the pin is already known, so only the refresh event is posted
                    // before returning.
                    List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", imMessage.getFromid() + "", imMessage.getDestid() + "", "1");
                    if (tipEntities.size() > 0) {
                        EventBus.getDefault().post(1010);

                        return;
                    }
                    TipEntity tipEntity = new TipEntity();
                    tipEntity.setDestId(imMessage.getDestid() + "");
                    tipEntity.setUserId(imMessage.getFromid() + "");
                    tipEntity.setDestType(1);
                    tipEntity.save();

                    EventBus.getDefault().post(1010);


                } else {
                    // For groups the conversation rows are matched by send_id, the account, rather
                    // than by fromid as in the private case.
                    List<MessageEntivity> messageEntivities1 = MessageEntivity.find(MessageEntivity.class, "from_type=? and send_id=? and destid=?", "2", App.getCurrentUserId() + "", imMessage.getDestid() + "");
                    for (int i = 0; i < messageEntivities1.size(); i++) {
                        MessageEntivity messageEntivity1 = messageEntivities1.get(i);
                        messageEntivity1.setIstop(1);
                        messageEntivity1.save();
                    }

                    List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", imMessage.getFromid() + "", imMessage.getDestid() + "", "2");
                    if (tipEntities.size() > 0) {
                        EventBus.getDefault().post(1003);

                        return;
                    }
                    TipEntity tipEntity = new TipEntity();
                    tipEntity.setDestId(imMessage.getDestid() + "");
                    tipEntity.setUserId(imMessage.getFromid() + "");
                    tipEntity.setDestType(2);
                    tipEntity.save();

                    EventBus.getDefault().post(1003);
                }

                break;

            //77 取消置顶
            case 77:
                // Unpinning reverses case 76: the matching TipEntity rows are deleted and istop
                // goes back to 0, with refresh 1010 for private chats and 1003 for groups.
                String cancelTopContent = imMessage.getContent();
                int destType1 = new Gson().fromJson(cancelTopContent, SetTopContentBean.class).getDestType();

                if (destType1 == 1) {
                    List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", imMessage.getFromid() + "", imMessage.getDestid() + "", "1");

                    for (int i = 0; i < tipEntities.size(); i++) {
                        tipEntities.get(i).delete();
                    }

                    List<MessageEntivity> messageEntivities1 = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", App.getCurrentUserId() + "", imMessage.getDestid() + "");
                    for (int i = 0; i < messageEntivities1.size(); i++) {
                        MessageEntivity messageEntivity1 = messageEntivities1.get(i);
                        messageEntivity1.setIstop(0);
                        messageEntivity1.save();
                    }

                    EventBus.getDefault().post(1010);


                } else {
                    List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", imMessage.getFromid() + "", imMessage.getDestid() + "", "2");
                    for (int i = 0; i < tipEntities.size(); i++) {
                        tipEntities.get(i).delete();
                    }

                    List<MessageEntivity> messageEntivities1 = MessageEntivity.find(MessageEntivity.class, "from_type=? and send_id=? and destid=?", "2", App.getCurrentUserId() + "", imMessage.getDestid() + "");
                    for (int i = 0; i < messageEntivities1.size(); i++) {
                        MessageEntivity messageEntivity1 = messageEntivities1.get(i);
                        messageEntivity1.setIstop(0);
                        messageEntivity1.save();
                    }
                    EventBus.getDefault().post(1003);

                }
                break;

            case 78:

                // Deletes only the first private conversation row from the current account to the
                // sender, then posts refresh 1010.
                List<MessageEntivity> messageEntivities5 = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", App.getCurrentUserId() + "", imMessage.getFromid() + "");
                if (messageEntivities5.size() > 0) {
                    messageEntivities5.get(0).delete();
                }
                EventBus.getDefault().post(1010);

                break;
            case 79:
                // The content JSON names the feed, comment and acting user. A commentId of "0"
                // refers to the feed itself, and any other value to a comment.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(imMessage.getContent());
                String feedId = jsonObject.getString("feedId");
                String commentId = jsonObject.getString("commentId");
                String fromUserId = jsonObject.getString("userId");
                if ("0".equals(commentId)) {
                    // Marks the first stored feed notice (type 38) from that user with isChangType
                    // 1.
                    List<CircleNums> feedNums = CircleNums.find(CircleNums.class, "FEEDID = ? and FROMUSERID=? and type=?", feedId, fromUserId, "38");

                    if (feedNums != null && feedNums.size() > 0) {
                        CircleNums circleNums1 = feedNums.get(0);
                        circleNums1.setIsChangType(1);
                        circleNums1.update();
                    }
                } else {
                    // Marks the first stored comment notice (type 37) with this comment id with
                    // isChangType 2.
                    List<CircleNums> commentNums = CircleNums.find(CircleNums.class, "FEEDID = ? and FROMUSERID=? and type=? and comment_id=?", feedId, fromUserId, "37", commentId);
                    if (commentNums != null && commentNums.size() > 0) {
                        CircleNums circleNums1 = commentNums.get(0);
                        circleNums1.setIsChangType(2);
                        circleNums1.update();
                    }
                }

                break;
            case 80:
                // Own copies keep their server type with direction 0. Others become display type
                // 69 with direction 2.
                int transferDirection = 0;
                if (!(imMessage.getFromid() + "").equals(App.getCurrentUserId())) {//不是自己的
                    imMessage.setType(69);
                    transferDirection = 2;
                }

                imMessage.save();

                EventBus.getDefault().post(imMessage);

                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, transferDirection);
                EventBus.getDefault().post(messageEntivity);


                break;

            case 2000:

                // Own copies become display type 66 with direction 1, others 67 with direction 2.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    imMessage.setType(66);
                    direction = 1;
                } else {
                    imMessage.setType(67);

                }
                imMessage.save();
                EventBus.getDefault().post(imMessage);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, direction);
                EventBus.getDefault().post(messageEntivity);

                break;

            case 2002:
                // Own copies become display type 64 with direction 1, others 65 with direction 2.
                if (("" + imMessage.getFromid()).equals(App.getCurrentUserId())) {
                    imMessage.setType(64);
                    direction = 1;
                } else {
                    imMessage.setType(65);

                }
                imMessage.save();
                EventBus.getDefault().post(imMessage);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, direction);
                EventBus.getDefault().post(messageEntivity);

                break;


            case 2001:
                // Stored as display type 68. The conversation row is posted before the save and
                // the message after it.
                imMessage.setType(68);
                messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, 2);
                EventBus.getDefault().post(messageEntivity);
                imMessage.save();
                EventBus.getDefault().post(imMessage);

                break;

            default:
                // Unlisted message types are logged with their raw payload.
                com.yuyh.library.utils.log.Logger.infoTag(TAG, "socket接收到新消息类型 " + s);

                if (imMessage.getMessageType() == 9) {
                    com.orhanobut.logger.Logger.d("有人退出群组::imMessage.getDestid()::" + imMessage.getDestid());

                    if ((imMessage.getDestid() + "").equals(App.getCurrentUserId())) {

                        com.orhanobut.logger.Logger.d("有人退出群组内部");

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<ImGroupEntivity> groupEntivitiesDetail = ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", App.getCurrentUserId());

                                for (int i = 0; i < groupEntivitiesDetail.size(); i++) {

                                    if ((groupEntivitiesDetail.get(i).getId() + "").equals(imMessage.getDestid() + "")) {

                                        groupEntivitiesDetail.get(i).delete();

                                        break;
                                    }
                                }

                                List<MessageEntivity> message = MessageEntivity.find(MessageEntivity.class,
                                        "from_type=? and fromid =? and destid =?", "2",
                                        App.getCurrentUserId() + "", imMessage.getFromid() + "");

                                if (message.size() > 0) {
                                    MessageEntivity.delete(message.get(0));
                                }

                                List<ImMessage> imMessagestip = ImMessage.find(ImMessage.class,
                                        "from_type=? and fromid =? and destid =?", "2",
                                        App.getCurrentUserId() + "", imMessage.getFromid() + "");

                                if (imMessagestip.size() > 0) {
                                    for (int i = 0; i < imMessagestip.size(); i++) {
                                        imMessagestip.get(i).delete();
                                    }
                                }

                                EventBus.getDefault().post("1101");
                                EventBus.getDefault().post(1010);

                            }
                        }).start();

                    } else {
                        String groupId=imMessage.getDestid()+"";
                        String memberUserId=imMessage.getFromid()+"";
                        GroupFriendEntivity.deleteAll(GroupFriendEntivity.class,"belong_group_id=? and uid=?",groupId,memberUserId);
                        imMessage.setType(32);
                        imMessage.save();
                        EventBus.getDefault().post(imMessage);
                    }
                }
                break;
        }


    }

    /**
     * Loads the friend rows blacklisted (is_black 1) by the message's destination id and checks
     * whether the sender is among them. With destid 10 and fromid 20, the result is true only if
     * user 10 holds a blacklisted friend row with id 20.
     */
    private static boolean isSenderBlacklisted(ImMessage imMessage) {
        List<ImFriendEntivity> friendEntivities = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", imMessage.getDestid() + "", "1");//拉黑的

        for (int i = 0; i < friendEntivities.size(); i++) {
            // Ids are compared as strings, so friend id 20 and fromid 20 match through their text
            // "20".
            if (("" + friendEntivities.get(i).getId()).equals(imMessage.getFromid() + "")) {
                return true;

            }
        }
        return false;
    }


}
