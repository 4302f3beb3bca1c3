/*
 * Builds and shows the chat list: one row per friend or group chat plus single rows for some
 * system message types, all read from stored MessageEntivity rows. Data comes in three ways.
 * loadMessages asks the server for offline counts and last messages, stores them, and asks
 * MessageHandler for a reload. EventBus subscribers react to new messages, profile and group
 * changes, PC-login state, and plain String, Integer and EventMessage signals. Row actions mark
 * read, pin, delete or open a chat. refresh hands the work to loadMessageList on a pool thread; it
 * rebuilds the shared messages list and posts Integer 1004 so showNum binds the list on the main
 * thread.
 */
package com.my.easy.kaka.uis.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.my.chat.ChatGroupsActivity;
import com.my.chat.message.MessageParser;
import com.my.chat.service.ChatService;
import com.my.chat.bean.DeleteMemberBean;
import com.my.chat.bean.UserOffLineCountBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.SaveLastReceiveTime;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.model.WithdrawEntity;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.NewFriendsActivity;
import com.my.easy.kaka.uis.activities.NewGroupActivity;
import com.my.easy.kaka.uis.activities.NewsActivity;
import com.my.easy.kaka.uis.activities.PCScanLoginActivity;
import com.my.easy.kaka.uis.adapters.MessageAdpter;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.widgets.MyLinearLayoutManager;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.util.EventMessage;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adapter callbacks give row positions, and these are looked up in messages. A position is
 * therefore only meaningful while messages still matches what showNum last bound to the adapter.
 */
public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MessageAdpter.OnMessageActionListener {

    /**
     * Banner that showNum never touches; it is shown or hidden by initData2, fresTag and
     * getMessage from AppConstants.onlineDevice and the saved PCLogin flag.
     */
    @BindView(R.id.ll_pc_login)
    LinearLayout mLlPcLogin;
    @BindView(R.id.tv_pc_login_message)
    TextView mTvPcLoginMessage;

    @BindView(R.id.message_list)
    RecyclerView messageList;
    /**
     * Bound to messageList in initData2; it receives the list only in showNum's 1004 branch, and
     * notifyDataSetChanged is called after local badge edits.
     */
    private MessageAdpter messageAdapter;
    /**
     * Rows currently listed, in display order. loadMessageList rebuilds it off the main thread;
     * the click handlers read it by position, and the "1001" String event filters it.
     */
    private List<MessageEntivity> messages = new ArrayList<>();
    private List<MessageEntivity> pendingMessages = new ArrayList<>();
    private int num = 0;
    /**
     * Created in initData2. loadMessages uses it to request a reload on the main thread once its
     * database writes are done.
     */
    public MessageHandler handler;
    private List<ImGroupEntivity> groups = new ArrayList<>();
    /**
     * Group offline counts from the last server reply. openMessage looks up a tapped group here
     * and passes the count to ChatService and the chat screen. The list is empty until the first
     * reply, and then the count sent is "0".
     */
    private List<UserOffLineCountBean.GroupMsgBean> groupMsgBeans = new ArrayList<>();
    /**
     * Friend offline counts from the last server reply, keyed by user id. openMessage reads it in
     * the same way as groupMsgBeans.
     */
    private List<UserOffLineCountBean.FriendsMsgBean> friendMsgBeans = new ArrayList<>();
    /**
     * Preferences file "judgmentFirstEntry". PCLogin holds the banner on/off flag, and PCLoginOS
     * holds the device name used in the banner text, default "windows".
     */
    private SpUtils prefs;
    /**
     * Last MessageEntivity received through EventBus. Passing it to refresh instead of null makes
     * loadMessageList sum the counts of type 13 rows. It is only ever assigned, never cleared, so
     * after the first event it stays non-null.
     */
    private MessageEntivity currentMessage;
    @BindView(R.id.view_line)
    View view_line;
    private ApiRepository apiService;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_nomsg)
    TextView tvNomsg;
    /**
     * Empty-state view; showNum shows it instead of the list when messages is empty.
     */
    @BindView(R.id.rl_empty)
    LinearLayout rl_empty;

    /**
     * Device name in the banner text. initData2 sets it from prefs, and EventMessage 1006 reuses
     * it. fresTag rewrites PCLoginOS in prefs but does not update this field.
     */
    private String pcLoginOs;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Reloads the list each time the fragment resumes. Badges cleared or rows changed while a chat
     * screen was open then show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh(null, 0);
    }

    //离线消息处理
    private void loadMessages() {
        final Map<String, String> offlineCounts = new HashMap<>();
        UserEntivity user = ChatHelper.getCurrentUser();
        if (user != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the groups field with the user's stored groups; this assignment
                    // happens on the new thread.
                    groups = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ?", String.valueOf(user.getId()) + "");
                    if (groups.size() > 0) {
                        for (int i = 0; i < groups.size(); i++) {
                            // Receive times for this group are sorted ascending, so the last
                            // element is the most recent one.
                            List<SaveLastReceiveTime> receiveTimes = SaveLastReceiveTime.find(SaveLastReceiveTime.class, "(from_type=?) and (destid=?) and (userid=?)", new String[]{"2", String.valueOf(groups.get(i).getId()) + "", App.getCurrentUserId()}, null, "receive_time asc", null);
                            long offlineTime = 0;
                            if (receiveTimes != null && receiveTimes.size() > 0) {
                                offlineTime = receiveTimes.get(receiveTimes.size() - 1).getReceiveTime();
                            } else {
                                // Without a stored time, the start of today is used, based on the
                                // zone's raw UTC offset. Example with rawOffset 8 h: at 02:00 UTC
                                // the local time is 10:00, delta is 10 h (36,000,000 ms), and
                                // subtracting it gives local midnight.
                                long time = System.currentTimeMillis();
                                long delta = (time + TimeZone.getDefault().getRawOffset()) % (1000 * 60 * 60 * 24);
                                long dayTime = System.currentTimeMillis() - delta;
                                offlineTime = dayTime;
                            }
                            offlineCounts.put(groups.get(i).getId() + "", offlineTime + "");
                        }
                    }
                    if (!TextUtils.isEmpty(App.getCurrentUserId())) {
                        apiService.getUserOffLineCounts(Long.parseLong(App.getCurrentUserId()), JsonRequests.toJsonRequestBody(offlineCounts))
                                .subscribe(new BaseObserver() {
                                    @Override
                                    public void onNext(Object responseBody) {
                                        // The cast relies on the API layer having already decoded
                                        // the body as UserOffLineCountBean.
                                        UserOffLineCountBean userOffLineCountBean = (UserOffLineCountBean) responseBody;
                                        handleOfflineCounts(userOffLineCountBean);
                                    }

                                    // First saves the server's counts for openMessage. Then, on
                                    // the send executor, for each group and then each friend it
                                    // stores the returned last messages, removes the messages
                                    // those withdraw, and creates or updates that chat's row with
                                    // the unread count. It ends with handler message 100, so the
                                    // list reloads once, after all writes.
                                    public void handleOfflineCounts(final UserOffLineCountBean bean) {
                                        final List<UserOffLineCountBean.GroupMsgBean> groupMsg = bean.getGroupMsg();
                                        final List<UserOffLineCountBean.FriendsMsgBean> friendsMsg = bean.getFriendsMsg();
                                        // The earlier reply's counts are replaced, not merged, so
                                        // a chat missing from this reply counts as "0" in
                                        // openMessage.
                                        groupMsgBeans.clear();
                                        friendMsgBeans.clear();
                                        groupMsgBeans.addAll(groupMsg);
                                        friendMsgBeans.addAll(friendsMsg);
                                        ThreadPools.getSendExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (groupMsg.size() > 0) {
                                                    List<ImMessage> msgList = new ArrayList<>();
                                                    List<String> delete = new ArrayList<>();
                                                    for (int k = 0; k < groupMsg.size(); k++) {
                                                        UserOffLineCountBean.GroupMsgBean groupMsgBean = groupMsg.get(k);
                                                        // msgCount arrives as a string; Long.parseLong
                                                        // throws NumberFormatException if it is not a
                                                        // number.
                                                        long msgCount = Long.parseLong(groupMsgBean.getMsgCount());
                                                        final String destid = groupMsgBean.getGroupId();
                                                        // JSON of the first last message only, or null when
                                                        // the list is empty. It is fed once to the socket
                                                        // handler as if it had arrived live.
                                                        String sss = groupMsgBean.getLastMsg().size() != 0 ? JSONObject.toJSONString(groupMsgBean.getLastMsg().get(0)) : null;
                                                        ImMessage chatmessage = null;
                                                        if (groupMsgBean.getLastMsg().size() != 0) {
                                                            // msgList and delete are reset per group, so each
                                                            // save pass and delete pass covers only this group's
                                                            // messages.
                                                            msgList = new ArrayList<>();
                                                            delete.clear();
                                                            for (int j = 0; j < groupMsgBean.getLastMsg().size(); j++) {
                                                                if (!TextUtils.isEmpty(sss) && j == 0) {
                                                                    // Only the first last message goes through
                                                                    // ImSocketMessageHandler. Every entry, the first
                                                                    // included, is also parsed and saved below.
                                                                    ImSocketMessageHandler.onMessage(null, sss);
                                                                }
                                                                UserOffLineCountBean.GroupMsgBean.LastMsgBean lastMsgBean = groupMsgBean.getLastMsg().get(j);
                                                                if (lastMsgBean != null) {
                                                                    // A message of type "32" carries a WithdrawEntity in
                                                                    // its content, and its msgid names a stored message
                                                                    // to remove.
                                                                    if ("32".equals(lastMsgBean.getMessageType())) {
                                                                        WithdrawEntity withdrawBean = new Gson().fromJson(lastMsgBean.getContent(), WithdrawEntity.class);
                                                                        delete.add(withdrawBean.getMsgid());
                                                                    }
                                                                    // Each entry is serialized back to JSON and parsed
                                                                    // by MessageParser. An entry that parses to null is
                                                                    // neither saved nor used as the preview.
                                                                    ImMessage msg = MessageParser.parse(null, JSONObject.toJSONString(lastMsgBean));
                                                                    if (msg != null) {
                                                                        msgList.add(msg);
                                                                        // chatmessage ends up as the last entry that parsed,
                                                                        // and it becomes the preview if a new row is
                                                                        // created.
                                                                        chatmessage = msg;
                                                                    }
                                                                }
                                                            }
                                                            // Saving happens before the deletes, so a withdrawn
                                                            // message that came in this same batch is saved and
                                                            // then removed.
                                                            ImMessage.saveInTx(msgList);
                                                            for (String s : delete) {
                                                                ImMessage.deleteAll(ImMessage.class, "msg_id=?", s);
                                                            }
                                                        }
                                                        // For the group matching AppConstants.chatGroupId,
                                                        // the count is stored in
                                                        // AppConstants.chatGroupOfflineCount and announced
                                                        // with the "MESSAGE_CHAT_OFFLINE_COUNT" String
                                                        // event.
                                                        if (groupMsgBean.getGroupId().equals(AppConstants.chatGroupId + "")) {
                                                            AppConstants.chatGroupOfflineCount = Long.parseLong(groupMsgBean.getMsgCount());
                                                            EventBus.getDefault().post("MESSAGE_CHAT_OFFLINE_COUNT");
                                                        }
                                                        // Looks up this group's row for the current user.
                                                        // This local list hides the messages field, which is
                                                        // not touched here.
                                                        List<MessageEntivity> messages = MessageEntivity.find(MessageEntivity.class, "from_type=? and destid=? and send_id=?", "2", destid, App.getCurrentUserId());
                                                        // With no row yet, one is created only if some
                                                        // message parsed. If none did, no row is created and
                                                        // the count is dropped.
                                                        if (messages == null || messages.size() == 0) {
                                                            if (chatmessage != null) {
                                                                // The new row takes its fields from the last parsed
                                                                // message and its unread count from the server's
                                                                // msgCount.
                                                                MessageEntivity entivity = ImMessageUtils.toMessageEntivity(chatmessage, 2);
                                                                entivity.setMessageNum(msgCount);
                                                                entivity.save();
                                                            }
                                                        } else {
                                                            // For an existing row, only the first match is
                                                            // updated, and a count of 0 leaves the stored count
                                                            // unchanged rather than clearing it. Example: stored
                                                            // 4 and reply 0 stays 4; reply 7 becomes 7.
                                                            MessageEntivity messageEntivity = messages.get(0);
                                                            if (messageEntivity == null) {
                                                                continue;
                                                            }
                                                            if (msgCount == 0) {
                                                                continue;
                                                            }
                                                            messageEntivity.setMessageNum(msgCount);
                                                            messageEntivity.update();
                                                        }
                                                    }
                                                }
                                                // Friend chats follow the same steps as groups,
                                                // keyed by getUserId and looked up with from_type
                                                // "1". After all friends are handled,
                                                // "MESSAGE_PERSON_CHAT" is posted once.
                                                if (friendsMsg.size() > 0) {
                                                    LogUtils.d("size=msg", "" + friendsMsg.size());
                                                    List<ImMessage> msgList = new ArrayList<>();
                                                    List<String> delete = new ArrayList<>();
                                                    for (int k = 0; k < friendsMsg.size(); k++) {
                                                        UserOffLineCountBean.FriendsMsgBean groupMsgBean = friendsMsg.get(k);
                                                        long msgCount = Long.parseLong(groupMsgBean.getMsgCount());
                                                        final String destid = groupMsgBean.getUserId();
                                                        UserOffLineCountBean.FriendsMsgBean.LastMsgBean lastMsgBean = groupMsgBean.getLastMsg().size() != 0 ? groupMsgBean.getLastMsg().get(0) : null;
                                                        Logger.errorTag("lastMsgBean==", String.valueOf(lastMsgBean));
                                                        // JSON of the first last message, or of null when
                                                        // the list is empty. The socket handler call below
                                                        // only runs when the list is non-empty.
                                                        String sss = JSONObject.toJSONString(lastMsgBean);
                                                        ImMessage chatmessage = null;
                                                        if (groupMsgBean.getLastMsg().size() != 0) {
                                                            delete.clear();
                                                            msgList = new ArrayList<>();
                                                            for (int j = 0; j < groupMsgBean.getLastMsg().size(); j++) {
                                                                if (!TextUtils.isEmpty(sss) && j == 0) {
                                                                    ImSocketMessageHandler.onMessage(null, sss);
                                                                }
                                                                UserOffLineCountBean.FriendsMsgBean.LastMsgBean lastMsgBean1 = groupMsgBean.getLastMsg().get(j);
                                                                if (lastMsgBean1 != null) {
                                                                    if ("32".equals(lastMsgBean1.getMessageType())) {
                                                                        WithdrawEntity withdrawBean = new Gson().fromJson(lastMsgBean1.getContent(), WithdrawEntity.class);
                                                                        delete.add(withdrawBean.getMsgid());
                                                                    }
                                                                    ImMessage msg = MessageParser.parse(null, JSONObject.toJSONString(lastMsgBean1));
                                                                    if (msg != null) {
                                                                        msgList.add(msg);
                                                                        chatmessage = msg;
                                                                    }
                                                                }
                                                            }
                                                            ImMessage.saveInTx(msgList);
                                                            for (String s : delete) {
                                                                ImMessage.deleteAll(ImMessage.class, "msg_id=?", s);
                                                            }
                                                        }
                                                        List<MessageEntivity> messages = MessageEntivity.find(MessageEntivity.class, "from_type=? and destid=? and send_id=?", "1", destid, App.getCurrentUserId());
                                                        if (messages == null || messages.size() == 0) {
                                                            if (chatmessage != null) {
                                                                MessageEntivity entivity = ImMessageUtils.toMessageEntivity(chatmessage, 2);
                                                                entivity.setMessageNum(msgCount);
                                                                entivity.save();
                                                            }
                                                        } else {
                                                            MessageEntivity messageEntivity = messages.get(0);
                                                            if (messageEntivity == null) {
                                                                continue;
                                                            }
                                                            if (msgCount == 0) {
                                                                continue;
                                                            }
                                                            messageEntivity.setMessageNum(msgCount);
                                                            messageEntivity.update();
                                                        }
                                                    }
                                                    EventBus.getDefault().post("MESSAGE_PERSON_CHAT");
                                                }
                                                // Message 100 makes MessageHandler call
                                                // refresh(null, 0) on the main thread, after all the
                                                // writes above have finished.
                                                if (handler != null) {
                                                    handler.sendEmptyMessage(100);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    protected void onApiError(ApiException e) {
                                        // A server error only shows a toast; no counts are stored
                                        // and the list is not reloaded.
                                        ToastUtils.show(e.getDisplayMessage());
                                    }
                                });
                    }

                }
            }).start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        handler = new MessageHandler(this);
        prefs = new SpUtils(getActivity(), "judgmentFirstEntry");
        apiService = ApiRepository.getInstance();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdpter(this.getActivity());
        messageAdapter.setOnMessageActionListener(this);

        //删除会话列表事件
        messageAdapter.setOnAvatarClickListener(new MessageAdpter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(View view, int position) {
                deleteMessage(position);
            }
        });
        //点击已读未读事件
        messageAdapter.setOnFlagClickListener(new MessageAdpter.OnFlagClickListener() {
            @Override
            public void onFlagClick(View view, int position, String text) {
                toggleUnread(position);
            }
        });
        messageList.setHasTransientState(true);
        messageList.setAdapter(messageAdapter);
        messageList.setHasFixedSize(true);

        // Started before the banner setup below; the request runs in the background and does not
        // depend on it.
        loadMessages();

        // Read before the block below rewrites PCLoginOS. It is read again before the banner text
        // is set, so the text uses the current onlineDevice.
        pcLoginOs = (String) prefs.get("PCLoginOS", "windows");
        final boolean isOpen = (boolean) prefs.get("PCLogin", false);
        // Visibility is first set from the saved PCLogin flag. The block below then overrides it
        // from AppConstants.onlineDevice and rewrites both saved keys.
        if (isOpen) {
            mLlPcLogin.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            mLlPcLogin.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        // A non-empty onlineDevice shows the banner and saves that value as PCLoginOS. Otherwise
        // the keys go back to false and "windows".
        if (!TextUtils.isEmpty(AppConstants.onlineDevice)) {
            mLlPcLogin.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            prefs.put("PCLogin", true);
            prefs.put("PCLoginOS", AppConstants.onlineDevice);
        } else {
            mLlPcLogin.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            prefs.put("PCLogin", false);
            prefs.put("PCLoginOS", "windows");
        }
        pcLoginOs = (String) prefs.get("PCLoginOS", "windows");
        // The banner text is built from the device name and the close_noti string; EventMessage
        // 1006 later swaps close_noti for open.
        mTvPcLoginMessage.setText(getString(R.string.pc_login_top_message, pcLoginOs, getString(R.string.close_noti)));
        mLlPcLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), PCScanLoginActivity.class);
                intent1.putExtra("LOGIN_KEY", "1");
                startActivity(intent1);
            }
        });
        // The single space between the two strings is the placeholder that the contact icon
        // replaces.
        String s = getString(R.string.message_empty1) + " " + getString(R.string.message_empty2);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_contact);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        SpannableStringBuilder span = new SpannableStringBuilder(s);
        // The span covers exactly one character, the space. Example: if message_empty1 has 8
        // characters, the span runs from index 8 to 9, and the icon is drawn there on the
        // baseline.
        span.setSpan(imageSpan, getString(R.string.message_empty1).length(), getString(R.string.message_empty1).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(span);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settitle(ImFriendEntivity chatcontent) {
        final Long chatcontentid = chatcontent.getId();
        final String remarkstr = chatcontent.getRemark();
        ThreadPools.getSendExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<MessageEntivity> entivitys = MessageEntivity.
                        find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", new String[]{"1", App.getCurrentUserId() + "", chatcontentid + ""}, null, "time desc", null);
                if (entivitys != null && entivitys.size() != 0) {
                    MessageEntivity messagess = entivitys.get(0);
                    // A null or empty remark falls back to the friend's name, so clearing a remark
                    // brings the name back.
                    if (remarkstr == null || remarkstr.equals("")) {
                        messagess.setNick(chatcontent.getName());
                    } else {
                        messagess.setNick(remarkstr);
                    }
                    messagess.setImgUrl(chatcontent.getHeadUrl());
                    messagess.save();

                    if (!String.valueOf(chatcontentid).equals(App.getCurrentUserId())) {
                        final List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "fromid = ? and from_type = ? ", chatcontentid + "", "1");
                        if (imMessages.size() > 0) {
                            for (int i = 0; i < imMessages.size(); i++) {
                                imMessages.get(i).setImageIconUrl(chatcontent.getHeadUrl());
                                imMessages.get(i).save();
                            }

                            //刷新头像，单聊
                            EventBus.getDefault().post("头像更新单聊," + String.valueOf(chatcontentid) + "," + chatcontent.getHeadUrl());
                        }
                    }

                    if (mActivity != null)
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refresh(null, 0);
                            }
                        });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageEvent(final MessageEntivity imMessageEntity) {
        currentMessage = imMessageEntity;
        if (imMessageEntity.getFromType() == 2 && imMessageEntity.getMessageType() == 8) {
            addGroupFromEvent(imMessageEntity.getDestid() + "");
        } else {
            refresh(currentMessage, 0);
        }
    }

    /**
     * Fetches group info for groupid and saves it as one of the current user's groups with
     * receiveTip 1. It then sends a group system message through ChatHelper, posts "1101" and
     * reloads. The group must be saved before the reload, because loadMessageList deletes fromType
     * 2 rows whose group is not stored for the current user. API errors are ignored, so no reload
     * happens then.
     */
    private void addGroupFromEvent(final String groupid) {
        String userid = App.getCurrentUserId();
        ApiRepository.getInstance().getGroupById(groupid, userid).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object responseBody) {
                ImGroupEntivity groupEntivity = (ImGroupEntivity) responseBody;
                handleGroupInfo(groupEntivity);
            }

            public void handleGroupInfo(ImGroupEntivity chatgroup) {
                chatgroup.setCurrentid(Long.valueOf(App.getCurrentUserId()));
                chatgroup.setReceiveTip(1);
                chatgroup.save();
                ChatHelper.sendGroupSystemMessage(Long.valueOf(Long.parseLong(groupid)), 2);
                EventBus.getDefault().post("1101");
                refresh(currentMessage, 0);
            }

            @Override
            protected void onApiError(ApiException e) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage event) {
        switch (event.event) {
            case 1004:   // 取消pc登录
                prefs.put("PCLogin", false);
                mLlPcLogin.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                break;
            case 1005:   // pc登录成功
                // Success only shows the banner; the saved PCLogin flag is left as it was.
                mLlPcLogin.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                break;
            case 1006:   //是否开启消息提醒
                // event.flag picks the open or close_noti string. pcLoginOs is the value kept in
                // the field, not re-read from prefs.
                boolean open = event.flag;
                mTvPcLoginMessage.setText(getString(R.string.pc_login_top_message, pcLoginOs, getString(open ? R.string.open : R.string.close_noti)));
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Handler that turns message 100 into refresh(null, 0). It uses the Looper of the thread that
     * created it in initData2. The fragment is held through a WeakReference, and once that is
     * cleared the message does nothing.
     */
    public class MessageHandler extends Handler {
        private WeakReference<MessageFragment> fragmentRef;

        public MessageHandler(MessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageFragment messageFragment = fragmentRef.get();
            if (messageFragment == null)
                return;
            switch (msg.what) {
                case 100:
                    messageFragment.refresh(null, 0);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresTag(final String message) {
        if (message.contains("刷新界面313,")) {
            if (Integer.parseInt(message.split(",")[1]) == refreshTag) {
                refresh(currentMessage, 0);
                refreshTag = 0;
            }
        } else if (message.equals("MESSAGE_PC_TOP")) {
            if (!TextUtils.isEmpty(AppConstants.onlineDevice)) {
                mLlPcLogin.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                prefs.put("PCLogin", true);
                prefs.put("PCLoginOS", AppConstants.onlineDevice);
            } else {
                mLlPcLogin.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                prefs.put("PCLogin", false);
                prefs.put("PCLoginOS", "windows");
            }
        }

    }

    /**
     * Compared with the number in "刷新界面313," events; it is set to 0 after a match.
     */
    private int refreshTag = 0;

    /**
     * Runs loadMessageList off the main thread. Called on the main thread, it queues the work on
     * the send executor; called on any other thread, it runs inline. loadMessageList is
     * synchronized on the same fragment, so reloads run one at a time.
     */
    public synchronized void refresh(final MessageEntivity chatmessage, final int tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPools.getSendExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    loadMessageList(chatmessage);
                }
            });
        } else {
            loadMessageList(chatmessage);
        }
    }

    /**
     * Rebuilds messages from the database in display order, newest first within each part. Pinned
     * rows (istop 1) come first, then single rows for type 51, types 39/1111111 and type 13, then
     * unpinned rows. Types 39, 1111111, 13 and 51 are kept out of the pinned and unpinned queries
     * and added back as single rows; type 11 is kept out and not added back. A non-null
     * chatmessage only changes how type 13 rows are merged and where that row sits. The result
     * reaches the main thread through Integer 1004.
     */
    private synchronized void loadMessageList(MessageEntivity chatmessage) {
        final List<MessageEntivity> topmessages;
        List<MessageEntivity> noTopmsgs;
        List<MessageEntivity> groupMessage;
        List<MessageEntivity> messageNews;
        List<MessageEntivity> messageService;
        if (chatmessage == null) {
            // send_id limits the pinned and unpinned rows to the current user.
            topmessages = MessageEntivity.find(MessageEntivity.class, "istop=?" +
                    " and send_id=? and message_type!=? and message_type!=? and message_type!=? and message_type!=? and message_type!=?", new String[]{"1", App.getCurrentUserId() + "", "39", "11", "1111111", "13", "51"}, null, "time desc", null);
            noTopmsgs = MessageEntivity.find(MessageEntivity.class, "istop=?" +
                    " and send_id=? and message_type!=? and message_type!=? and message_type!=? and message_type!=? and message_type!=?", new String[]{"0", App.getCurrentUserId() + "", "39", "11", "1111111", "13", "51"}, null, "time desc", null);
            // Only the newest type 13 row is shown, and in this branch it keeps its own count.
            groupMessage = MessageEntivity.find(MessageEntivity.class, "message_type=?", new String[]{"13"}, null, "time desc", null);
            // Only the newest type 51 row addressed to the current user is added; older rows of
            // that type are not listed.
            messageNews = MessageEntivity.find(MessageEntivity.class, "destid=? and message_type=?", new String[]{App.getCurrentUserId(), "51"}, null, "time desc", null);
            // Types 39 and 1111111 share one row, whichever of them is newest.
            messageService = MessageEntivity.find(MessageEntivity.class, "destid=? and (message_type=? or message_type=?)", new String[]{App.getCurrentUserId(), "39", "1111111"}, null, "time desc", null);
            messages.clear();
            messages.addAll(topmessages);
            if (messageNews.size() > 0)
                messages.add(messageNews.get(0));
            if (messageService.size() > 0)
                messages.add(messageService.get(0));
            if (groupMessage.size() > 0)
                messages.add(groupMessage.get(0));
            messages.addAll(noTopmsgs);
        } else {
            topmessages = MessageEntivity.find(MessageEntivity.class, "istop=?" +
                    " and send_id=? and message_type!=? and message_type!=? and message_type!=? and message_type!=? and message_type!=?", new String[]{"1", App.getCurrentUserId() + "", "11", "39", "1111111", "13", "51"}, null, "time desc", null);
            noTopmsgs = MessageEntivity.find(MessageEntivity.class, "istop=?" +
                    " and send_id=? and message_type!=? and message_type!=? and message_type!=? and message_type!=? and message_type!=?", new String[]{"0", App.getCurrentUserId() + "", "11", "39", "1111111", "13", "51"}, null, "time desc", null);
            groupMessage = MessageEntivity.find(MessageEntivity.class, "message_type=?", new String[]{"13"}, null, "time desc", null);
            messageService = MessageEntivity.find(MessageEntivity.class, "destid=? and (message_type=? or message_type=?)", new String[]{App.getCurrentUserId(), "39", "1111111"}, null, "time desc", null);
            messageNews = MessageEntivity.find(MessageEntivity.class, "destid=? and message_type=?", new String[]{App.getCurrentUserId(), "51"}, null, "time desc", null);
            messages.clear();
            messages.addAll(topmessages);
            if (messageNews.size() > 0)
                messages.add(messageNews.get(0));
            if (groupMessage.size() > 0) {
                // Every type 13 row's unread count is summed into one entry. Counts 2, 3 and 1
                // show as 6. The row kept is the first one in time-desc order, which is the newest.
                long groupMessageNum = 0;
                for (MessageEntivity groupMessageEntiviy : groupMessage) {
                    groupMessageNum = groupMessageNum + groupMessageEntiviy.getMessageNum();
                }
                MessageEntivity messageEntivity = groupMessage.get(0);
                // The summed count is set on the object in memory only; nothing is saved here.
                messageEntivity.setMessageNum(groupMessageNum);
                messages.add(messageEntivity);
            }
            if (messageService.size() > 0)
                messages.add(messageService.get(0));
            messages.addAll(noTopmsgs);
        }
        // The second pass filters the merged list; like the queries above, it runs on the caller's
        // thread.
        List<MessageEntivity> msgList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageEntivity message = messages.get(i);
            //             如果message的fromtype为1，并且destid为0或未空
            if (message != null) {
                // fromType 1 rows without a destination (destid 0) are dropped from the list but
                // stay in the database.
                if (!(message.getFromType() == 1 && (message.getDestid() == 0 || (message.getDestid() + "").equals("null") || (message.getDestid() + "").equals("")))) {
                    // A fromType 2 row is kept only while its group is stored for the current
                    // user. Otherwise the row is deleted from the database, so the conversation
                    // for a left or removed group does not come back. Kept rows take the group's
                    // current name.
                    if (message.getFromType() == 2) {
                        List<ImGroupEntivity> entivities = ImGroupEntivity.find(ImGroupEntivity.class, "id=? and currentid=?", message.getDestid() + "", App.getCurrentUserId());
                        if (entivities == null || entivities.size() <= 0) {
                            message.delete();
                        } else {
                            message.setGroupname(entivities.get(0).getName());
                            msgList.add(message);
                        }
                    } else {
                        msgList.add(message);
                    }
                }
            } else {
                msgList.add(message);
            }
        }
        messages.clear();
        messages.addAll(msgList);
        // 321132 is not handled in this class. 1004 reaches showNum on the main thread, which
        // binds messages to the adapter.
        EventBus.getDefault().post(321132);
        EventBus.getDefault().post(1004);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNum(Integer status) {
        final int event = status;
        if (event == 1003 | event == 1010) {
            refresh(null, 0);
        } else if (event == 1004) {
            messageAdapter.setMessages(messages);
            if (messages.size() == 0) {
                messageList.setVisibility(View.GONE);
                rl_empty.setVisibility(View.VISIBLE);
            } else {
                messageList.setVisibility(View.VISIBLE);
                rl_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        openMessage(position);
    }

    //收到群的头像更新消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImessageThread(ImMessage thisMsg) {
        Integer from_type = thisMsg.getFromType();
        if (from_type == 3) {
            if (thisMsg.getMessageType() == 7) { //好友删除
                MessageEntivity.deleteAll(MessageEntivity.class, "fromid=? and destid=? and from_type=?", thisMsg.getFromid() + "", thisMsg.getDestid() + "", "1");
                refresh(null, 1);
            }
        }
        if(thisMsg.getMessageType() == 9){
            thisMsg.getDestid();
            DeleteMemberBean bean = JSONObject.parseObject(thisMsg.getContent(), DeleteMemberBean.class);
            updateGroupAvatar(bean.getGroupId()+"");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiteEvent(String status) {
        if (status.equals("群头像更新")) {
            refresh(null, 0);
        } else if (status.equals("havenet")) {
            loadMessages();
        } else if (status.equals("nonet")) {

        } else if (status.contains("同意加入群组,")) {
            updateGroupAvatar(status.split(",")[1]);
        } else if (status.equals("1001")) {
            List<MessageEntivity> msgList = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                MessageEntivity message = messages.get(i);
                //             如果message的fromtype为1，并且destid为0或未空
                if (message != null) {
                    if (!(message.getFromType() == 1 && (message.getDestid() == 0 || (message.getDestid() + "").equals("null") || (message.getDestid() + "").equals("")))) {
                        if (message.getFromType() == 2) {
                            Logger.errorTag("群组中出现问题1", message.getDestid() + "");
                            List<ImGroupEntivity> entivities = ImGroupEntivity.find(ImGroupEntivity.class, "id=? and currentid=?", message.getDestid() + "", App.getCurrentUserId());
                            if (entivities == null || entivities.size() <= 0) {
                                Logger.errorTag("群组中出现问题2", entivities + "");
                                message.delete();
                            } else {
                                Logger.errorTag("群组中出现问题2", entivities.get(0).getName());
                                message.setGroupname(entivities.get(0).getName());
                                msgList.add(message);
                            }
                        } else {
                            msgList.add(message);
                        }
                    }
                } else {
                    msgList.add(message);
                }
            }
            messages.clear();
            messages.addAll(msgList);
            EventBus.getDefault().post(321132);
            EventBus.getDefault().post(1004);
        }

        // This second chain is checked separately from the first; "isnoaite" and "isaiting" pass
        // false or true to the adapter's refresh.
        if (status.equals("isnoaite")) {
            messageAdapter.refresh(false);
        } else if (status.equals("isaiting")) {
            messageAdapter.refresh(true);
        } else if (status.equals("MESSAGE_FROUNGBACKGROUND")) {
            loadMessages();
        }
    }

    /**
     * Fetches the group and copies its headUrl onto the first group row whose fromid is the
     * current user. Posting "群头像更新" then reaches onAiteEvent, which reloads the list. Nothing is
     * posted if no such row exists, and errors are only logged.
     */
    private void updateGroupAvatar(final String groupid) {
        final String userid = App.getCurrentUserId();
        apiService.getGroupById(groupid, userid)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object responseBody) {
                        ImGroupEntivity chatGroupResultBean = (ImGroupEntivity) responseBody;
                        handleGroupInfo(chatGroupResultBean);
                    }

                    public void handleGroupInfo(ImGroupEntivity ichatGroupResultBeans) {
                        List<MessageEntivity> messages = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and from_type=?", App.getCurrentUserId(), groupid, "2");
                        if (messages.size() > 0) {
                            MessageEntivity messageEntivity = messages.get(0);
                            messageEntivity.setImgUrl(ichatGroupResultBeans.getHeadUrl());
                            messageEntivity.save();
                            EventBus.getDefault().post("群头像更新");
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + e.getDisplayMessage());
                    }
                });
    }


    @Override
    public void onMessageOptionSelected(View view, int position, int optionPosition) {
        // The row is read by position before the switch, so the position must be within messages.
        final MessageEntivity message = messages.get(position);
        switch (optionPosition) {
            case 0:
                toggleUnread(position);
                break;
            case 1:
                if (message.getIstop() == 1)
                    validateFriendReply(message.getDestid() + "", message.getFromType());
                else
                    validateFriendRequest(message.getDestid() + "", message.getFromType());
                break;
            case 2:
                deleteMessage(position);
                break;
        }
    }

    /**
     * Flips the unread badge of the row at position: a non-zero count becomes 0 and a zero count
     * becomes 1 (5 becomes 0, 0 becomes 1). The decision uses the listed copy's count, but the
     * write goes to a fresh copy loaded by id. Posting 1003 then triggers a full reload.
     */
    private void toggleUnread(int position) {
        MessageEntivity message = messages.get(position);
        long messageNum = message.getMessageNum();
        MessageEntivity messageEntivity = MessageEntivity.findById(MessageEntivity.class, message.getId());
        if (messageNum != 0) {
            messageEntivity.setMessageNum(0);
        } else {
            messageEntivity.setMessageNum(1);
        }
        messageEntivity.save();
        EventBus.getDefault().post(1003);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Removes a conversation from the database and reloads. For fromType 3 rows, type 11 deletes
     * every type 11 row from the same fromid. Types 39 and 1111111 delete every row of both types,
     * so the shared row does not come back showing an older row; other fromType 3 types are left
     * in place. A friend or group row deletes just that row.
     */
    public void deleteMessage(int position) {
        final MessageEntivity message = messages.get(position);
        if (message.getFromType() == 3) {
            if (message.getMessageType() == 11) {
                MessageEntivity.deleteAll(MessageEntivity.class, "fromid=? and message_type=?", message.getFromid() + "", "11");
            } else if (message.getMessageType() == 39 || message.getMessageType() == 1111111) {
                MessageEntivity.deleteAll(MessageEntivity.class, "message_type=? or message_type=?", "39", "1111111");
            }
        } else
            MessageEntivity.delete(message);      //删除消息列表的数据
        refresh(null, 0);
    }

    /**
     * Calls setTop with the chat id, its fromType as a string and the current user id, then shows
     * the returned info text. On error it shows the display message.
     */
    public void validateFriendRequest(String friendid, int friendsource) {
        UserEntivity user = ChatHelper.getCurrentUser();
        apiService.setTop(friendid, friendsource + "", App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object responseBody) {
                        ValidateEntivity responseMessage = (ValidateEntivity) responseBody;
                        handleValidateResult(responseMessage);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    public void handleValidateResult(ValidateEntivity result) {
                        ToastUtils.show(result.getInfo());
                    }
                });
    }

    /**
     * Same as validateFriendRequest, but calls cancelTop.
     */
    private void validateFriendReply(String friendid, int friendsource) {
        UserEntivity user = ChatHelper.getCurrentUser();
        apiService.cancelTop(friendid, friendsource + "", App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object responseBody) {
                        ValidateEntivity responseMessage = (ValidateEntivity) responseBody;
                        handleValidateResult(responseMessage);
                    }
                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    public void handleValidateResult(ValidateEntivity result) {
                        ToastUtils.show(result.getInfo());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The messages kept by the server while offline for this chat (fromType 1 friend, 2 group) are fetched by ChatService. */
    private void pullOfflineMessages(long destid, int fromType, String msgCount) {
        // A count of "0", the default when no offline entry matched, starts nothing. Any other
        // string is passed on unparsed.
        if (!"0".equals(msgCount)) {
            getActivity().startService(new Intent(getActivity(), ChatService.class)
                    .putExtra("groupid", destid).putExtra("receivetype", fromType).putExtra("msgcount", msgCount));
        }
    }

    /**
     * Opens the tapped conversation. For friend and group rows it first looks up the offline count
     * from the last server reply and starts ChatService for it. It then opens the chat screen with
     * that count and, when above zero, the local unread count as "num". System rows (fromType 3)
     * clear their badge and open their list screen; types 39 and 1111111 open nothing.
     */
    private void openMessage(int position) {
        if (position < 0) {
            return;
        }
        MessageEntivity message = messages.get(position);
        long messageNum = message.getMessageNum();
        if (message.getFromType() == 1) {
            String msgCount = "0";
            if (friendMsgBeans != null && friendMsgBeans.size() > 0) {
                // If several entries carry the same user id, the last one wins, and no match
                // leaves "0". Example: entries for users 12 and 30 with counts "3" and "0" and a
                // tapped destid 30 give "0", so ChatService is not started.
                for (int k = 0; k < friendMsgBeans.size(); k++) {
                    if (Long.parseLong(friendMsgBeans.get(k).getUserId()) == message.getDestid()) {
                        msgCount = friendMsgBeans.get(k).getMsgCount();
                    }
                }
            }
            // ChatService is started before the chat screen opens, with the same count the screen
            // receives.
            pullOfflineMessages(message.getDestid(), 1, msgCount);
            Bundle bundle = new Bundle();
            bundle.putLong("destid", message.getDestid());
            bundle.putString("nick", message.getNick());
            bundle.putString("msgCount", msgCount);
            if (messageNum > 0)
                bundle.putLong("num", messageNum);
            // Friend chats open for a result with request code 1008; onActivityResult here only
            // calls the superclass.
            openPageForResultWithBundle(ChatlistActivity.class, 1008, bundle);
        } else if (message.getFromType() == 2) {
            String msgCount = "0";
            if (groupMsgBeans != null && groupMsgBeans.size() > 0) {
                for (int k = 0; k < groupMsgBeans.size(); k++) {
                    if (Long.parseLong(groupMsgBeans.get(k).getGroupId()) == message.getDestid()) {
                        msgCount = groupMsgBeans.get(k).getMsgCount();
                    }
                }
            }
            pullOfflineMessages(message.getDestid(), 2, msgCount);
            Bundle bundle = new Bundle();
            bundle.putLong("groupid", message.getDestid());
            bundle.putLong("fromid", message.getFromid());
            bundle.putString("msgCount", msgCount);
            bundle.putString("groupname", message.getGroupname());
            if (messageNum > 0)
                bundle.putLong("num", messageNum);
            // Group chats open without a result, and their bundle uses the keys groupid, fromid
            // and groupname instead of destid and nick.
            openPageWithBundleAndFlag(ChatGroupsActivity.class, bundle, false);
        } else if (message.getFromType() == 3) {
            // Type 11 clears the badge on the listed copy and opens NewFriendsActivity; the list
            // reloads through onResume on return.
            if (message.getMessageType() == 11) {
                message.setMessageNum(0);
                message.save();
                openPage(NewFriendsActivity.class);
            } else if (message.getMessageType() == 39 || message.getMessageType() == 1111111) {
            } else if (message.getMessageType() == 13) {
                // Type 13 also posts 1003, so a reload starts right away alongside the new screen.
                message.setMessageNum(0);
                message.save();
                EventBus.getDefault().post(1003);
                openPage(NewGroupActivity.class);
            } else if (message.getMessageType() == 51) {
                // Type 51 writes through a copy loaded by id, as toggleUnread does. The badge is
                // cleared only when it is non-zero, and the copy is saved either way.
                MessageEntivity messageEntivity = MessageEntivity.findById(MessageEntivity.class, message.getId());
                if (messageNum != 0) {
                    messageEntivity.setMessageNum(0);
                }
                messageEntivity.save();
                EventBus.getDefault().post(1003);
                messageAdapter.notifyDataSetChanged();
                openPage(NewsActivity.class);
            }
        }
    }

}
