/*
 * Runs one group's chat screen on top of ChatGroupBaseActivity, which supplies the input bar, the
 * message and image lists and the send callbacks. Setup reads the group from the intent, builds
 * the list and the adapter's listeners, then loads the stored messages. Every outgoing kind goes
 * through newMessage and send, which store, show and broadcast it before emit uploads any local
 * file and writes it to the socket on a worker thread; markState records the outcome. Incoming
 * messages, renames and history clears arrive as EventBus events on the main thread.
 */
package com.my.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.UpdateGroupEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.uis.activities.ChatGroupBaseActivity;
import com.my.easy.kaka.uis.activities.ChatGroupMgrActivity;
import com.my.easy.kaka.uis.activities.GroupUsersActivity;
import com.my.easy.kaka.uis.adapters.ChatGroupRecyclerAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.wallet.views.dialog.RedEnvelopesDialog;

import java.io.File;
import java.util.List;
import java.util.UUID;

import io.socket.client.Ack;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The group conversation screen. It shows the messages stored for one group (fromType 2), sends what
 * the input bar of ChatGroupBaseActivity hands it over the socket "chat" event, and adds the group's
 * incoming messages that ImSocketMessageHandler posts on the EventBus.
 */
public class ChatGroupsActivity extends ChatGroupBaseActivity {
    private ChatGroupRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private UserEntivity currentUser;
    /**
     * Also copied into destid and used by the queries and event filters below; it is 0 when the
     * intent gives neither extra.
     */
    private long groupId;
    /** Where the picked member's name goes: right after the typed "@". */
    private int mentionAt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected void onBeforeInit() {
        initData();
    }

    /** Reads the group from the intent: "groupSeri" when the caller has the row, otherwise "groupid". */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // 0 when the extra is absent; the serialized row then supplies the id.
        groupId = intent.getLongExtra("groupid", 0);
        groupEntity = (ImGroupEntivity) intent.getSerializableExtra("groupSeri");
        if (groupEntity == null) {
            // Neither extra may lead to a row, so every later use of groupEntity checks for null.
            groupEntity = ImGroupEntivity.findById(ImGroupEntivity.class, groupId);
        } else if (groupId == 0) {
            groupId = groupEntity.getId();
        }
        destid = groupId;
        currentUser = ChatHelper.getCurrentUser();
    }

    @Override
    protected void initSubclassState() {
        titleView = (TextView) findViewById(R.id.pre_tv_title);
        String name = getIntent().getStringExtra("groupname");
        // Title priority: the stored row's name, then the groupname extra, then an empty string.
        titleView.setText(groupEntity != null ? groupEntity.getName() : name == null ? "" : name);
        findViewById(R.id.pre_v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView right = (ImageView) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupSettings();
            }
        });
        // Removing before adding keeps the activity registered only once as the text watcher, even
        // if it was already added.
        mEditTextContent.removeTextChangedListener(this);
        mEditTextContent.addTextChangedListener(this);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.group_chat_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatGroupRecyclerAdapter(this, messageList, new ChatGroupRecyclerAdapter.LongClickCallback() {
            @Override
            public void onItemLongClick(int position, int actionId, XPopup.Builder popup) {
            }
        });
        adapter.setOnResendListener(new ChatGroupRecyclerAdapter.ResendListener() {
            @Override
            public void onResend(int position) {
                // A resend resets the row to state 0 and redraws it before emit tries again, which
                // then sets 1 or 2.
                ImMessage message = messageList.get(position);
                message.setSendState(0);
                adapter.notifyItemChanged(position);
                emit(message);
            }
        });
        adapter.setOnRedEnvelopeListener(new ChatGroupRecyclerAdapter.RedEnvelopeListener() {
            @Override
            public void onRedEnvelopeClick(String content, int type) {
                // a red packet's bubble, as the adapter's own packet rows open it
                RedEnvelopesDialog dialog = new RedEnvelopesDialog(ChatGroupsActivity.this);
                dialog.show();
                dialog.loadEnvelope(ChatHelper.getRedPacketIdFromJson(content));
            }
        });
        adapter.setOnJoinNoticeListener(new ChatGroupRecyclerAdapter.JoinNoticeListener() {
            @Override
            public void onJoinNoticeClick(String content, String headUrl, int isAdvert, String msgId, String inviteStatus, String switchType) {
                Intent intent = new Intent(ChatGroupsActivity.this, InviteDetailActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("headUrl", headUrl);
                intent.putExtra("msgId", msgId);
                intent.putExtra("inviteStatus", inviteStatus);
                intent.putExtra("switchType", switchType);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        loadMessages();
    }

    /** The group's stored messages, oldest first. */
    private void loadMessages() {
        // from_type 2 with destid selects this group's messages; ascending send_time puts the
        // newest last, where refresh scrolls to.
        List<ImMessage> stored = ImMessage.find(ImMessage.class, "from_type=? and destid=?",
                new String[]{"2", groupId + ""}, null, "send_time asc", null);
        // Both lists are cleared first, so calling this again, as sendRedPacket does, rebuilds
        // them instead of duplicating them.
        messageList.clear();
        imageList.clear();
        messageList.addAll(stored);
        for (ImMessage m : stored) {
            // Types 2 and 3 go into imageList, with the uploaded URL preferred over the content,
            // so the list follows message order.
            if (m.getType() == 2 || m.getType() == 3) {
                imageList.add(m.getFileUrl() != null ? m.getFileUrl() : m.getContent());
            }
        }
        adapter.setImageList(imageList);
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Guarded so an empty list is never asked to scroll to position -1.
        if (messageList.size() > 0) {
            recyclerView.scrollToPosition(messageList.size() - 1);
        }
    }

    private void openGroupSettings() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupSeri", groupEntity);
        bundle.putLong("groupid", groupId);
        if (groupEntity != null) {
            bundle.putString("groupUrl", groupEntity.getGroupUrl());
            // Chat status "2" becomes isNoTalk and member-add status "1" becomes isVerify; without
            // a row neither flag is sent.
            bundle.putBoolean("isNoTalk", "2".equals(groupEntity.getChatStatus()));
            bundle.putBoolean("isVerify", "1".equals(groupEntity.getMemberAddStatus()));
        }
        // Request code 1008 is matched in onActivityResult to reload the renamed group.
        openPageForResultWithBundle(ChatGroupMgrActivity.class, 1008, bundle);
    }

    private ImMessage newMessage(int type, String content, int messageType, String filePath) {
        // Each call draws a new random UUID and reads the clock for both timestamp arguments;
        // Long.parseLong throws NumberFormatException if the current user id is not numeric, so
        // sending then fails before anything is stored.
        return ChatHelper.createMessage(1, 1, 0, type, UUID.randomUUID().toString(),
                Long.parseLong(App.getCurrentUserId()), 2, groupId, content, messageType,
                System.currentTimeMillis(), System.currentTimeMillis(), 0, filePath, 0,
                currentUser == null ? null : currentUser.getHeadUrl());
    }

    /** Saves the message, shows it and sends it. */
    private void send(ImMessage message) {
        // The message is stored and listed before emit, so a failing send still leaves a row that
        // markState can flag; the EventBus post carries the ImMessageUtils conversion of it.
        message.save();
        messageList.add(message);
        refresh();
        MessageEntivity entivity = ImMessageUtils.toMessageEntivity(message, 1);
        EventBus.getDefault().post(entivity);
        emit(message);
    }

    /**
     * Uploads a pending local file first, then emits the message; the server's ack marks it sent
     * (state 1), no socket or a failed upload marks it failed (state 2).
     */
    private void emit(final ImMessage message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a message with an existing local file whose content has no "http" is
                    // uploaded; afterwards the content is the URL, so a resend does not upload
                    // again.
                    if (message.getFilePath() != null && !message.getContent().contains("http")
                            && new File(message.getFilePath()).exists()) {
                        String url = FileTransferUtils.upload(new File(message.getFilePath()), "", false).getUrl();
                        message.setFileUrl(url);
                        message.setContent(url);
                    }
                } catch (Exception e) {
                    markState(message, 2);
                    return;
                }
                Socket socket = App.socket;
                // A missing or disconnected socket leads to a new one built from imConfig's two
                // parts, split on "___"; the reference is read again from App.socket after
                // initSocket.
                if (socket == null || !socket.connected()) {
                    // as the one-to-one chat does: a new socket keeps the message until it connects
                    String[] config = ChatHelper.imConfig(ChatGroupsActivity.this, "", "", 2).split("___");
                    App.getInstance().initSocket(config[0], config[1]);
                    socket = App.socket;
                }
                if (socket == null) {
                    markState(message, 2);
                    return;
                }
                // Only the server's ack sets state 1; with no ack the message stays at state 0.
                socket.emit("chat", ImMessageUtils.toJson(message), new Ack() {
                    @Override
                    public void call(Object... args) {
                        markState(message, 1);
                    }
                });
            }
        }).start();
    }

    private void markState(final ImMessage message, int state) {
        // Runs on the worker thread: the state change and save happen there, and only the redraw
        // is posted to the UI thread.
        message.setSendState(state);
        message.save();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void sendMessage() {
        String content = mEditTextContent.getText().toString();
        // Blank or whitespace-only input sends nothing and leaves the field as is; otherwise the
        // field is cleared before sending.
        if (content.trim().length() == 0) {
            return;
        }
        mEditTextContent.setText("");
        send(newMessage(1, content, 2, null));
    }

    @Override
    protected void sendImageFile(final File imageFile) {
        // Posted to the UI thread because send changes the list and adapter, which must happen
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendGalleryImage(imageFile.getAbsolutePath());
            }
        });
    }

    @Override
    protected void sendGalleryImage(String path) {
        // The local path fills both content and file path, and emit later uploads it and swaps in
        // the URL; it is added to imageList here because send does not add it.
        ImMessage message = newMessage(3, path, 3, path);
        imageList.add(path);
        send(message);
    }

    @Override
    protected void sendVideo(final VedioEntity vedioEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The video goes as JSON content with no file path, so emit never uploads anything
                // for it.
                send(newMessage(27, new Gson().toJson(vedioEntity), 30, null));
            }
        });
    }

    @Override
    protected void onVideoSent() {
        refresh();
    }

    @Override
    protected void sendLocation(String pic, String address, double lat, double lut) {
        LocationEntivity location = new LocationEntivity();
        location.setAddr(address);
        location.setUrl(pic);
        location.setLat(lat);
        location.setLut(lut);
        send(newMessage(15, new Gson().toJson(location), 29, null));
    }

    /**
     * SendRedPackageGroupActivity sends and stores the packet message itself, so its result only
     * reloads the stored messages.
     */
    @Override
    protected void sendRedPacket(String number, String total, String mess, String s) {
        loadMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1212 is both the request and the result code of the member picker; the name and a space
        // go after the "@", clamped to the text length in case the text has shrunk in the
        // meantime.
        if (requestCode == 1212 && resultCode == 1212 && intent != null) {
            Editable text = mEditTextContent.getText();
            text.insert(Math.min(mentionAt, text.length()), intent.getStringExtra("friendname") + " ");
        }
        // Only a 1008 result flagged UpdateGroup reloads the row, and the title changes only if
        // the row still exists.
        if (requestCode == 1008 && resultCode == RESULT_OK && intent != null && intent.getBooleanExtra("UpdateGroup", false)) {
            ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, groupId);
            if (group != null) {
                groupEntity = group;
                titleView.setText(group.getName());
            }
        }
    }

    /**
     * Incoming messages of this group, already typed and stored by ImSocketMessageHandler; a message
     * already listed (same msgId) replaces its row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageEvent(ImMessage message) {
        // Messages of other chats, or of other groups, are ignored.
        if (message.getFromType() != 2 || message.getDestid() != groupId) {
            return;
        }
        // A linear match on msgId, so a message already listed is redrawn in place instead of
        // being added twice; a list row with a null msgId never matches.
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMsgId() != null && messageList.get(i).getMsgId().equals(message.getMsgId())) {
                messageList.set(i, message);
                adapter.notifyItemChanged(i);
                return;
            }
        }
        messageList.add(message);
        if (message.getType() == 2 || message.getType() == 3) {
            imageList.add(message.getFileUrl() != null ? message.getFileUrl() : message.getContent());
        }
        refresh();
    }

    /** A rename from the settings screen or another member. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdated(UpdateGroupEntivity update) {
        // The update's id is a string, so the numeric groupId is turned into text to compare; a
        // null name is ignored.
        if (update.getName() != null && (groupId + "").equals(update.getId())) {
            titleView.setText(update.getName());
        }
    }

    /** "1104": the history was cleared in the settings screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(String code) {
        if ("1104".equals(code)) {
            messageList.clear();
            imageList.clear();
            refresh();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** A typed "@" picks the member to mention (GroupUsersActivity type 3 answers 1212). */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count == 1 means one character was inserted; typing "ab@" puts '@' at start 2, so
        // mentionAt becomes 3, right after it. A paste of several characters that include '@' does
        // not open the picker.
        if (count == 1 && s.charAt(start) == '@') {
            mentionAt = start + 1;
            Intent intent = new Intent(this, GroupUsersActivity.class);
            intent.putExtra("groupId", groupId + "");
            intent.putExtra("type", 3);
            startActivityForResult(intent, 1212);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With any non-blank text the send button takes the place of mess_iv, and blank text swaps
        // them back.
        boolean hasText = s.toString().trim().length() > 0;
        mess_iv.setVisibility(hasText ? View.GONE : View.VISIBLE);
        sendBtn.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
