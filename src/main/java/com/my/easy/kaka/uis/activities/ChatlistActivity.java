/*
 * Runs a one-to-one chat screen: initData reads the friend id and the own user, and setupViews
 * relies on them to register for events, wire the input panels and the adapter callbacks, load the
 * newest page and send any forwarded message. Every outgoing message is built by newMessage and
 * passed to send, which stores and lists it first, then uploads its local files on a background
 * thread and hands it to ChatSender. messageList and imageList are the shared state: loadOlder
 * prepends stored pages, sends and events append, and the subscribers replace, update or clear
 * rows before each adapter refresh. While the screen is in front, App.destid holds the friend's
 * id; onStop resets it and zeroes the unread count.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.google.gson.Gson;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.BQMMMessageHelper;
import com.ixdetec.bqmmsdk.sdk.IBqmmSendMessageListener;
import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.liaoinstan.springview.widget.SpringView;
import com.lxj.xpopup.XPopup;
import com.my.chat.GoogleMapActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.callmain.Maincallactivity2;
import com.my.easy.kaka.callmain.Maincallvoiceactivity2;
import com.my.easy.kaka.entities.AAentivity;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.PathEntivity;
import com.my.easy.kaka.entities.SendMessageEvent;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.entities.model.WithdrawEntity;
import com.my.easy.kaka.uis.adapters.ChatListViewAdapter;
import com.my.easy.kaka.uis.widgets.ChatBottomViews;
import com.my.easy.kaka.uis.widgets.emoji.RecordButton;
import com.my.easy.kaka.uis.widgets.emoji.StateButton;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ChatSender;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ProviderUtils;
import com.my.easy.kaka.widgets.MsgEditText;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.controller.redenvelope.SendOrdinaryRedPacketActivity;
import com.my.wallet.controller.transfer.CheckTransferActivity;
import com.my.wallet.controller.transfer.MutualExchangeReceiveActivity;
import com.my.wallet.controller.transfer.MutualExchangeSendStatusActivity;
import com.my.wallet.controller.transfer.TransferAccountsActivity;
import com.my.wallet.entity.ContractContent;
import com.my.wallet.util.EventMessage;
import com.my.wallet.views.dialog.RedEnvelopesDialog;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The one-to-one chat screen that the conversation row, a profile's "send message", the friend
 * picker, OTC and a notification open, with the friend's id as "destid" and, when forwarding, the
 * message as "msg". It lists both sides of the stored chat with ChatListViewAdapter (15 a page,
 * pulled for older ones), sends over the socket through ChatSender and adds what
 * ImSocketMessageHandler posts for this friend.
 */
public class ChatlistActivity extends BaseActivity implements TextWatcher {
    LinearLayout preVBack;
    TextView tv_tips;
    TextView preTvTitle;
    ImageView right;
    TextView ok;
    ImageView voiceIv;
    RecordButton btAudio;
    MsgEditText messEt;
    ImageView emoji;
    ImageView messIv;
    StateButton sendBtn;
    LinearLayout ll_bottom;
    android.support.v4.view.ViewPager moreViewPager;
    ListView pulltolist;
    LinearLayout layoutTongbaoRl;
    SpringView springView;
    RelativeLayout rl_offline;
    TextView tv_nums;
    ImageView chat_loading;
    ImageView iv_msg;
    RelativeLayout mRlBottomLayout;
    LinearLayout mLlEmotion;
    LinearLayout mLlAdd;

    /**
     * Chat rows, oldest first: loadOlder inserts at the front, while send and onImMessageEvent
     * append, so a row's index here is the position the adapter callbacks pass back.
     */
    public final List<ImMessage> messageList = new ArrayList<>();
    /**
     * Image paths or URLs for the adapter: loadOlder prepends them, picked, captured and incoming
     * images append, and code "1103" clears them together with the messages.
     */
    private final ArrayList<String> imageList = new ArrayList<>();
    private ChatListViewAdapter adapter;
    /**
     * The friend's user id from the "destid" extra, or 0 when the extra is missing.
     */
    private long destid;
    /**
     * The own user id as a string; newMessage and sendReadReceipt parse it with Long.parseLong, so
     * it must be numeric.
     */
    private String fromId;
    private UserEntivity currentUser;
    /**
     * Page size for loadOlder: each pull loads up to 15 more stored rows.
     */
    private int number = 15;
    private PopupMenu popupMenu;
    /**
     * Target file of the camera capture; the result for request 66 reads its path back.
     */
    private File camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chatlist;
    }

    @Override
    protected void initData() {
        destid = getIntent().getLongExtra("destid", 0);
        fromId = App.getCurrentUserId();
        currentUser = ChatHelper.getCurrentUser();
    }

    @Override
    protected void setupViews() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only while the screen exists.
        EventBus.getDefault().register(this);
        ImFriendEntivity friend = ChatHelper.findFriendById(destid);
        // When the friend is not found, the title is empty; the call entries later reuse this
        // title text as the callee's name.
        preTvTitle.setText(friend == null ? "" : ChatHelper.getDisplayName(friend));
        messEt.addTextChangedListener(this);
        sendBtn.setOnClickListener(v -> sendText());
        // The + panel and the emoji panel exclude each other: opening one hides the other, and
        // tapping again closes it.
        messIv.setOnClickListener(v -> {
            mLlEmotion.setVisibility(View.GONE);
            mLlAdd.setVisibility(mLlAdd.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        emoji.setOnClickListener(v -> {
            mLlAdd.setVisibility(View.GONE);
            mLlEmotion.setVisibility(mLlEmotion.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        // Switches between the record button and the text field; exactly one of the two is visible
        // afterwards.
        voiceIv.setOnClickListener(v -> {
            boolean voice = btAudio.getVisibility() != View.VISIBLE;
            btAudio.setVisibility(voice ? View.VISIBLE : View.GONE);
            messEt.setVisibility(voice ? View.GONE : View.VISIBLE);
        });
        // A finished recording becomes type 5 with message type 16, the audio path serving as both
        // content and file path; after upload, send replaces the content with voice JSON.
        btAudio.setOnFinishedRecordListener((audioPath, recordTime) ->
                send(newMessage(5, audioPath, 16, audioPath, recordTime)));
        // ChatBottomViews is only built to lend its pager adapter and to report which panel entry
        // was tapped to onPanelItem.
        ChatBottomViews bottom = new ChatBottomViews(this, null);
        moreViewPager.setAdapter(bottom.viewPager.getAdapter());
        bottom.setOnHeadIconClickListener(this::onPanelItem);
        initStickers();
        initAdapter();
        // Pulling down loads the next older page; pulling up only ends the spring animation.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadOlder();
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                springView.onFinishFreshAndLoad();
            }
        });
        // First page: messageList is still empty, so the offset is 0 and the list jumps to the
        // newest row.
        loadOlder();
        // Forwarding runs after the first page is loaded, so the forwarded copy is listed after
        // the stored history.
        ImMessage forwarded = (ImMessage) getIntent().getSerializableExtra("msg");
        if (forwarded != null) {
            forward(forwarded);
        }
    }

    private void initStickers() {
        BQMM bqmm = BQMM.getInstance();
        bqmm.setKeyboard((BQMMKeyboard) findViewById(R.id.chat_msg_input_box), () -> {
        });
        bqmm.setBqmmSendMsgListener(new IBqmmSendMessageListener() {
            @Override
            public void onSendFace(Emoji face) {
                // A sticker goes out as type 19 with message type 34 and MsgEntity JSON holding
                // the sticker codes, its display string and "facetype"; forward tells it from text
                // by those codes.
                MsgEntity msg = new MsgEntity();
                msg.setMsgCodes(BQMMMessageHelper.getFaceMessageData(face).toString());
                msg.setMsgString(BQMMMessageHelper.getFaceMessageString(face));
                msg.setMsgType("facetype");
                send(newMessage(19, new Gson().toJson(msg), 34, null, 0));
            }

            @Override
            public void onSendMixedMessage(List<Object> msgList, boolean isMixedMessage) {
            }
        });
        bqmm.load();
    }

    private void initAdapter() {
        adapter = new ChatListViewAdapter(this);
        adapter.setMessages(messageList);
        adapter.setImageList(imageList);
        adapter.setContentClickListener(this::onBubbleClick);
        adapter.setLongClickListener((position, actionId, popupView) -> {
            if (actionId == 36) {   // a burn-after-read image is shown while its bubble is held
                // Any further change to the two lists in this class is followed by
                // notifyDataSetChanged, so the adapter and the lists stay in step.
                Glide.with(this).load(messageList.get(position).getContent()).into(iv_msg);
                iv_msg.setVisibility(View.VISIBLE);
            } else {
                showMessageMenu(position);
            }
        });
        adapter.setHeadClickListener((position, type) -> {
            Bundle bundle = new Bundle();
            // Type 0 is the friend's head and opens the friend's profile; any other type opens the
            // own profile.
            bundle.putLong("id", type == 0 ? destid : Long.parseLong(fromId));
            launchActivity(PersonMsgActivity.class, bundle);
        });
        adapter.setDeleteListener(position -> {   // ... and gone once let go
            iv_msg.setVisibility(View.GONE);
            // The row leaves the list and its stored record is deleted, so a burn-after-read image
            // does not return on a later load.
            messageList.remove(position).delete();
            adapter.notifyDataSetChanged();
        });
        adapter.setItemClickListener((position, actionType) -> {
            ImMessage m = messageList.get(position);
            if (actionType == 26) {   // a received file not yet on the device: fetched, then a tap opens it
                FileMsgEntivity file = new Gson().fromJson(m.getContent(), FileMsgEntivity.class);
                // The download runs off the UI thread; the resulting path is set and saved back on
                // the UI thread, so the bubble can open the file on its next tap.
                new Thread(() -> {
                    // Only the last path segment of the file name from the JSON is used as the
                    // local name.
                    String path = FileTransferUtils.download(file.getFileUrl(), new File(file.getFileName()).getName(), m.getMsgId(), false);
                    runOnUiThread(() -> {
                        m.setFilePath(path);
                        m.save();
                        adapter.notifyDataSetChanged();
                    });
                }).start();
            } else if (actionType == 27 || actionType == 28) {   // a video bubble plays its clip
                startActivity(new Intent(this, VideoPlayerActivity.class)
                        .putExtra("vediourl", new Gson().fromJson(m.getContent(), VedioEntity.class).getVedioUrl()));
            }
        });
        adapter.setFileResendListener(position -> {
        });
        // Card type 0 opens group details under "groupid"; any other type opens a profile under
        // "id"; the id must parse as a long.
        adapter.setCardClickListener((id, type, dest, name, headUrl) -> {
            Bundle bundle = new Bundle();
            bundle.putLong(type == 0 ? "groupid" : "id", Long.parseLong(id));
            launchActivity(type == 0 ? GroupDetailsActivity.class : PersonMsgActivity.class, bundle);
        });
        // A retry removes the failed row and resets its state to 0; send then appends it at the
        // end and saves it again under the same msgId.
        adapter.setResendListener(position -> {
            ImMessage retry = messageList.remove(position);
            retry.setSendState(0);
            send(retry);
        });
        adapter.setFileCancelListener(position -> {
        });
        adapter.setSentFileResendListener(position -> {
        });
        adapter.setVerifyClickListener(() -> {
        });
        // Both callbacks send the same read receipt for the ids they are given.
        adapter.setReadReceiptListener(new ChatListViewAdapter.ReadReceiptListener() {
            @Override
            public void onReadReceipt(List<String> msgIds) {
                sendReadReceipt(msgIds);
            }

            @Override
            public void onMessagesRead(List<String> msgIds) {
                sendReadReceipt(msgIds);
            }
        });
        pulltolist.setAdapter(adapter);
    }

    /**
     * The bubbles' taps: 0 a red packet from the friend and 1 one of mine open the red packet
     * dialog; 2 a transfer to me and 3 one of mine open its detail; 4 an exchange from the friend
     * opens its receipt, 5 the others their status.
     */
    private void onBubbleClick(String content, int which) {
        Bundle bundle = new Bundle();
        switch (which) {
            case 0:
            case 1:
                RedEnvelopesDialog dialog = new RedEnvelopesDialog(this);
                dialog.show();
                dialog.loadEnvelope(ChatHelper.getRedPacketIdFromJson(content));
                break;
            case 2:
            case 3:
                bundle.putString("transferId", ChatHelper.parseTransfer(content).getTransId());
                launchActivity(CheckTransferActivity.class, bundle);
                break;
            case 4:
            case 5:
                bundle.putString("CONTRACT_ID", new Gson().fromJson(content, ContractContent.class).getContractId() + "");
                // The friend's head and name are added only when the friend is found; otherwise
                // the exchange screens get the contract id alone.
                ImFriendEntivity friend = ChatHelper.findFriendById(destid);
                if (friend != null) {
                    bundle.putString("friendheadurl", friend.getHeadUrl());
                    bundle.putString("friendname", ChatHelper.getDisplayName(friend));
                }
                launchActivity(which == 4 ? MutualExchangeReceiveActivity.class : MutualExchangeSendStatusActivity.class, bundle);
                break;
        }
    }

    /**
     * A bubble's long press, with ChatActivity's menu: forward to another friend, save to the
     * favourites, recall an own message of the last two minutes (any other is only deleted here),
     * copy a text.
     */
    private void showMessageMenu(int position) {
        ImMessage m = messageList.get(position);
        // Recall needs both: the message is mine, and its send time is at most 120000 ms (2
        // minutes) before now; for example, sent 90 s ago it can be recalled, while sent 3 minutes
        // ago it is only deleted.
        boolean recall = (m.getFromid() + "").equals(fromId) && System.currentTimeMillis() - m.getSendTime() <= 120000;
        // The anchor is the visible child view for this row: its position minus the first visible
        // position, so row 20 with row 17 first visible is child 3.
        popupMenu = new PopupMenu(this, pulltolist.getChildAt(position - pulltolist.getFirstVisiblePosition()));
        getMenuInflater().inflate(R.menu.popup_menu_chat, popupMenu.getMenu());
        // The search_group entry serves as recall or delete; only its title changes, and its click
        // branch decides what to do.
        popupMenu.getMenu().findItem(R.id.search_group).setTitle(recall ? "撤回" : "删除");
        // Copy is kept only for types 21 and 22; type 21 is what sendText produces.
        if (m.getType() != 21 && m.getType() != 22) {
            popupMenu.getMenu().removeItem(R.id.copy);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.add_contacts) {
                // Forwarding goes through the friend picker with tag 11 and carries the whole
                // message.
                startActivityForResult(new Intent(this, SelecteLocalFriendActivity.class).putExtra("tag", 11).putExtra("msg", m), 111);
            } else if (item.getItemId() == R.id.create_group) {
                // Favourite kind by message type: 2 or 34 gives "1", 3 gives "2", 16 gives "3", 30
                // gives "4"; so a text (34) is kind "1" and a voice (16) is kind "3", while any
                // other type gets a toast and no request.
                int mt = m.getMessageType();
                String kind = mt == 2 || mt == 34 ? "1" : mt == 3 ? "2" : mt == 16 ? "3" : mt == 30 ? "4" : "";
                if (kind.isEmpty()) {
                    showToast("该消息暂不支持收藏");
                    return false;
                }
                ApiRepository.getInstance().addFavorite(kind, m.getImageIconUrl(), m.getContent(), m.getFromname(), fromId, m.getFromid() + "")
                        .subscribe(new BaseObserver<ValidateEntivity>() {
                            @Override
                            public void onNext(ValidateEntivity result) {
                                showToast(result.getInfo());
                            }

                            @Override
                            protected void onApiError(ApiException e) {
                                showToast(e.getDisplayMessage());
                            }
                        });
            } else if (item.getItemId() == R.id.search_group) {
                // In both cases the row is removed and its stored copy deleted; a recall also
                // tells the friend, with type 17 and message type 32 whose WithdrawEntity JSON
                // carries the recalled msgId.
                messageList.remove(position).delete();
                adapter.notifyDataSetChanged();
                if (recall) {
                    WithdrawEntity withdraw = new WithdrawEntity();
                    withdraw.setMsgid(m.getMsgId());
                    send(newMessage(17, new Gson().toJson(withdraw), 32, null, 0));
                }
            } else if (item.getItemId() == R.id.copy) {
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(new Gson().fromJson(m.getContent(), MsgEntity.class).getMsgString());
            }
            return false;
        });
        popupMenu.show();
    }

    /** The "+" panel's entries, as ChatBottomViews numbers them. */
    private void onPanelItem(int item) {
        Bundle bundle = new Bundle();
        bundle.putLong("destid", destid);
        // Entry numbers without a case here do nothing.
        switch (item) {
            case 0:   // the camera writes its picture to a new file, sent on its result
                camera = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                // The camera needs a content URI from FileProvider; the file is named after the
                // current time in ms and sent as an image (type 3) when result 66 arrives.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, ProviderUtils.getProviderAuthority(this), camera)), 66);
                break;
            // Entries 2 and 10 use their own number as the request code: 2 picks up to 9 gallery
            // images, 10 picks one with the camera option, which is sent as burn-after-read type
            // 36.
            case 2:
            case 10:   // one picture to burn after reading
                PhotoPickerIntent picker = new PhotoPickerIntent(this);
                picker.setSelectModel(SelectModel.MULTI);
                picker.setShowCarema(item == 10);
                picker.setMaxTotal(item == 10 ? 1 : 9);
                startActivityForResult(picker, item);
                break;
            case 4:
                launchActivityForResultWithExtras(SendOrdinaryRedPacketActivity.class, 101, bundle);
                break;
            case 5:
                // The transfer screen also gets the friend record, which is null when the friend
                // is not found.
                bundle.putSerializable("friendInfo", ChatHelper.findFriendById(destid));
                launchActivityForResultWithExtras(TransferAccountsActivity.class, 102, bundle);
                break;
            case 6:
                launchActivityForResultWithExtras(GoogleMapActivity.class, 104, bundle);
                break;
            case 7:
                // The file picker starts at /mnt and also falls back to it on error; only the
                // first selected path is sent.
                DialogProperties properties = new DialogProperties();
                properties.root = new File("/mnt");
                properties.error_dir = properties.root;
                properties.offset = properties.root;
                FilePickerDialog dialog = new FilePickerDialog(this, properties);
                dialog.setDialogSelectionListener(new DialogSelectionListener() {
                    @Override
                    public void onSelectedFilePaths(String[] files) {
                        if (files != null && files.length > 0) sendFile(files[0]);
                    }
                });
                dialog.show();
                break;
            case 9:
                launchActivityForResult(SendAAActivity.class, 9);
                break;
            case 11:
            case 12:   // a video or voice call; the request (44 or 42, "1") rings the friend
                ImFriendEntivity friend = ChatHelper.findFriendById(destid);
                bundle.putString("type", "0");
                bundle.putString("headurl", friend == null ? "" : friend.getHeadUrl());
                bundle.putString("userid", fromId);
                bundle.putString("destid", destid + "");
                bundle.putString("name", preTvTitle.getText().toString());
                // App.sessionSign is set to the friend's id before the call screen starts.
                App.sessionSign = destid + "";
                // Request code 10010 is for a video call and 10020 for a voice call.
                launchActivityForResultWithExtras(item == 11 ? Maincallactivity2.class : Maincallvoiceactivity2.class, item == 11 ? 10010 : 10020, bundle);
                // The call request is stored and listed like any other send, with row type 100 for
                // video and 104 for voice.
                send(newMessage(item == 11 ? 100 : 104, "1", item == 11 ? 44 : 42, null, 0));
                break;
            case 13:   // a saved favourite to send
                bundle.putInt("tag", 1);
                launchActivityForResultWithExtras(CollectionActivity.class, 13, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 2 and 10 carry "select_result"; each picked path is added to imageList and sent
        // as its own message, either type 3 with message type 3 or burn-after-read type 36 with
        // message type 46.
        if ((requestCode == 2 || requestCode == 10) && resultCode == Activity.RESULT_OK && data != null) {
            for (String path : data.getStringArrayListExtra("select_result")) {
                imageList.add(path);
                send(requestCode == 2 ? newMessage(3, path, 3, path, 0) : newMessage(36, path, 46, path, 0));
            }
        } else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            // camera was set by panel entry 0 before the capture started; the photo goes out like
            // a picked gallery image.
            imageList.add(camera.getPath());
            send(newMessage(3, camera.getPath(), 3, camera.getPath(), 0));
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK && data != null) {   // the AA bill, as ChatActivity sends it
            AAentivity bill = new AAentivity();
            bill.setCounts(data.getStringExtra("nums"));
            bill.setTotalAmt(data.getStringExtra("money"));
            bill.setMsg(data.getStringExtra("discrible"));
            bill.setAmt(data.getStringExtra("amt"));
            send(newMessage(34, new Gson().toJson(bill), 40, null, 0));
        } else if (requestCode == 13 && resultCode == 112211 && data != null) {
            // A favourite comes back as a ready ImMessage under "imessage" with result 112211 and
            // is sent as it is.
            send((ImMessage) data.getSerializableExtra("imessage"));
        } else if (requestCode == 104 && resultCode == 11 && data != null) {
            // The dis, ste, stenum and poi extras are joined without separators, and a missing one
            // adds the text "null"; lut and lat default to 0.
            String address = data.getStringExtra("dis") + data.getStringExtra("ste") + data.getStringExtra("stenum") + data.getStringExtra("poi");
            String content = ChatHelper.toLocationJson(data.getStringExtra("pic"), address,
                    data.getDoubleExtra("lut", 0), data.getDoubleExtra("lat", 0));
            // A location is sent as type 15 with message type 29.
            send(newMessage(15, content, 29, null, 0));
        }
    }

    /** The older page before the ones shown (the last page when none is shown yet), newest first in one fixed order. */
    private void loadOlder() {
        // Both directions of this one-to-one chat (from type 1), newest first; the limit
        // "offset,count" skips the rows already shown, so with 30 shown it is "30,15", the 31st to
        // 45th newest.
        List<ImMessage> page = ImMessage.find(ImMessage.class,
                "from_type=? and ((fromid=? and destid=?) or (fromid=? and destid=?))",
                new String[]{"1", fromId, destid + "", destid + "", fromId}, null, "send_time desc, id desc", messageList.size() + "," + number);
        // Inserting each row at index 0 reverses the newest-first page, so [t9, t8, t7] ends up as
        // [t7, t8, t9, …] above the rows already shown.
        for (ImMessage m : page) {
            messageList.add(0, m);
            // Types 2 and 3 put their image at the front in the same way, using the uploaded URL
            // when there is one and the content otherwise.
            if (m.getType() == 2 || m.getType() == 3) {
                imageList.add(0, m.getFileUrl() != null ? m.getFileUrl() : m.getContent());
            }
        }
        adapter.notifyDataSetChanged();
        // The list jumps to the newest row only when every listed row came from this page, that
        // is, on the first load; older pages keep the current scroll position.
        if (messageList.size() == page.size()) {
            pulltolist.setSelection(messageList.size() - 1);
        }
    }

    private ImMessage newMessage(int type, String content, int messageType, String filePath, float voiceTime) {
        // An outgoing one-to-one message: the msgId is "1-", then the friend's id, the own id and
        // a random UUID, so friend 42 and user 7 give "1-42-7-" followed by the UUID; created and
        // send times are both now, and the own head URL is attached.
        return ChatHelper.createMessage(1, 1, 0, type, "1-" + destid + "-" + fromId + "-" + UUID.randomUUID(),
                Long.parseLong(fromId), 1, destid, content, messageType, System.currentTimeMillis(),
                System.currentTimeMillis(), 0, filePath, voiceTime, currentUser.getHeadUrl());
    }

    /** Shows the message, uploads its local files (image, voice, file, a video and its thumbnail) when it has them, then sends it. */
    private void send(final ImMessage message) {
        // The message is saved and listed before any upload, so its bubble appears at once and the
        // list scrolls to it.
        message.save();
        messageList.add(message);
        adapter.notifyDataSetChanged();
        pulltolist.setSelection(messageList.size() - 1);
        // Uploading and sending run on a new thread, which changes the message object after it is
        // already listed.
        new Thread(() -> {
            try {
                String path = message.getFilePath();
                // For a video (27), filePath holds PathEntivity JSON rather than a file, so the
                // paths are taken from the content: the thumbnail is uploaded first, then the
                // clip, both under the message id.
                if (message.getType() == 27 && path != null) {
                    VedioEntity video = new Gson().fromJson(message.getContent(), VedioEntity.class);
                    video.setGetVedioBitmapUrl(FileTransferUtils.upload(new File(video.getVedioBitmappath()), message.getMsgId(), false).getUrl());
                    video.setVedioUrl(FileTransferUtils.upload(new File(video.getVedioPath()), message.getMsgId(), false).getUrl());
                    message.setContent(new Gson().toJson(video));
                } else if (path != null && new File(path).exists()) {
                    // The last argument is true only for a file message (type 25).
                    String url = FileTransferUtils.upload(new File(path), message.getMsgId(), message.getType() == 25).getUrl();
                    message.setFileUrl(url);
                    // A voice gets voice JSON built from the URL and the recorded time, a file
                    // gets its JSON updated with the URL and the finished flag, and anything else,
                    // such as an image, gets the bare URL as its content.
                    if (message.getType() == 5) {
                        message.setContent(ChatHelper.toVoiceJson(url, message.getUserVoiceTime()));
                    } else if (message.getType() == 25) {
                        FileMsgEntivity file = new Gson().fromJson(message.getContent(), FileMsgEntivity.class);
                        file.setFileUrl(url);
                        file.setFilished(true);
                        message.setContent(new Gson().toJson(file));
                    } else {
                        message.setContent(url);
                    }
                }
            } catch (Exception e) {
                // Any upload failure marks the message with state 2, saves it and posts a
                // SendMessageEvent so the bubbles redraw; the socket send is then skipped.
                message.setSendState(2);
                message.save();
                EventBus.getDefault().post(new SendMessageEvent(1, null));
                return;
            }
            // Reached only after every needed upload succeeded, or when none was needed.
            ChatSender.getInstance().sendWithRetry(message);
        }).start();
    }

    private void sendText() {
        String text = messEt.getText().toString();
        // Whitespace-only input is ignored, but any other text is sent untrimmed.
        if (text.trim().length() == 0) {
            return;
        }
        // Clearing the field triggers afterTextChanged, which swaps the send button back for the +
        // button.
        messEt.setText("");
        MsgEntity msg = new MsgEntity();
        msg.setMsgString(text);
        send(newMessage(21, new Gson().toJson(msg), 34, null, 0));
    }

    private void sendFile(String path) {
        FileMsgEntivity file = new FileMsgEntivity();
        file.setFileName(new File(path).getName());
        // The size is in MB with two decimals (bytes / 1024 / 1024), so 3,145,728 bytes gives
        // "3.00MB".
        file.setFileSize(new DecimalFormat("0.00").format(new File(path).length() / 1024f / 1024f) + "MB");
        // A file goes out as type 25 with message type 4, its path kept for the upload in send.
        send(newMessage(25, new Gson().toJson(file), 4, path, 0));
    }

    /** A message handed in as "msg" (forwarded from another chat) goes out again to this friend. */
    private void forward(ImMessage in) {
        int messageType = in.getMessageType();
        String content = in.getContent();
        int type;
        // Maps the incoming message type to this screen's row type: 3 stays 3, 4 becomes 25, 29
        // becomes 15, 30 becomes 27, and 34 becomes 19 when it carries sticker codes, otherwise
        // 21.
        switch (messageType) {
            case 3:
                type = 3;
                break;
            case 4:
                type = 25;
                break;
            case 29:
                type = 15;
                break;
            case 30:
                type = 27;
                break;
            case 34:
                MsgEntity msg = new Gson().fromJson(content, MsgEntity.class);
                type = msg.getMsgCodes() != null && !"".equals(msg.getMsgCodes()) ? 19 : 21;
                break;
            default:   // a plain text goes out as this screen sends text
                MsgEntity text = new MsgEntity();
                text.setMsgString(content);
                content = new Gson().toJson(text);
                messageType = 34;
                type = 21;
        }
        // No file path is passed, so send skips uploading and sends the content as it came; the
        // voice time is carried over.
        send(newMessage(type, content, messageType, null, in.getUserVoiceTime()));
    }

    /** A clip that the small-video recorder's preview hands on: sent with its thumbnail, their local paths kept for the bubble. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideo(VedioEntity video) {
        // The local paths are stored as JSON in filePath; send's video branch only needs that to
        // be non-null and reads the real paths from the content.
        PathEntivity paths = new PathEntivity(video.getVedioPath(), video.getVedioBitmappath());
        // A clip goes out as type 27 with message type 30.
        send(newMessage(27, new Gson().toJson(video), 30, new Gson().toJson(paths), 0));
    }

    /** Tells the friend that these of his messages were shown (type 33, never stored). */
    private void sendReadReceipt(List<String> ids) {
        if (ids.isEmpty()) {
            return;
        }
        // The content is a JSON array of {"id": msgId} objects, so ids a and b give
        // [{"id":"a"},{"id":"b"}].
        JSONArray array = new JSONArray();
        try {
            for (String id : ids) {
                array.put(new JSONObject().put("id", id));
            }
        } catch (Exception e) {
            return;
        }
        // Sent straight through ChatSender with type 24 and a plain UUID as its id; it is neither
        // saved nor listed.
        ChatSender.getInstance().sendWithRetry(ChatHelper.createMessage(1, 1, 0, 24, UUID.randomUUID().toString(),
                Long.parseLong(fromId), 1, destid, array.toString(), 33, System.currentTimeMillis(),
                System.currentTimeMillis(), 0, "", 0, " "));
    }

    /** A message of this chat, stored and typed by ImSocketMessageHandler or a wallet screen; a known msgId replaces its row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageEvent(ImMessage message) {
        // Only one-to-one messages (from type 1) between this user and this friend are taken, in
        // either direction; those of other chats are ignored.
        boolean mine = (message.getFromid() + "").equals(fromId) && message.getDestid() == destid;
        boolean friends = message.getFromid() == destid && (message.getDestid() + "").equals(fromId);
        if (message.getFromType() != 1 || !(mine || friends)) {
            return;
        }
        // A msgId that is already listed replaces that row in place and is not appended.
        for (int i = 0; i < messageList.size(); i++) {
            if (message.getMsgId() != null && message.getMsgId().equals(messageList.get(i).getMsgId())) {
                messageList.set(i, message);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        messageList.add(message);
        // Only type 2 adds its file URL to imageList here.
        if (message.getType() == 2) {
            imageList.add(message.getFileUrl());
        }
        adapter.notifyDataSetChanged();
        pulltolist.setSelection(messageList.size() - 1);
    }

    /** A send was acknowledged or failed: the bubbles show the new state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendEvent(SendMessageEvent event) {
        // The event's contents are not read; a redraw shows whatever state the listed rows now
        // hold.
        adapter.notifyDataSetChanged();
    }

    /**
     * What a wallet screen tells about a bubble (its message id): 1008 a red packet opened, 1011 a
     * transfer received, 1013 an exchange done mark it 1; 1012 a transfer returned, 1014 an exchange
     * expired mark it 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(EventMessage event) {
        // Any other event code gives 0 and changes nothing; for example, 1011 for message m1 sets
        // that row's status to 1 and saves it.
        int status = event.event == 1008 || event.event == 1011 || event.event == 1013 ? 1 : event.event == 1012 || event.event == 1014 ? 2 : 0;
        for (ImMessage m : messageList) {
            // Every listed row with that msgId is updated, not only the first one.
            if (status > 0 && m.getMsgId() != null && m.getMsgId().equals(event.message)) {
                m.setPackgaeStatus(status);
                m.save();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** "1103": the chat's history was cleared in the settings screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(String code) {
        if ("1103".equals(code)) {
            // Only the lists in memory are cleared here.
            messageList.clear();
            imageList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void onViewClicked(View view) {
        // Back closes the screen; the right icon opens chat management for this friend with
        // request 1008.
        if (view.getId() == R.id.pre_v_back) {
            finish();
        } else if (view.getId() == R.id.right) {
            Bundle bundle = new Bundle();
            bundle.putLong("destid", destid);
            launchActivityForResultWithExtras(ChatMgrActivity.class, 1008, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App.destid names the open chat while this screen is in front; onStop sets it back to -1.
        App.destid = destid;
    }

    /** Leaving the chat: its conversation row has no unread lines left (1003 refreshes the list). */
    @Override
    protected void onStop() {
        super.onStop();
        App.destid = -1;
        // Matches the one-to-one conversation rows stored with the own id as fromid and the friend
        // as destid, and saves each one with a count of 0.
        for (MessageEntivity row : MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", fromId, destid + "")) {
            row.setMessageNum(0L);
            row.save();
        }
        EventBus.getDefault().post(1003);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With text, the send button replaces the + button; blank or whitespace-only text shows +
        // again.
        boolean hasText = s.toString().trim().length() > 0;
        sendBtn.setVisibility(hasText ? View.VISIBLE : View.GONE);
        messIv.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }
}
