/*
 * Runs a one-to-one chat with the contact whose id arrives as the "destid" extra. Stored ImMessage
 * rows are read from the local database one page at a time, put in front of the shared messageList
 * and shown by ChatRecyclerAdapter. Each send method builds a message, appends it, asks
 * ChatHandler to refresh and scroll, then hands it to sendMessage(ImMessage, ...). That method
 * saves it, uploads any local media, emits it on the "chat" socket event and retries until the ack
 * arrives or the passes run out. Incoming messages, read receipts, withdrawals and payment updates
 * arrive as EventBus events and are mapped onto list entries. Static fields keep the socket,
 * layout managers and scroll state; onDestroy resets them.
 */
package com.my.easy.kaka.uis.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.BQMMMessageHelper;
import com.ixdetec.bqmmsdk.sdk.IBqmmSendMessageListener;
import com.ixdetec.bqmmsdk.ui.keyboard.IGifButtonClickListener;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.AAentivity;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.PathEntivity;
import com.my.easy.kaka.entities.PayString;
import com.my.easy.kaka.entities.ReadedEntity;
import com.my.easy.kaka.entities.RedPacketHistoryEntivity;
import com.my.easy.kaka.entities.TransferViewEntivity;
import com.my.easy.kaka.entities.TransfreCreateEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.entities.model.FileProEtivity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.entities.model.WithdrawEntity;
import com.my.easy.kaka.uis.adapters.ChatRecyclerAdapter;
import com.my.easy.kaka.uis.dialogs.DialogFactory;
import com.my.easy.kaka.uis.widgets.AudioRecordButton;
import com.my.easy.kaka.uis.widgets.SpaceItemDecoration;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.uis.widgets.pulltorefresh.WrapContentLinearLayoutManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.my.easy.kaka.utils.ProximitySpeakerSwitch;
import com.my.easy.kaka.utils.ScreenUtils;
import com.my.easy.kaka.view.PullToRefreshRecyclerView;
import com.my.easy.kaka.view.RefreshListener;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.DeviceUtils;
import com.yuyh.library.MainApplication;
import com.yuyh.library.utils.TimeUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Besides text input and layout changes, the activity receives link clicks, finished voice
 * recordings and pull-to-refresh callbacks. Each of these feeds the same messageList and
 * ChatHandler.
 */
public class ChatActivity extends ChatBaseActivity implements TextWatcher, View.OnLayoutChangeListener, ChatRecyclerAdapter.LinkClickListener,
        AudioRecordButton.RecordFinishListener, RefreshListener {
    /**
     * Static and reassigned from App.socket before every emit and connection check, so a socket
     * replaced after a reconnect is picked up on the next send pass.
     */
    private static Socket chatSocket;
    /**
     * Set in init and nulled in onDestroy. loadHistory reads the first visible row from it, and
     * the page-loaded handler restores the scroll offset with it.
     */
    private static WrapContentLinearLayoutManager wrapLayoutManager;
    /**
     * Captured in loadHistory just before a new page is merged, together with the child view at
     * that index.
     */
    private static int firstVisiblePosition;
    private static LinearLayoutManager linearLayoutManager;
    private static View firstVisibleView;
    private static View lastVisibleView;
    /**
     * Holds the list size after the latest page merge.
     */
    private static int messageCount;
    /**
     * Starts at -1 and goes back to -1 in onDestroy. Each handled "0x01111111" page event adds
     * one. While it is still -1, no page has been displayed yet: the list is revealed, layout
     * changes do not auto-scroll and no offset is restored.
     */
    private static int pendingScrollPosition = -1;
    private static int savedScrollOffset;
    private final int baseCount;
    private String TAG = "-----";
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.imgdelete)
    ImageView imgDelete;
    @BindView(R.id.red_0)
    ImageView red0;
    @BindView(R.id.red_1)
    ImageView red1;
    @BindView(R.id.red_2)
    ImageView red2;
    @BindView(R.id.red_3)
    ImageView red3;
    @BindView(R.id.red_4)
    ImageView red4;
    @BindView(R.id.red_5)
    ImageView red5;
    @BindView(R.id.red_6)
    ImageView red6;
    @BindView(R.id.red_7)
    ImageView red7;
    @BindView(R.id.red_8)
    ImageView red8;
    @BindView(R.id.red_9)
    ImageView red9;
    @BindView(R.id.red_10)
    ImageView red10;
    @BindView(R.id.red_11)
    ImageView red11;
    @BindView(R.id.red_12)
    ImageView red12;
    @BindView(R.id.red_13)
    ImageView red13;
    /**
     * ApiRepository instance used for the red packet, packet history and favourite requests.
     */
    ApiRepository redPacketApi;
    int counter;
    /**
     * draftText, imagePath, voiceTime and lastVoicePath start empty or zero in the constructor.
     * sendImage overwrites imagePath, and the payment records built in onActivityResult pass it on
     * as their file path.
     */
    String draftText;
    String imagePath;
    /**
     * Both are set after a voice upload succeeds inside the send loop.
     */
    float voiceTime;
    String lastVoicePath;

    /**
     * Grab dialog created by openRedPacket. grabRedPacket dismisses it as soon as the grab request
     * succeeds.
     */
    private Dialog redPacketDialog;
    // Drives the falling red packet animation in two waves
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Second wave: seven more packets start 1500 ms after showRedPackets. Then 272 is
                // scheduled 3300 ms later, which calls showRedPackets again. For example, the
                // first wave at 0 ms, the second at 1500 ms and a restart at 4800 ms, repeating
                // until hideRedPackets removes both pending codes.
                case 256:
                    animateRedPacket(red7, 4600, 120, 700);
                    animateRedPacket(red8, 3100, 110, 300);
                    animateRedPacket(red9, 4200, 80, 500);
                    animateRedPacket(red10, 2800, 50, 380);
                    animateRedPacket(red11, 4700, -70, 400);
                    animateRedPacket(red12, 3400, -120, 700);
                    animateRedPacket(red13, 6100, -70, 3300);
                    handler.sendEmptyMessageDelayed(272, 3300);
                    break;
                case 272:
                    showRedPackets();
                    break;
            }
        }
    };
    private UserEntivity currentUser;
    /**
     * Message passed in through the "msg" extra. When present, init sends a copy of it to this
     * contact once setup has finished.
     */
    private ImMessage incomingMessage;
    private PullToRefreshRecyclerView recyclerView;
    private ChatRecyclerAdapter adapter;
    private int screenHeight;
    private String deviceId = "";
    private ProximitySpeakerSwitch speakerHelper;
    private int lastVisiblePosition;
    /**
     * Posts UI refreshes from background threads. It also runs page loads, so it must be created
     * before onResume calls refreshMessages.
     */
    private ChatHandler chatHandler;
    /**
     * fileMsg and fileMessage are written by sendFile and read by ChatHandler case 202 after the
     * upload thread finishes. videoMessage plays the same role between sendVideo and case 212.
     */
    private FileMsgEntivity fileMsg;
    private ImMessage fileMessage;
    private ImMessage videoMessage;
    /**
     * Speaker state, flipped by the floating speaker button and by the voice item menu.
     */
    private boolean speakerOn;
    /**
     * Display height in pixels. The red packet animation uses it to make each packet fall 150
     * pixels past the bottom edge.
     */
    private int height;
    private AnimatorSet animatorSet;
    private String imageUrlSrc;
    private String packetId;
    private Gson gson;
    private int loadCount = 0;
    /**
     * While true, the list's touch listener consumes every touch event, so the list cannot be
     * scrolled or tapped.
     */
    private boolean touchLocked = false;
    /**
     * Position of the last voice item tapped, or -1. The "11102" event uses it to set that row's
     * icon frame.
     */
    private int lastClickedPosition = -1;

    /**
     * baseCount is fixed at 1. The text, path and voice fields start empty so later string
     * concatenation never meets null.
     */
    public ChatActivity() {
        this.baseCount = 1;
        this.draftText = "";
        this.counter = 0;
        this.imagePath = "";
        this.voiceTime = 0;
        this.lastVoicePath = "";
    }

    /**
     * Reads the contact id and the optional "msg" extra, and loads the current user. It looks up
     * the friend row on a background thread and posts it to EventBus; settitle then writes the
     * display name on the main thread. It returns an empty title, so the header stays blank until
     * that event arrives. init calls this twice, so the lookup runs twice.
     */
    @Override
    protected String loadTitle() {
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.mipmap.lanmu_person);
        // A missing extra leaves destid at 0.
        destid = getIntent().getLongExtra("destid", 0);
        incomingMessage = (ImMessage) getIntent().getSerializableExtra("msg");
        currentUser = ChatHelper.getCurrentUser();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, Long.valueOf(destid));
                if (friend != null)
                    EventBus.getDefault().post(friend);
            }
        }).start();
        return "";
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void init() {
        // The call also fills destid, incomingMessage and currentUser, which the rest of init and
        // the send methods rely on.
        tvTitle.setText(loadTitle());
        redPacketApi = ApiRepository.getInstance();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        messageEdit.addTextChangedListener(this);
        gson = new Gson();
        // The device id is later used as the message id of the locally recorded red packet and
        // transfer messages.
        deviceId = DeviceUtils.getDeviceId(this);
        App.getInstance();
        fromId = App.getCurrentUserId();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the contact id cast to int, which keeps only the low 32 bits of
        // the long.
        notificationManager.cancel((int) destid);
        chatSocket = App.socket;
        height = getWindowManager().getDefaultDisplay().getHeight();
        // The adapter shares messageList with the activity, so list edits here only need a notify
        // call. Its mark-read callback sends the read ids back to the contact.
        adapter = new ChatRecyclerAdapter(ChatActivity.this, messageList, new ChatRecyclerAdapter.MarkReadListener() {
            @Override
            public void markRead(List<String> ids) {
                sendMessageIds(ids);
            }
        }, new ChatRecyclerAdapter.ItemLongClickListener() {

            @Override
            public void onItemLongClick(int p, int type, View view) {
                // Stores the pressed message for the popup menu handlers. Withdrawal is offered
                // while the whole minutes since sending are at most 2. Integer division makes 179
                // seconds count as 2 minutes (allowed) and 180 seconds as 3 (not allowed).
                selectedMessage = messageList.get(p);
                selectedMsgId = selectedMessage.getMsgId();
                selectedId = selectedMessage.getId();
                Long startTime = selectedMessage.getSendTime();
                long endTime = System.currentTimeMillis();
                long diff = (endTime - startTime) / (1000 * 60);
                boolean canWithdraw = diff <= 2;
                // View types 1, 3, 5, 15, 19, 21, 25 and 27 are the ones the send methods create,
                // and they get the time-limited withdraw entry. Types 0, 2, 4, 16, 20, 22, 26 and
                // 28 are the ones assigned to received messages, and they get delete only.
                switch (type) {
                    case 1:
                        showMessageMenu(view, canWithdraw, type);
                        break;
                    case 0:
                        showMessageMenu(view, false, type);
                        break;
                    case 3:
                        showMessageMenu(view, canWithdraw, type);
                        break;
                    case 2:
                        showMessageMenu(view, false, type);
                        break;
                    case 5:
                        showMessageMenu(view, canWithdraw, type);
                        break;
                    case 4:
                        showMessageMenu(view, false, type);
                        break;
                    case 15:
                    case 19:
                    case 21:
                        showMessageMenu(view, canWithdraw, type);
                        break;
                    case 16:
                    case 20:
                    case 22:
                        showMessageMenu(view, false, type);
                        break;
                    case 25:
                    case 27:
                        showMessageMenu(view, canWithdraw, type);
                        break;
                    case 26:
                    case 28:
                        showMessageMenu(view, false, type);
                        break;
                    // Types 36 and 37 are not given a menu. Holding them shows the image in the
                    // full-screen imgDelete view with a spinner while Glide loads it. The local
                    // file path is preferred over the remote URL.
                    case 36:
                    case 37:
                        imageUrlSrc = "";
                        if (messageList.get(p).getFilePath() != null && !messageList.get(p).getFilePath().equals("")) {
                            imageUrlSrc = messageList.get(p).getFilePath();
                        } else if (messageList.get(p).getFileUrl() != null) {
                            imageUrlSrc = messageList.get(p).getFileUrl();
                        }
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 800);
                        // Hidden again by the adapter's touch-up callback, which also removes the
                        // message.
                        imgDelete.setVisibility(View.VISIBLE);
                        Glide.with(ChatActivity.this).load(imageUrlSrc).into(new DrawableImageViewTarget(imgDelete) {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                loading.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                loading.setVisibility(View.GONE);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }, new ChatRecyclerAdapter.LinkClickListener() {

            @Override
            public void onLinkClick(int p, String type) {
                switch (type) {
                    case "0":
                        Log.i("消息", messageList.get(p).getContent() + "****************");
                        showLinkDialog(messageList.get(p).getContent(), 0);
                        break;
                    case "1":
                        showLinkDialog(messageList.get(p).getContent(), 1);
                        break;
                    case "2":
                        showLinkDialog(messageList.get(p).getContent(), 2);
                        break;
                }
            }
        });

        // The list stays invisible until the first page is shown or a refresh arrives. ChatHandler
        // and gethandlercode set alpha back to 1.
        recyclerView.setAlpha(0);
        // Registers the activity's own onLinkClick, which handles the same three link codes as the
        // listener given to the constructor.
        adapter.setLinkClickListener(this);
        wrapLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(wrapLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                if (touchLocked) {
                    return true;
                }
                return false;
            }
        });
        // A weak reference inside the handler lets the activity be collected while posted messages
        // are still queued.
        chatHandler = new ChatHandler(this);
        adapter.clickable = true;
        int space = getResources().getDimensionPixelSize(R.dimen.spacing_twelve);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        adapter.clickable = true;
        adapter.notifyDataSetChanged();
        // Resending resets the state to 0 and saves it. The list is refreshed so the failure mark
        // disappears, then the whole send path runs again, uploads included.
        adapter.setResendListener(new ChatRecyclerAdapter.ResendListener() {

            @Override
            public void onResend(int position) {
                ImMessage message = messageList.get(position);
                message.setSendState(0);
                message.save();
                chatHandler.sendEmptyMessage(4368);
                sendMessage(message, null, 0, 0);
            }
        });
        adapter.setVoiceClickListener(new ChatRecyclerAdapter.VoiceClickListener() {

            @Override
            public void onVoiceClick(int position) {
                lastClickedPosition = position;
            }
        });
        adapter.setStateListener(new ChatRecyclerAdapter.ChatStateListener() {

        });
        // Unread voice positions are kept as strings. Playing position 7 removes the first entry
        // equal to "7", and only that one.
        adapter.setVoicePlayListener(new ChatRecyclerAdapter.VoicePlayListener() {
            @Override
            public void onVoicePlay(int position) {
                for (int i = 0; i < adapter.unreadVoicePositions.size(); i++) {
                    if (adapter.unreadVoicePositions.get(i).equals("" + position)) {
                        adapter.unreadVoicePositions.remove(i);
                        break;
                    }
                }
            }
        });
        // The packet or transfer id is parsed from the message JSON. Code 0 opens an unclaimed
        // packet if the network is up, 1 shows packet history, 2 opens transfer acceptance for
        // request code 103, and 3 only shows the transfer.
        adapter.setTransferClickListener(new ChatRecyclerAdapter.TransferClickListener() {
            @Override
            public void onTransferClick(String content, int type) {
                Bundle bundle = new Bundle();
                packetId = ChatHelper.getRedPacketIdFromJson(content);
                switch (type) {
                    //红包
                    case 0:
                        if (ChatHelper.checkNetworkAvailable(ChatActivity.this))
                            openRedPacket(packetId);
                        break;
                    //查看红包
                    case 1:
                        showLoading("正在打开");
                        App.getInstance();
                        redPacketApi.getRedPacketHistory(packetId, App.getCurrentUserId()).subscribe(new BaseObserver<RedPacketHistoryEntivity>() {
                            @Override
                            protected void onApiError(ApiException e) {
                                dismissLoading();
                                showToast("网络异常");
                            }

                            @Override
                            public void onNext(RedPacketHistoryEntivity redPacketHistoryEntivity) {
                                dismissLoading();
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("redPacketId", redPacketHistoryEntivity);
                                bundle1.putInt("type", 0);
                                openPageWithBundle(RedPackageDetailsActivity.class, bundle1);
                            }
                        });
                        break;
                    //新领取转账
                    case 2:
                        String transactionId = ChatHelper.getTransferIdFromJson(content);
                        bundle.putString("transferId", transactionId);
                        bundle.putInt("type", 1);
                        openPageForResultWithBundle(AffirmReceiveTransferActivity.class, 103, bundle);
                        break;
                    //查看转账
                    case 3:
                        String transactionId1 = ChatHelper.getTransferIdFromJson(content);
                        bundle.putString("transferId", transactionId1);
                        bundle.putInt("type", 0);
                        openPageWithBundle(AffirmReceiveTransferActivity.class, bundle);
                        break;
                }
            }
        });
        adapter.setAdapterCallback(new ChatRecyclerAdapter.AdapterCallback() {


        });
        adapter.setSenderName(loadTitle());
        adapter.setEventListener(new ChatRecyclerAdapter.ChatEventListener() {

        });
        // Releasing the touch on a shown image hides the overlay. It removes the message from the
        // list and deletes its first stored row with the same msg_id, so the image can be viewed
        // only once on this device.
        adapter.setTouchUpListener(new ChatRecyclerAdapter.TouchUpListener() {
            @Override
            public void onTouchUp(int p) {
                ImMessage m = messageList.get(p);
                imgDelete.setVisibility(View.GONE);
                messageList.remove(p);
                adapter.notifyDataSetChanged();
                ChatHelper.showToast(ChatActivity.this, getString(R.string.picisdelete));
                List<ImMessage> msgs = ImMessage.find(ImMessage.class, "msg_id=?", m.getMsgId());
                if (msgs.size() > 0) {
                    msgs.get(0).delete();
                }
            }
        });
        // The click type is the row's view type. 25 opens the sender's local file, 27 and 28
        // resolve a video URL, and 26 downloads a received file after confirmation.
        adapter.setItemClickListener(new ChatRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final int position, int type) {
                switch (type) {
                    case 25:
                        Intent intent = ChatHelper.openFile(messageList.get(position).getFilePath());
                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.fileisdelete));
                        }
                        break;
                    case 27:
                        ImMessage message = messageList.get(position);
                        String filePath = message.getFilePath();
                        PathEntivity pathEntivity = new Gson().fromJson(filePath, PathEntivity.class);
                        String videoUrl;
                        // For a sent video, the local copy is used when the saved path JSON names
                        // an existing file under a "storage" path. Otherwise the uploaded URL is
                        // taken from the message content.
                        if (pathEntivity != null && pathEntivity.getVideoPath() != null && pathEntivity.getVideoPath().contains("storage") && new File(pathEntivity.getVideoPath()).exists()) {
                            videoUrl = pathEntivity.getVideoPath();
                        } else {
                            String content = message.getContent();
                            videoUrl = new Gson().fromJson(content, VedioEntity.class).getVedioUrl();
                        }
                        new Bundle().putString("videoUrl", videoUrl);
                        break;
                    case 28:
                        // When App.netStatus equals 3, a confirm dialog is shown before the video
                        // URL is read.
                        if (App.netStatus == 3) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ChatActivity.this);
                            dialog.setMessage("WIFI已断开，是否使用流量观看视频?");
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String content = messageList.get(position).getContent();
                                    String videoUrl1 = new Gson().fromJson(content, VedioEntity.class).getVedioUrl();
                                    new Bundle().putString("videoUrl", videoUrl1);
                                }
                            });
                            dialog.create().show();
                        } else {
                            String content = messageList.get(position).getContent();
                            String videoUrl1 = new Gson().fromJson(content, VedioEntity.class).getVedioUrl();
                            new Bundle().putString("videoUrl", videoUrl1);
                        }
                        break;
                    case 26:
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                        builder.setTitle("下载提示");
                        builder.setMessage("点击确定开始下载该文件");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reloads the row from the database so the saved copy is the one
                                // updated. A row deleted meanwhile, or content without a file URL,
                                // cancels the download.
                                final ImMessage m = ImMessage.findById(ImMessage.class, messageList.get(position).getId());
                                if (m == null)
                                    return;
                                String content = m.getContent();
                                final FileMsgEntivity fileEntity = new Gson().fromJson(content, FileMsgEntivity.class);
                                final String fileUrl = fileEntity.getFileUrl();
                                if (fileUrl == null)
                                    return;
                                // Downloads on a worker thread, writing the local path and
                                // finished flag into both the list entry and the database row.
                                // ChatHandler 4369 then refreshes the UI on the main thread. Files
                                // already on disk are only marked finished.
                                if (!ChatHelper.isFileDownloaded(fileUrl)) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // baseFileName strips any directory part from the
                                            // sender's file name, so "a/../b.pdf" is saved as
                                            // "b.pdf".
                                            String path = FileTransferUtils.download(fileUrl, baseFileName(fileEntity.getFileName()), m.getMsgId(), false);
                                            fileEntity.setFilished(true);
                                            fileEntity.setFileUrl(fileUrl);
                                            String fileJson = new Gson().toJson(fileEntity);
                                            messageList.get(position).setFilePath(path);
                                            messageList.get(position).setContent(fileJson);

                                            m.setFilePath(path);
                                            m.setContent(fileJson);
                                            m.save();
                                            chatHandler.sendEmptyMessage(4369);
                                        }
                                    }).start();
                                } else {
                                    fileEntity.setFilished(true);
                                    String json = new Gson().toJson(fileEntity, FileMsgEntivity.class);
                                    messageList.get(position).setContent(json);
                                    m.setContent(json);
                                    m.save();
                                    chatHandler.sendEmptyMessage(4369);
                                }
                            }
                        });
                        builder.create().show();
                        break;
                }
            }
        });
        audioRecordButton.setAudioFinishRecorderListener(this);
        // Captures the last visible row once, right after the adapter is set.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            lastVisibleView = recyclerView.getChildAt(lastVisiblePosition);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Starting a drag clears the adapter's queued callbacks, hides the soft
                    // keyboard and resets the bottom panels. Items stay clickable while dragging,
                    // and clicks are turned off once scrolling settles.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        adapter.handler.removeCallbacksAndMessages(null);
                        KeyboardUtils.hideSoftKeyboard(ChatActivity.this, messageEdit);
                        adapter.clickable = true;
                        reset();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        adapter.handler.removeCallbacksAndMessages(null);
                        adapter.clickable = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Base setup runs only after the adapter and handler exist. The forwarded message is sent
        // last, so it is appended after the view is ready.
        super.init();
        Log.i("info", "imgsize = " + imageList.size());
        if (incomingMessage != null)
            sendIncomingMessage();
    }

    private void highlightVoiceItem(int lastClickedPosition) {
        View clickedItem = findViewById(lastClickedPosition);
        // The adapter gives each voice icon its row's position as id, so the icon is found only
        // while that row is on screen.
        if (clickedItem == null)
            return;
        // Only view types 5 and 4 have a playing frame to set. Other types leave the view
        // unchanged.
        switch (adapter.getItemViewType(lastClickedPosition)) {
            case 5: {
                clickedItem.setBackgroundResource(R.mipmap.v_anim3);
            }
            break;
            case 4: {
                clickedItem.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every resume loads a page of history and marks this contact in App.destid as the open
     * conversation. It also attaches the layout listener and rebuilds the sticker keyboard, which
     * onPause destroys.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshMessages();
        App.destid = destid;
        activityRootView.addOnLayoutChangeListener(this);
        initBqmm();
    }

    /**
     * Stops any voice playback and releases the sticker manager while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bqmmManager != null) {
            bqmmManager.destroy();
        }
        VoicePlayer.isPlaying = false;
        VoicePlayer.pause();
    }

    /**
     * Posts "1110", clears the stored unread count for this chat on a worker thread and unmarks
     * the open conversation before the base stop.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().post("1110");
        clearUnreadCount();
        App.destid = -1;
        super.onStop();
    }

    /**
     * Clears the shared list and the static layout references so a later instance starts from a
     * clean state. It also removes queued handler work and unregisters the proximity sensor.
     */
    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        messageList.clear();
        adapter.notifyDataSetChanged();
        chatHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        // Put back to -1 so the next chat screen starts hidden and in first-page mode.
        pendingScrollPosition = -1;
        wrapLayoutManager = null;
        linearLayoutManager = null;
        incomingMessage = null;
        firstVisibleView = null;
        if (DialogFactory.currentDialog != null) {
            DialogFactory.currentDialog.dismiss();
            DialogFactory.currentDialog = null;
        }
        if (recyclerView.headerView != null && recyclerView.headerView.rotateAnimator != null) {
            recyclerView.headerView.rotateAnimator.cancel();
        }
        recyclerView.setheadNull();
        recyclerView.destroyHeaderView();
        recyclerView.destroyFooterView();
        if (speakerHelper != null) {
            speakerHelper.unregister();
        }
        super.onDestroy();
    }

    /**
     * Builds the red packet JSON (message, total, count and amount type) and sends it as an
     * ordinary chat message after appending it locally.
     */
    @Override
    protected void sendRedPacket(String redPacketCounts, String redPacketMoney, String redPacketLiuyan, String redPacketType) {
        ensureSocketConnected();
        AAentivity aaentivity = new AAentivity();
        aaentivity.setMsg(redPacketLiuyan);
        aaentivity.setTotalAmt(redPacketMoney);
        aaentivity.setCounts(redPacketCounts);
        aaentivity.setAmt(redPacketType);
        String content = new Gson().toJson(aaentivity);
        long currentTime = System.currentTimeMillis();
        // The message id joins the chat type, contact, sender and time in milliseconds. With
        // contact 42, sender "7" and time 1000, it becomes "1-42-7-1000".
        ImMessage messageim = ChatHelper.createMessage(1, 1, 0, 34,
                "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis(), Long.parseLong(fromId), 1, destid, content, 40, currentTime, System.currentTimeMillis(), 0, "", 0, currentUser.getHeadUrl());
        messageList.add(messageim);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(messageim, null, 0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Sends read receipts for the given message ids as one JSON array. For ids "a" and "b", the
     * content is [{"id":"a"},{"id":"b"}]. An empty list sends nothing. The receipt is not added to
     * messageList, and because its message type is 33, sendMessage does not save it.
     */
    private void sendMessageIds(List<String> ids) {
        if (ids.size() > 0) {
            String msgIds;
            JSONArray jsonArray = new JSONArray();
            for (String id : ids) {
                JSONObject idObj = new JSONObject();
                try {
                    idObj.put("id", id);
                    jsonArray.put(idObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            msgIds = jsonArray.toString();
            ensureSocketConnected();
            ImMessage message = ChatHelper.createMessage(1, 1, 0, 24,
                    UUID.randomUUID().toString(), Long.parseLong(fromId), 1, destid, msgIds, 33, System.currentTimeMillis(),
                    System.currentTimeMillis(), 0, "", 0, " ");
            sendMessage(message, null, 0, 0);
        }
    }

    /**
     * Resends a message passed in through the intent as this user's own. It keeps its content,
     * file path, voice length and message type and gives it a fresh random id.
     */
    private void sendIncomingMessage() {
        incomingMessage.setDestid(destid);
        String msgString = incomingMessage.getContent();
        int msgType;
        int type = incomingMessage.getMessageType();
        // Maps the incoming message type to the sender-side view type: 2→1, 3→3, 4→25, 29→15,
        // 30→27. For 34 the result is 19 when sticker codes are present and 21 otherwise. Any
        // other type becomes -1.
        switch (type) {
            case 2:
                msgType = 1;
                break;
            case 3:
                msgType = 3;
                incomingMessage.getContent();
                break;
            case 4:
                msgType = 25;
                break;
            case 29:
                msgType = 15;
                break;
            case 30:
                msgType = 27;
                break;
            case 34:
                MsgEntity msg = new Gson().fromJson(msgString, MsgEntity.class);
                if (msg.getMsgCodes() != null && !"".equals(msg.getMsgCodes())) {
                    msgType = 19;
                } else {
                    msgType = 21;
                }
                break;
            default:
                msgType = -1;
                break;
        }
        ensureSocketConnected();
        ImMessage messageim = ChatHelper.createMessage(1, 1, 0, msgType,
                UUID.randomUUID().toString(), Long.parseLong(fromId), 1, destid, msgString, incomingMessage.getMessageType(), System.currentTimeMillis(), System.currentTimeMillis(), 0,
                incomingMessage.getFilePath(), incomingMessage.getUserVoiceTime(), currentUser.getHeadUrl());
        messageList.add(messageim);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(messageim, null, 0, 0);
    }

    /**
     * Fetches the packet's history first, so its status decides what the user sees.
     */
    public void openRedPacket(final String packetId) {
        App.getInstance();
        redPacketApi.getRedPacketHistory(packetId, App.getCurrentUserId()).subscribe(new BaseObserver<RedPacketHistoryEntivity>() {
            @Override
            protected void onApiError(ApiException e) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onNext(RedPacketHistoryEntivity data) {
                // Status "1" shows the grab dialog with the sender's avatar and the contact's
                // name. Status "2" opens the details page. Any other status shows the expired
                // message.
                if ("1".equals(data.getRedPacket().getStatus())) {
                    redPacketDialog = DialogFactory.showRedPacketDialog(ChatActivity.this, data.getRedPacket().getHeadUrl(), ChatHelper.getDisplayName(ChatHelper.findFriendById(destid)),
                            data.getRedPacket().getRedPacketContent(), data.getRedPacket().getRedPacketType(),
                            new DialogFactory.RedPacketOpenListener() {
                                @Override
                                public void onOpenClick(ImageView openButton) {
                                    ChatHelper.flipImage(openButton);
                                    grabRedPacket(packetId);
                                }
                            });
                } else if ("2".equals(data.getRedPacket().getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("redPacketId", data);
                    bundle.putInt("type", 0);
                    openPageWithBundle(RedPackageDetailsActivity.class, bundle);
                } else {
                    showToast(getString(R.string.red_package_already_overtime));
                }
            }
        });
    }

    /**
     * The rain starts as soon as the grab succeeds and keeps running until the history request
     * returns a record or fails.
     */
    public void grabRedPacket(final String packetId) {
        // No request is made without network, and the dialog stays open.
        if (!ChatHelper.checkNetworkAvailable(ChatActivity.this))
            return;
        App.getInstance();
        redPacketApi.openRedPacket(packetId, App.getCurrentUserId()).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String o) {
                grabResult(o);
            }

            @Override
            protected void onApiError(ApiException e) {
                showToast(e.getDisplayMessage());
            }

            // The grab response body is not read. Success alone starts the rain and closes the
            // dialog, and the history request that follows supplies what the details page shows.
            public void grabResult(String s) {
                showRedPackets();
                if (redPacketDialog != null) {
                    redPacketDialog.dismiss();
                }
                App.getInstance();
                redPacketApi.getRedPacketHistory(packetId, App.getCurrentUserId()).subscribe(new BaseObserver<RedPacketHistoryEntivity>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        hideRedPackets();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(RedPacketHistoryEntivity redPacketHistoryEntivity) {
                        if (redPacketHistoryEntivity != null) {
                            hideRedPackets();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("redPacketId", redPacketHistoryEntivity);
                            bundle.putInt("type", 0);
                            openPageWithBundle(RedPackageDetailsActivity.class, bundle);
                        }
                    }
                });
            }
        });
    }


    /**
     * Zeroes the unread counter of this chat's conversation row on a worker thread. It then posts
     * 1003 whether or not the row was found.
     */
    private void clearUnreadCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MessageEntivity> chats = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", fromId, destid + "");
                if (chats.size() > 0) {
                    MessageEntivity msg = chats.get(0);
                    msg.setMessageNum(0L);
                    MessageEntivity.save(msg);
                }
                EventBus.getDefault().post(1003);
            }
        }).start();
    }

    /**
     * Page loading is always queued through ChatHandler, so it runs on the main thread after the
     * current callback returns.
     */
    @Override
    protected void refreshMessages() {
        Log.i("info", "===" + Thread.currentThread().getName());
        loadHistoryAsync();
    }

    private void loadHistoryAsync() {
        chatHandler.post(new Runnable() {
            @Override
            public void run() {
                loadHistory();
            }
        });
    }

    /**
     * Loads one page of history at the current pageCount and puts it in front of the shown
     * messages. pageCount is then moved one page back, until page 0 turns pull-to-refresh off.
     */
    private void loadHistory() {
        expressionShown = true;
        if (pendingMessages != null)
            pendingMessages.clear();
        Log.i("info", "ImMessage查询前===" + System.currentTimeMillis());
        // Selects both directions of this chat in ascending send time. The limit clause is
        // "offset,count". With pageCount 3 and number 15 it reads "45,15", which are rows 46 to
        // 60.
        pendingMessages = ImMessage.find(ImMessage.class, "from_type=? and ((fromid=? and destid=?) or (fromid=? and destid=?))"
                , new String[]{"1", fromId + "", destid + "", destid + "", fromId + ""}, null, "send_time asc",
                (pageCount * number) + "," + number);
        Log.i("info", "ImMessage查询后===" + System.currentTimeMillis());

        // The new page is put in front of the messages already shown, so older history ends up at
        // the top of the list. This runs on the main thread, after the caller has returned; the
        // UI work is left to the "0x01111111" event posted further down.
        if (pendingMessages.size() != 0) {
            pendingMessages.addAll(messageList);
            messageList.clear();
            messageList.addAll(pendingMessages);
            messageCount = messageList.size();
            if (imageList != null)
                imageList.clear();
            // pendingMessages now holds the whole merged list, so the image list is rebuilt for
            // all messages. For view type 3 it takes the local path or the content, and for view
            // type 2 the remote URL.
            for (ImMessage messages : pendingMessages) {
                if (messages.getType() == 3) {
                    if (messages.getFilePath() != null && !mabeijianxi.camera.util.StringUtils.isEmpty(messages.getFilePath())) {
                        imageList.add(messages.getFilePath());
                    } else {
                        imageList.add(messages.getContent());
                    }
                } else if (messages.getType() == 2) {
                    imageList.add(messages.getFileUrl());
                }
            }
            adapter.setImageList(imageList);
            // Records the row that is at the top before the list grows. gethandlercode uses its
            // top offset to keep the view steady after older rows are inserted.
            if (wrapLayoutManager != null) {
                firstVisiblePosition = wrapLayoutManager.findFirstVisibleItemPosition();
                firstVisibleView = recyclerView.getChildAt(firstVisiblePosition);
            }
            Log.i("info", "===" + Thread.currentThread().getName());
            Log.i("info", "===" + System.currentTimeMillis());
            // Applies read receipts stored while this chat was closed. Each receipt that matches a
            // shown message marks it read in the list and the database, then the receipt row is
            // deleted.
            List<ReadedEntity> readeds = ReadedEntity.find(ReadedEntity.class, "from_type=? and ((fromid=? and destid=?) or (fromid=? and destid=?))", "1", fromId + "", destid + "", destid + "", fromId + "");
            if (readeds.size() > 0) {
                for (int i = 0; i < readeds.size(); i++) {
                    for (int j = 0; j < messageList.size(); j++) {
                        if (readeds.get(i).getMsgid().equals(messageList.get(j).getMsgId())) {
                            List<ImMessage> chs = ImMessage.find(ImMessage.class, "msg_id =?", messageList.get(j).getMsgId());
                            if (chs.size() > 0) {
                                chs.get(0).setRead(true);
                                chs.get(0).save();
                            }
                            messageList.get(j).setRead(true);
                            readeds.get(i).delete();
                        }
                    }
                }
            }
            Log.i("info", "PULL_TO_REFRESH_DOWN1===" + System.currentTimeMillis());
            EventBus.getDefault().post("0x01111111");
            // Page 0 is the oldest, so pulling is turned off. Otherwise pulling stays on and the
            // next pull reads the page before this one.
            if (pageCount == 0) {
                recyclerView.setPullRefreshEnabled(false);
            } else {
                recyclerView.setPullRefreshEnabled(true);
                pageCount--;
            }
        } else {
            // An empty page keeps pageCount unchanged. Pulling is turned off only when page 0
            // itself came back empty.
            if (pageCount == 0) {
                recyclerView.setPullRefreshEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Whitespace-only text counts as empty: the more-options icon is shown instead of the send
     * button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && s.toString().trim().length() > 0) {
            mess_iv.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
        } else {
            mess_iv.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the newest message when the root view's bottom sits more than a quarter of the
     * screen above the screen's bottom, or when the sticker keyboard or bottom panel is open. For
     * a 2000-pixel screen, a bottom of 1400 leaves 600 > 500 and scrolls, while 1600 leaves 400
     * and does not. This happens only after the first page has been shown.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (screenHeight / 4 < screenHeight - bottom || bqmmKeyboard.getVisibility() == View.VISIBLE || chatBottomViews.getVisibility() == View.VISIBLE) {
            if (messageList.size() > 0 && pendingScrollPosition != -1) {
                recyclerView.smoothScrollToPosition(messageList.size());
            }
        }
    }

    /**
     * Pull-to-refresh loads the next older page through the same queued path as onResume.
     */
    @Override
    public void onRefresh() {
        loadHistoryAsync();
    }

    /**
     * A finished recording is sent straight away as a voice message with its length.
     */
    @Override
    public void onRecordFinished(float audioTime, String filePath) {
        sendVoice(audioTime, filePath);
    }

    /**
     * Any voice still playing in the adapter is stopped before the screen starts again.
     */
    @Override
    public void onStart() {
        adapter.stopPlayback();
        super.onStart();
    }

    /**
     * Receives UI work posted from upload, download and send threads and runs it on the main
     * thread. A destroyed activity is skipped.
     */
    static class ChatHandler extends Handler {
        WeakReference<ChatActivity> activityRef;

        ChatHandler(ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msgs) {
            ChatActivity activity = activityRef.get();
            if (activity == null)
                return;
            // The item count is read once before the switch and used as the scroll target. Two
            // cases clamp a negative value to 0.
            int count = activity.adapter.getItemCount();
            switch (msgs.what) {
                // 17, 18 and 222 re-render the list, and 17 also scrolls to the end. 202 and 212
                // send the file and video messages after their uploads. 256 clears the input box.
                case 17:
                    activity.adapter.clickable = true;
                    activity.adapter.notifyDataSetChanged();
                    activity.recyclerView.smoothScrollToPosition(count < 0 ? 0 : count);
                    break;
                case 18:
                    activity.adapter.clickable = true;
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 202:
                    String fileJson = new Gson().toJson(activity.fileMsg);
                    activity.fileMessage.setContent(fileJson);
                    activity.sendMessage(activity.fileMessage, null, 0, 0);
                    break;
                case 212:
                    activity.sendMessage(activity.videoMessage, null, 0, 0);
                    break;
                case 222:
                    activity.adapter.clickable = true;
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 256:
                    activity.messageEdit.setText("");
                    break;
                case 1005:
                    Log.i("info", "pathname==" + msgs.obj);
                    break;
                // 4113 removes the last appended message after a rejected file.
                case 4113:
                    activity.showToast("非正常文件,提交失败！");
                    activity.messageList.remove(activity.messageList.size() - 1);
                    activity.adapter.notifyDataSetChanged();
                    break;
                // Main refresh after a local send or state change. It clears the input, pushes the
                // image and message lists to the adapter, shows the list if hidden and scrolls to
                // the end.
                case 4368:
                    activity.messageEdit.setText("");
                    activity.adapter.clickable = true;
                    activity.adapter.setImageList(activity.imageList);
                    activity.adapter.setMessages(activity.messageList);
                    if (activity.recyclerView.getAlpha() == 0)
                        activity.recyclerView.setAlpha(1);
                    activity.recyclerView.smoothScrollToPosition(count < 0 ? 0 : count);
                    break;
                // Refresh after an incoming message or a download. The list is revealed only if no
                // page has been displayed yet.
                case 4369:
                    activity.adapter.clickable = true;
                    activity.adapter.notifyDataSetChanged();
                    activity.recyclerView.smoothScrollToPosition(count);
                    if (pendingScrollPosition == -1)
                        activity.recyclerView.setAlpha(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the typed text. Empty input returns before any socket work. The input is cleared
     * through the handler, and the message goes out with view type 1 and message type 2 under a
     * random UUID.
     */
    @Override
    protected void sendMessage() {
        String content = messageEdit.getText().toString();
        if (content == null || content.equals("")) {
            return;
        }
        ensureSocketConnected();
        chatHandler.sendEmptyMessage(256);
        long messageId = System.currentTimeMillis();
        String imId = "1" + "-" + destid + "-" + fromId + "-" + messageId;
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 1,
                UUID.randomUUID().toString(), Long.parseLong(fromId), 1, destid, content, 2, System.currentTimeMillis(), System.currentTimeMillis(), 0, null, 0, currentUser.getHeadUrl());
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * Withdraws the selected message. Its stored row is deleted and its list entry removed, and a
     * notice (view type 17, message type 32) is appended and sent. The notice names the withdrawn
     * message through selectedMsgId from the last long press, not through the id argument.
     */
    @Override
    protected void deleteMessage(final long messageId) {
        ensureSocketConnected();
        long messageIds = System.currentTimeMillis();
        String imId = "1" + "-" + destid + "-" + fromId + "-" + messageIds;
        WithdrawEntity entity = new WithdrawEntity();
        entity.setMsgid(selectedMsgId);
        String json = new Gson().toJson(entity);
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 17,
                UUID.randomUUID().toString(), Long.parseLong(fromId), 1, destid, json, 32, System.currentTimeMillis(),
                System.currentTimeMillis(), 0, null, 0, currentUser.getHeadUrl());
        // The argument is the database id, which is why the list entry is matched by msg_id
        // afterwards.
        ImMessage msg2 = ImMessage.findById(ImMessage.class, Long.valueOf(messageId));
        msg2.delete();
        for (int i = 0; i < messageList.size(); i++) {
            ImMessage message1 = messageList.get(i);
            if (msg2.getMsgId().equals(message1.getMsgId())) {
                messageList.remove(i);
                break;
            }
        }
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * Runs the send on a new thread. address, lat and lng are not read by this method.
     */
    public void sendMessage(final ImMessage message, final String address, final double lat, final double lng) {
        new Thread(new Runnable() {
            volatile boolean sendDone = false;
            int retryCount = 0;

            @Override
            public void run() {
                // Read receipts (message type 33) are emitted without being saved. Any other
                // message is saved, reloaded by id and written into the conversation list before
                // sending. The loop then works on the reloaded copy while mirroring each change
                // onto the list instance the adapter shows.
                if (message.getMessageType() != 33) {
                    message.save();
                    ImMessage message1 = ImMessage.findById(ImMessage.class, message.getId());
                    ImMessageUtils.toMessageEntivity(message1, 1);
                    sendWithRetry(message1);
                } else {
                    sendWithRetry(message);
                }
            }

            // Uploads pending media, then emits the message every 3 seconds until acknowledged or retries run out
            @TargetApi(19)
            private void sendWithRetry(final ImMessage msg) {
                // At most ten passes, 3 seconds apart. Passes 0 to 8 may emit, and the pass with
                // retryCount 9 only marks the message failed (state 2). Without an ack, failure is
                // shown about 27 seconds after the first emit.
                while (!sendDone && retryCount < 10) {
                    if (retryCount == 9) {
                        msg.setSendState(2);
                        if (msg.getMessageType() != 33) {
                            msg.save();
                        }
                        message.setSendState(2);
                        chatHandler.sendEmptyMessage(4368);
                        return;
                    }
                    boolean uploadFailed = false;
                    try {
                        // An image is uploaded only while its content has no "http" yet and its
                        // path is under "storage" or "sdcard". The URL then replaces content and
                        // file URL in both copies, so a retry after a lost ack does not upload it
                        // again.
                        if (((msg.getType() == 36) | (msg.getMessageType() == 3)) && !msg.getContent().contains("http")) {
                            if (msg.getFilePath() != null && (msg.getFilePath().contains("storage") | msg.getFilePath().contains("sdcard"))) {
                                File file = new File(msg.getFilePath());
                                // A failed upload comes back without an object key.
                                FileObsEntity uploaded = FileTransferUtils.upload(file, "", false);
                                if (uploaded.getObskey() == null)
                                    throw new IOException("upload failed");
                                String url = uploaded.getUrl();
                                msg.setContent(url);
                                msg.setFileUrl(url);
                                message.setContent(url);
                                message.setFileUrl(url);
                            }
                        } else if (msg.getType() == 25) {
                            if (msg.getFilePath() != null) {
                                msg.getFilePath().contains("storage");
                            }
                        } else if (msg.getType() == 5) {
                            File file = new File(msg.getFilePath());
                            FileObsEntity fileObsEntity = FileTransferUtils.upload(file, "", false);
                            if (fileObsEntity.getObskey() == null)
                                throw new IOException("upload failed");
                            String voiceContent = ChatHelper.toVoiceJson(fileObsEntity.getUrl(), msg.getUserVoiceTime());
                            msg.setContent(voiceContent);
                            msg.setFileUrl(fileObsEntity.getUrl());
                            message.setContent(voiceContent);
                            message.setFileUrl(fileObsEntity.getUrl());
                            voiceTime = msg.getUserVoiceTime();
                            lastVoicePath = imagePath;
                        } else if (msg.getType() == 17) {
                            WithdrawEntity entity = new WithdrawEntity();
                            entity.setMsgid(selectedMsgId);
                            String json = new Gson().toJson(entity);
                            msg.setContent(json);
                            message.setContent(json);
                        }
                    } catch (Exception e) {
                        // The media is not uploaded, so this pass sends nothing rather than its
                        // local path. The next pass uploads again.
                        uploadFailed = true;
                    }
                    // Counted before the emit, so a pass that fails its upload still uses up one
                    // of the ten tries.
                    chatSocket = App.socket;
                    retryCount++;
                    // onDestroy empties messageList, so an empty list stops the loop and marks the
                    // message failed.
                    if (messageList.size() == 0) {
                        msg.setSendState(2);
                        if (msg.getMessageType() != 33) {
                            msg.save();
                        }
                        return;
                    }
                    // No emit happens without a socket or after a failed upload, but the pass
                    // still waits its 3 seconds.
                    if (chatSocket != null && !uploadFailed) {
                        Log.i("info", "发送的图片路径：" + msg.getContent());
                        // The ack runs on the socket's thread. It marks both copies sent (state
                        // 1), saves non-receipt messages, asks ChatHandler to refresh and sets the
                        // volatile flag that ends the loop.
                        chatSocket.emit("chat", ImMessageUtils.toJson(msg), new Ack() {
                            @Override
                            public void call(Object... args) {
                                ImMessage msgsendOk = ImMessageUtils.parseImMessage(args[0].toString());
                                Log.i("info", "发送的图片路径===" + msg.getContent() + "\n" + msgsendOk);
                                msg.setSendState(1);
                                message.setSendState(1);
                                if (msg.getMessageType() != 33) {
                                    msg.save();
                                }
                                chatHandler.sendEmptyMessage(4368);
                                sendDone = true;
                            }
                        });
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Shows a file message at once. The file then uploads on a worker thread, and the message is
     * emitted through ChatHandler case 202 only after the URL is known.
     */
    @Override
    protected void sendFile(final String path) {
        ensureSocketConnected();
        fileMsg = new FileMsgEntivity();
        // The file name is the last path segment, so "/sdcard/doc/a.pdf" gives "a.pdf".
        String[] pathSpit = path.split("/");
        String fileName = pathSpit[pathSpit.length - 1];
        fileMsg.setFileName(fileName);
        try {
            File f = new File(path);
            FileInputStream fis;
            fis = new FileInputStream(f);
            // The size comes from available() on a fresh stream, in megabytes with two decimals.
            // 1572864 bytes gives "1.50MB". If this fails, the size stays unset and the message is
            // still sent.
            float fileSize = ((float) fis.available()) / 1024 / 1024;
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            String fileSizeStr = df.format(fileSize);
            fileMsg.setFileSize(fileSizeStr + "MB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = new Gson().toJson(fileMsg);
        long currentTime = System.currentTimeMillis();
        String imId = "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis();
        fileMessage = ChatHelper.createMessage(1, 1, 0, 25,
                imId, Long.parseLong(fromId), 1, destid, content, 4, currentTime, System.currentTimeMillis(), 0, path, 0, currentUser.getHeadUrl());
        messageList.add(fileMessage);
        chatHandler.sendEmptyMessage(4368);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                FileObsEntity fileObsEntity = FileTransferUtils.upload(file, fileMessage.getMsgId(), true);
                // A null upload result marks the message failed (state 2) and sends nothing.
                // Otherwise the URL and finished flag are stored and case 202 serialises fileMsg
                // into the message before sending.
                if (fileObsEntity != null) {
                    try {
                        fileMsg.setFileUrl(fileObsEntity.getUrl());
                        fileMsg.setFilished(true);
                        chatHandler.sendEmptyMessage(202);
                    } catch (Exception e) {
                    }
                } else {
                    showToast("文件发送失败！");
                    fileMessage.setSendState(2);
                    chatHandler.sendEmptyMessage(4368);
                }
            }
        }).start();
    }

    /**
     * Sends a compressed image as view type 36 and message type 46. The content is the local path
     * until the send loop uploads it and swaps in the URL.
     */
    @Override
    protected void sendCompressedImage(final File file) {
        ensureSocketConnected();
        long currentTime = System.currentTimeMillis();
        String imId = "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis();
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 36,
                imId, Long.parseLong(fromId), 1, destid, file.getPath(), 46, currentTime, System.currentTimeMillis(), 0, file.getPath(), 0, currentUser.getHeadUrl());
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * Records a video call status as a chat message, view type 100 and message type 44.
     */
    @Override
    protected void setVideoCallStatus(String content) {
        ensureSocketConnected();
        long currentTime = System.currentTimeMillis();
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 100,
                "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis(), Long.parseLong(fromId), 1, destid, content, 44, currentTime, System.currentTimeMillis(), 0, "", 0, currentUser.getHeadUrl());
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * Same as the video call status, with view type 104 and message type 42.
     */
    @Override
    protected void setVoiceCallStatus(String content) {
        ensureSocketConnected();
        long currentTime = System.currentTimeMillis();
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 104,
                "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis(), Long.parseLong(fromId), 1, destid, content, 42, currentTime, System.currentTimeMillis(), 0, "", 0, currentUser.getHeadUrl());
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * Sends a picked image as view type 3 and message type 3. The local path is added to the image
     * list and kept in imagePath, and the send loop uploads it.
     */
    @Override
    protected void sendImage(File file) {
        long currentTime = System.currentTimeMillis();
        final String imId = "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis();
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 3,
                imId, Long.parseLong(fromId), 1, destid, file.getPath(), 3, currentTime, System.currentTimeMillis(), 0, file.getPath(), 0, currentUser.getHeadUrl());
        messageList.add(message);
        imageList.add(messageList.get(messageList.size() - 1).getFilePath());
        imagePath = file.getPath();
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * Voice messages keep the local recording path as content and file path until the send loop
     * uploads them. The recorded length goes into the message.
     */
    @Override
    protected void sendVoice(float voiceTime, String path) {
        ensureSocketConnected();
        long currentTime = System.currentTimeMillis();
        String imId = "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis();
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 5,
                imId, Long.parseLong(fromId), 1, destid, path, 16, currentTime, System.currentTimeMillis(), 0, path, voiceTime, currentUser.getHeadUrl());
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * The location JSON holds name, map image path and coordinates. The message's file path field
     * holds the location name.
     */
    @Override
    protected void sendLocation(final String locationName, String filepath, final double lat, final double lng) {
        ensureSocketConnected();
        String content = ChatHelper.toLocationJson(locationName, filepath, lng, lat);
        long currentTime = System.currentTimeMillis();
        ImMessage message = ChatHelper.createMessage(1, 1, 0, 15,
                "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis(), Long.parseLong(fromId), 1, destid, content, 29, currentTime, System.currentTimeMillis(), 0, locationName, 0, currentUser.getHeadUrl());
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, filepath, lat, lng);
    }

    /**
     * Shows a video message, then uploads the thumbnail and the video on a worker thread.
     * ChatHandler case 212 sends the message only after both URLs are written into its content.
     */
    @Override
    protected void sendVideo(final VedioEntity vedio) {
        ensureSocketConnected();
        final String filePath = vedio.getVedioPath();
        final String imageFilePath = vedio.getVedioBitmappath();
        // The file path field keeps both local paths as JSON, so tapping a sent video can play the
        // local copy while it still exists.
        PathEntivity entivity = new PathEntivity(filePath, imageFilePath);
        String fileJson = new Gson().toJson(entivity, PathEntivity.class);
        String content = new Gson().toJson(vedio);
        long currentTime = System.currentTimeMillis();
        String imId = "1" + "-" + destid + "-" + fromId + "-" + System.currentTimeMillis();
        videoMessage = ChatHelper.createMessage(1, 1, 0, 27,
                imId, Long.parseLong(fromId), 1, destid, content, 30, currentTime, System.currentTimeMillis(), 0, fileJson, 0, currentUser.getHeadUrl());
        messageList.add(videoMessage);
        chatHandler.sendEmptyMessage(4368);
        new Thread(new Runnable() {

            @Override
            public void run() {
                FileObsEntity imageObsEntity = FileTransferUtils.upload(new File(imageFilePath), videoMessage.getMsgId(), false);
                FileObsEntity fileObsEntity = FileTransferUtils.upload(new File(filePath), videoMessage.getMsgId(), false);
                // A failed upload comes back without an object key. The message is then marked
                // with send state 2, as a failed file upload is, and not sent.
                if (imageObsEntity.getObskey() == null || fileObsEntity.getObskey() == null) {
                    videoMessage.setSendState(2);
                    chatHandler.sendEmptyMessage(4368);
                    return;
                }
                vedio.setVedioUrl(fileObsEntity.getUrl());
                vedio.setGetVedioBitmapUrl(imageObsEntity.getUrl());
                String content = new Gson().toJson(vedio);
                videoMessage.setContent(content);
                chatHandler.sendEmptyMessage(212);
            }
        }).start();
    }

    /**
     * Videos recorded elsewhere arrive as events. A null entity shows a failure toast instead of
     * sending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onsendvedio(VedioEntity entity) {//发送视频
        if (entity != null) {
            sendVideo(entity);
        } else {
            showToast("小视频获取失败");
        }
    }

    /**
     * Handles the event loadHistory posts after each page merge. EventBus delivers main-thread
     * posts straight away, so this runs before loadHistory updates pageCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gethandlercode(String msg) {
        switch (msg) {
            case "0x01111111":
                Log.i("info", "PULL_TO_REFRESH_DOWN===" + TimeUtils.formatDateTimeSeconds(System.currentTimeMillis()));
                adapter.notifyDataSetChanged();
                recyclerView.setRefreshComplete();
                if (messageList.size() > 4) {
                    messageList.size();
                }
                if (pendingScrollPosition == -1) {
                    recyclerView.setAlpha(1);
                }
                // If the list holds no more than one page, it scrolls to the end. Otherwise, once
                // a page has been shown, it jumps to position 15, offset by the saved top of the
                // row that was first before the merge.
                if (adapter.getItemCount() <= number) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount());
                } else {
                    if (firstVisibleView != null && pendingScrollPosition != -1) {
                        int offset = firstVisibleView.getTop();
                        wrapLayoutManager.scrollToPositionWithOffset(15, offset);
                    }
                }
                expressionShown = false;
                // The first handled page turns -1 into 0, which ends first-page mode.
                pendingScrollPosition++;
                break;
        }
    }

    /**
     * Receives the friend row posted by loadTitle's lookup thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settitle(ImFriendEntivity friend) {
        tvTitle.setText(ChatHelper.getDisplayName(friend));
    }

    /**
     * Upload progress events carry a message id, so the adapter updates only the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oncommitLenght(FileProEtivity e) {
        Log.i("info", "上传的速度==" + e.getCommitsize());
        adapter.updateProgress(e.getCommitsize(), e.getLenth(), e.getMsgID());
    }

    /**
     * Handles chat messages pushed through EventBus; those whose fromType is not 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageEvent(final ImMessage message) {
        if (message.getFromType() != 1) {
            return;
        }
        // A message addressed to the current user is appended as it is, with no sender check and
        // no view type mapping.
        String destidText = "" + message.getDestid();
        App.getInstance();
        if (destidText.equals(App.getCurrentUserId())) {
            messageList.add(message);
            chatHandler.sendEmptyMessage(4368);
            return;
        }
        // The rest are kept only when sent to this chat's contact, and their message type picks
        // the view type.
        if (message.getDestid() != destid)
            return;
        // Mapping used: 2→0, 16→4, 3→2, 29→16, 4→26, 34→20 or 22. Types 17–22, 30, 40 and 42–46
        // keep the type they arrived with.
        switch (message.getMessageType()) {
            case 2:
                message.setType(0);
                messageList.add(message);
                chatHandler.sendEmptyMessage(4369);
                break;
            case 16:
                message.setType(4);
                messageList.add(message);
                chatHandler.sendEmptyMessage(4369);
                break;
            // Images and locations also add their URL to the image list so the gallery can page
            // through them.
            case 3:
                message.setType(2);
                messageList.add(message);
                imageList.add(messageList.get(messageList.size() - 1).getFileUrl());
                chatHandler.sendEmptyMessage(4369);
                break;
            case 29:
                message.setType(16);
                messageList.add(message);
                String content = messageList.get(messageList.size() - 1).getContent();
                LocationEntivity entivity = new Gson().fromJson(content, LocationEntivity.class);
                imageList.add(entivity.getUrl());
                chatHandler.sendEmptyMessage(4369);
                break;
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                messageList.add(message);
                chatHandler.sendEmptyMessage(4369);
                break;
            // A received file is shown right away and downloaded on a worker thread if not yet on
            // disk. The local path is then written into both file path and file URL, the stored
            // row is replaced, and case 222 re-renders.
            case 4:
                message.setType(26);
                String fileJson = message.getContent();
                final FileMsgEntivity fileMsg = new Gson().fromJson(fileJson, FileMsgEntivity.class);
                messageList.add(message);
                if (fileMsg != null) {
                    final String fileUrl = fileMsg.getFileUrl();
                    if (!ChatHelper.isFileDownloaded(fileUrl)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String path = FileTransferUtils.download(fileUrl, baseFileName(fileMsg.getFileName()), message.getMsgId(), false);
                                fileMsg.setFilished(true);
                                fileMsg.setFileUrl(path);
                                String fileJson = new Gson().toJson(fileMsg);
                                message.setFilePath(path);
                                message.setContent(fileJson);
                                ImMessage m = message;
                                ImMessage msg2 = ImMessage.findById(ImMessage.class, message.getId());
                                if (msg2 != null)
                                    msg2.delete();
                                m.save();
                                chatHandler.sendEmptyMessage(222);
                            }
                        }).start();
                    } else {
                        fileMsg.setFilished(true);
                        message.setContent(new Gson().toJson(fileMsg, FileMsgEntivity.class));
                    }
                }
                chatHandler.sendEmptyMessage(4369);
                break;
            case 30:
                messageList.add(message);
                chatHandler.sendEmptyMessage(4369);
                break;
            // A withdrawal removes the matching message from the list and the database, then
            // appends the notice in its place at the end.
            case 32:
                String jsonStrign = message.getContent();
                WithdrawEntity withdrawEntity = new Gson().fromJson(jsonStrign, WithdrawEntity.class);
                for (int i = 0; i < messageList.size(); i++) {
                    ImMessage message1 = messageList.get(i);
                    if (message1.getMsgId().equals(withdrawEntity.getMsgid())) {
                        messageList.remove(i);
                        message1.delete();
                        break;
                    }
                }
                messageList.add(message);
                chatHandler.sendEmptyMessage(4369);
                break;
            // Read receipt: only the first id in the array is applied, marking the matching
            // message read in the list and its first stored row. The receipt's own stored row is
            // then deleted. An empty array leaves the list unchanged.
            case 33:
                String jsonString = message.getContent();
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() > 0) {
                        JSONObject object = jsonArray.getJSONObject(0);
                        String id = object.getString("id");
                        for (int i = 0; i < messageList.size(); i++) {
                            ImMessage m = messageList.get(i);
                            if (m.getMsgId().equals(id)) {
                                List<ImMessage> idList = ImMessage.find(ImMessage.class, "msg_id = ?", id);
                                if (idList.size() > 0) {
                                    idList.get(0).setRead(true);
                                    idList.get(0).save();
                                }
                                m.setRead(true);
                            }
                        }
                        List<ImMessage> idList = ImMessage.find(ImMessage.class, "msg_id = ? ", message.getMsgId());
                        if (idList.size() > 0)
                            idList.get(0).delete();
                        chatHandler.sendEmptyMessage(4369);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Sticker messages with sticker codes get view type 20. Plain text without codes gets
            // 22, which is the only type that offers copy.
            case 34:
                String bqmmContent = message.getContent();
                MsgEntity msgEntity = new Gson().fromJson(bqmmContent, MsgEntity.class);
                if (msgEntity.getMsgCodes() != null && !"".equals(msgEntity.getMsgCodes())) {
                    message.setType(20);
                } else {
                    message.setType(22);
                }
                messageList.add(message);
                chatHandler.sendEmptyMessage(4369);
                break;
            case 40:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                messageList.add(message);
                chatHandler.sendEmptyMessage(4369);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up pull-to-refresh with this activity as listener, load-more off, and stores the screen
     * height that onLayoutChange compares against.
     */
    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefreshrecyclerview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullToRefreshListener(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        // Switches the audio output and swaps the button icon. speakerOn flips after the call, so
        // the switch always receives the new state.
        floatSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakerHelper.switchOutput(!speakerOn);
                if (!speakerOn) {
                    speakerOn = true;
                    floatSpeakerButton.setImageDrawable(getResources().getDrawable(R.drawable.speaker_nomarl));
                } else {
                    speakerOn = false;
                    floatSpeakerButton.setImageDrawable(getResources().getDrawable(R.drawable.speaker_phone));
                }
            }
        });
    }

    /**
     * The proximity switch is created once and registered here. onDestroy unregisters it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (speakerHelper == null) {
            speakerHelper = new ProximitySpeakerSwitch(this);
        }
        speakerHelper.register();
    }

    /**
     * Back removes this activity from the app's activity list before finishing. The right icon
     * opens chat settings, whose result 1008 closes this screen too.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                MainApplication.removeActivity(this);
                finish();
                break;
            case R.id.right:
                Bundle bundle = new Bundle();
                bundle.putLong("destid", destid);
                openPageForResultWithBundle(ChatMgrActivity.class, 1008, bundle);
                break;
        }
    }

    /**
     * Each request code needs its own result code: 112211 for a forward, 10 for money flows, 11
     * for location, RESULT_OK for a recorded video, and a matching 1008 or 111 to close.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A forwarded message is appended and sent like a new one.
            case 13:
                if (resultCode == 112211) {
                    ImMessage forwarded = (ImMessage) data.getSerializableExtra("imessage");
                    if (forwarded != null) {
                        ensureSocketConnected();
                        messageList.add(forwarded);
                        chatHandler.sendEmptyMessage(4368);
                        sendMessage(forwarded, null, 0, 0);
                    }
                }
                break;
            // Red packet and transfer results build the message JSON by joining strings and use
            // the device id as message id. They save the row and update the conversation locally,
            // without going through sendMessage.
            case 101:
                chatBottomViews.setVisibility(View.GONE);
                mess_iv.setImageResource(R.mipmap.tb_more);
                if (resultCode == 10) {
                    String destId = data.getStringExtra("destid");
                    String money = data.getStringExtra("money");
                    String liuyan = data.getStringExtra("liuyan");
                    String redPacketId = data.getStringExtra("redPacketId");
                    ImMessage messageim = ChatHelper.createMessage(1, 1, 0, 7,
                            deviceId, Long.parseLong(fromId), 1, Long.parseLong(destId), "{\"redPacketId\":\"" + redPacketId + "\",\"msg\":\"" + liuyan + "\"}",
                            17, System.currentTimeMillis(), System.currentTimeMillis(), 0, imagePath, 0, currentUser.getHeadUrl());
                    messageList.add(messageim);
                    messageim.save();
                    ImMessageUtils.toMessageEntivity(messageim, 1);
                    chatHandler.sendEmptyMessage(4369);
                }
                break;
            case 102:
                chatBottomViews.setVisibility(View.GONE);
                mess_iv.setImageResource(R.mipmap.tb_more);
                if (resultCode == 10) {
                    TransfreCreateEntivity transfre = (TransfreCreateEntivity) data.getSerializableExtra("transfreCreate");
                    ImMessage messageim = ChatHelper.createMessage(1, 1, 0, 9,
                            deviceId, Long.parseLong(fromId), 1, destid, "{\"transId\":\"" + transfre.getId() + "\",\"msg\":\"" + transfre.getMsg() + "\",\"amount\":\""
                            + transfre.getAmount() + "\"}", 18, System.currentTimeMillis(), System.currentTimeMillis(), 0, imagePath, 0, currentUser.getHeadUrl());
                    messageList.add(messageim);
                    messageim.save();
                    ImMessageUtils.toMessageEntivity(messageim, 1);
                    chatHandler.sendEmptyMessage(4369);
                }
                break;
            case 112:
                if (data != null) {
                    Uri xuri = data.getData();
                    try {
                        String ss = ChatHelper.getRealPathFromUri(this, xuri);
                        Log.i("info", "realfilepaht==" + ss);
                        // The extension is the lowercased text after the last dot, so "IMG.JPG"
                        // gives "jpg". A path without a dot yields the whole lowercased path,
                        // which is then sent as a file.
                        String path = ss.substring(ss.lastIndexOf(".") + 1, ss.length()).toLowerCase();
                        if (path.equals("jpg") || path.equals("gif") || path.equals("png") || path.equals("jpeg") || path.equals("bmp")) {
                            // GIFs are sent as they are. Other images are compressed first, and a
                            // compression error sends nothing.
                            if (path.equals("gif")) {
                                sendImage(new File(ss));
                            } else {
                                Luban.with(this).load(new File(ss)).setCompressListener(new OnCompressListener() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        sendImage(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();
                            }
                        } else {
                            sendFile(ss);
                        }
                    } catch (Exception e) {
                        showToast("文件选择失败");
                    }
                }
                break;
            // Passes the settings screen's close result up to the caller and closes this chat.
            case 1008:
                if (resultCode == 1008) {
                    setResult(1008);
                    finish();
                }
                break;
            case 103:
                if (resultCode == 10) {
                    TransferViewEntivity viewEntivity = (TransferViewEntivity) data.getSerializableExtra("TransferViewEntivity");
                    // A null or empty sender id is parsed as 0 here.
                    ImMessage messageim = ChatHelper.createMessage(1, 1, 0, 12,
                            deviceId, Long.parseLong(fromId == null || "".equals(fromId) ? "0" : fromId), 1, destid, "{\"transId\":\"" + viewEntivity.getId() + "\",\"msg\":\"" + viewEntivity.getMsg() + "\",\"amount\":\""
                            + viewEntivity.getAmount() + "\"}", 20, System.currentTimeMillis(), System.currentTimeMillis(), 0, imagePath, 0, currentUser.getHeadUrl());
                    messageList.add(messageim);
                    messageim.save();
                    ImMessageUtils.toMessageEntivity(messageim, 1);
                    chatHandler.sendEmptyMessage(4369);
                }
                break;
            // The address text joins district, street, street number and POI, skipping empty
            // parts. "A", "", "5" and "B" give "A5B". The longitude extra is read under the key
            // "lut".
            case 104:
                if (resultCode == 11) {
                    String city = data.getStringExtra("city");
                    String pro = data.getStringExtra("pro");
                    String des = data.getStringExtra("des");
                    String dis = data.getStringExtra("dis");
                    String ste = data.getStringExtra("ste");
                    String stenum = data.getStringExtra("stenum");
                    String locationName = data.getStringExtra("pic");
                    String poi = data.getStringExtra("poi");
                    double lat = data.getDoubleExtra("lat", 0.0D);
                    double lng = data.getDoubleExtra("lut", 0.0D);
                    StringBuffer sb = new StringBuffer("");
                    if (!dis.equals("")) {
                        sb.append(dis);
                    }
                    if (!ste.equals("")) {
                        sb.append(ste);
                    }
                    if (!stenum.equals("")) {
                        sb.append(stenum);
                    }
                    if (!poi.equals("")) {
                        sb.append(poi);
                    }
                    sendLocation(locationName, sb.toString(), lat, lng);
                }
                break;
            case 2131:
                if (resultCode == RESULT_OK) {// 录制视频
                    try {
                        String stringExtra = data.getStringExtra("videoUrl");
                        Log.e("xyz_video", stringExtra);
                        if (stringExtra != null && !stringExtra.equals("") && stringExtra.startsWith("file://")) {
                            String path = data.getStringExtra("videoUrl").substring(7, stringExtra.length());
                            int duration = data.getIntExtra("duration", 0);
                            Log.i("info", "视频保存在：" + path);
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(path);
                            Bitmap image = retriever.getFrameAtTime();
                            String substring = path.substring(0, path.lastIndexOf("/"));
                            String filename = System.currentTimeMillis() + ".jpg";
                            String vedioBitmappath = Environment.getExternalStorageDirectory() + "/" + filename;
                            File ImageFile = new File(vedioBitmappath);
                            if (ImageFile.exists()) {
                                ImageFile.delete();
                            }
                            try {
                                retriever.release();
                                FileOutputStream fos = new FileOutputStream(ImageFile);
                                image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                fos.flush();
                                fos.close();
                                VedioEntity vedio = new VedioEntity();
                                vedio.setVedioPath(path);
                                vedio.setVedioSize(duration);
                                vedio.setVedioBitmappath(vedioBitmappath);
                                sendVideo(vedio);
                            } catch (FileNotFoundException e) {
                                showToast("视频路径获取失败");
                                e.printStackTrace();
                            } catch (IOException e) {
                                showToast("视频路径获取失败");
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;

            // A completed forward from the friend picker closes this chat.
            case 111:
                if (resultCode == 111) {
                    finish();
                }
                break;
        }
    }

    /**
     * Makes all fourteen packets visible and starts the first wave of seven, each with its own
     * duration, drift and spin. The second wave is queued 1500 ms later through the handler.
     */
    public void showRedPackets() {
        red0.setVisibility(View.VISIBLE);
        red1.setVisibility(View.VISIBLE);
        red2.setVisibility(View.VISIBLE);
        red3.setVisibility(View.VISIBLE);
        red4.setVisibility(View.VISIBLE);
        red5.setVisibility(View.VISIBLE);
        red6.setVisibility(View.VISIBLE);
        red7.setVisibility(View.VISIBLE);
        red8.setVisibility(View.VISIBLE);
        red9.setVisibility(View.VISIBLE);
        red10.setVisibility(View.VISIBLE);
        red11.setVisibility(View.VISIBLE);
        red12.setVisibility(View.VISIBLE);
        red13.setVisibility(View.VISIBLE);
        animateRedPacket(red0, 5100, 120, 700);
        animateRedPacket(red1, 2800, 110, 300);
        animateRedPacket(red2, 3900, 80, 500);
        animateRedPacket(red3, 2800, 50, 380);
        animateRedPacket(red4, 4600, -70, 400);
        animateRedPacket(red5, 3800, -120, 700);
        animateRedPacket(red6, 5800, -70, 3300);
        handler.sendEmptyMessageDelayed(256, 1500);
    }

    /**
     * Removing both queued codes stops the wave cycle, and hiding the views ends the effect.
     * Animations already running continue on the hidden views.
     */
    public void hideRedPackets() {
        handler.removeMessages(256);
        handler.removeMessages(272);
        red0.setVisibility(View.GONE);
        red1.setVisibility(View.GONE);
        red2.setVisibility(View.GONE);
        red3.setVisibility(View.GONE);
        red4.setVisibility(View.GONE);
        red5.setVisibility(View.GONE);
        red6.setVisibility(View.GONE);
        red7.setVisibility(View.GONE);
        red8.setVisibility(View.GONE);
        red9.setVisibility(View.GONE);
        red10.setVisibility(View.GONE);
        red11.setVisibility(View.GONE);
        red12.setVisibility(View.GONE);
        red13.setVisibility(View.GONE);
    }

    /**
     * Each start point is given explicitly as 0, so a view restarts from its layout position on
     * every wave. The field keeps only the most recently created set.
     */
    public void animateRedPacket(View object, int duration, float translationX, float rotation) {
        animatorSet = new AnimatorSet();
        ObjectAnimator translateX = ObjectAnimator.ofFloat(object, "translationX", 0, translationX);
        // The fall is 150 pixels plus the display height, so each packet leaves the screen at any
        // starting point.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(object, "translationY", 0, 150 + height);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(object, "rotation", 0, rotation);
        animatorSet.setDuration(duration);
        animatorSet.play(translateY).with(translateX).with(rotate);
        animatorSet.start();
    }

    /**
     * Every String event also reaches gethandlercode and onClearEvent, so each handler ignores
     * codes it does not list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(String code) {
        if (code.equals("1105")) {
            Toast.makeText(this, R.string.yout_friendship_already_finish, Toast.LENGTH_SHORT).show();
            finish();
        } else if (code.equals("dismissprogress")) {
            dismissLoading();
        }
    }

    /**
     * Marks a paid message in its first stored row and in every matching list entry, then
     * re-renders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaystring(PayString paystring) {
        if (paystring != null) {
            String msgid = paystring.getMsgid();
            List<ImMessage> msgs = ImMessage.find(ImMessage.class, "msg_id=?", msgid);
            if (msgs.size() > 0) {
                msgs.get(0).setPayed(true);
                msgs.get(0).save();
            }
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getMsgId().equals(msgid)) {
                    messageList.get(i).setPayed(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * "1103" clears the shown history and disables pulling. "1111" closes the screen. "1113" marks
     * this chat open again. "11101" and "11102" show or hide the floating speaker button, and
     * hiding it also sets the last tapped voice row's icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearEvent(String Code) {
        if (Code.equals("1103")) {
            pendingMessages.clear();
            messageList.clear();
            recyclerView.setPullRefreshEnabled(false);
            adapter.notifyDataSetChanged();
            showToast(getString(R.string.chat_history_clean_success));
        } else if (Code.equals("1111")) {
            finish();
        } else if (Code.equals("1113")) {
            App.destid = destid;
        } else if (Code.equals("11101")) {
            floatSpeakerButton.setVisibility(View.VISIBLE);
            floatSpeakerButton.setEnabled(true);
        } else if (Code.equals("11102")) {
            floatSpeakerButton.setVisibility(View.GONE);
            floatSpeakerButton.setEnabled(false);
            if (lastClickedPosition != -1)
                highlightVoiceItem(lastClickedPosition);
        }
    }

    /**
     * Builds a new popup for each long press from the chat menu resource. The third item reads
     * withdraw or delete depending on canWithdraw. For voice types 4 and 5 the first item offers a
     * speaker switch, and copy remains only for types 21 and 22.
     */
    public void showMessageMenu(View v, final boolean canWithdraw, final int type) {
        popupMenu = new PopupMenu(this, v);
        menu = popupMenu.getMenu();
        getMenuInflater().inflate(R.menu.popup_menu_chat, menu);
        MenuItem searhItem = menu.getItem(2);
        if (canWithdraw) {
            searhItem.setTitle("撤回");
        } else {
            searhItem.setTitle("删除");
        }
        switch (type) {
            case 4:
            case 5:
                if (speakerOn) {
                    menu.getItem(0).setTitle("切换为免提");
                } else {
                    menu.getItem(0).setTitle("切换为听筒");
                }
                break;
        }
        if (!(type == 21 || type == 22)) {
            menu.removeItem(R.id.copy);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // For the listed view types the first item forwards the message through the
                    // friend picker under request code 111. For voice types it switches speaker
                    // output instead.
                    case R.id.add_contacts:
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 15:
                            case 16:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                                Intent intent = new Intent(ChatActivity.this, SelecteLocalFriendActivity.class);
                                intent.putExtra("tag", 11);
                                intent.putExtra("msg", selectedMessage);
                                startActivityForResult(intent, 111);
                                break;
                            case 4:
                            case 5:
                                if (speakerOn) {
                                    speakerHelper.switchOutput(true);
                                    speakerOn = false;
                                    showToast("切换为免提模式");
                                } else {
                                    speakerHelper.switchOutput(false);
                                    floatSpeakerButton.setImageDrawable(getResources().getDrawable(R.drawable.speaker_nomarl));
                                    speakerOn = true;
                                    showToast("切换为听筒模式");
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    // Favourite codes come from the message type: 2 or 34 give "1", 3 gives "2",
                    // 16 gives "3", 30 gives "4". Other types show the unsupported toast.
                    case R.id.create_group:
                        String type1 = "";
                        if (selectedMessage != null) {
                            boolean isTextMsg = false;
                            int type2 = selectedMessage.getMessageType();
                            if (type2 == 2) {
                                isTextMsg = true;
                            }
                            if (isTextMsg | type2 == 34) {
                                type1 = "1";
                            } else if (type2 == 3) {
                                type1 = "2";
                            } else if (type2 == 16) {
                                type1 = "3";
                            } else if (type2 == 30) {
                                type1 = "4";
                            } else {
                                ChatHelper.showToast(ChatActivity.this, "该消息暂不支持收藏");
                            }
                            if (!"".equals(type1)) {
                                Log.i("info", "content===" + selectedMessage.getContent());
                            }
                            App.getInstance();
                            redPacketApi.addFavorite(type1, selectedMessage.getImageIconUrl(), selectedMessage.getContent(), selectedMessage.getFromname(), App.getCurrentUserId(), selectedMessage.getFromid() + "")
                                    .subscribe(new BaseObserver<ValidateEntivity>() {
                                        @Override
                                        public void onNext(ValidateEntivity baseResponse) {
                                            if (baseResponse != null) {
                                                ChatHelper.showToast(ChatActivity.this, baseResponse.getInfo());
                                            }
                                        }

                                        // The error text is parsed as JSON and data.info is shown.
                                        // A message about a repeated favourite is shown as already
                                        // saved.
                                        @Override
                                        protected void onApiError(ApiException e) {
                                            if (e != null) {
                                                String message = e.getDisplayMessage();
                                                try {
                                                    message = new JSONObject(message).getJSONObject("data").getString("info");
                                                    if (message.contains("重复收藏")) {
                                                        ChatHelper.showToast(ChatActivity.this, "已收藏");
                                                    } else {
                                                        ChatHelper.showToast(ChatActivity.this, message);
                                                    }
                                                } catch (JSONException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                        break;
                    // Without withdraw rights the message is deleted only on this device, and
                    // nothing is sent. Within the time window deleteMessage withdraws it for both
                    // sides.
                    case R.id.search_group:
                        if (!canWithdraw) {
                            ImMessage m2 = ImMessage.findById(ImMessage.class, Long.valueOf(selectedId));
                            for (int i = 0; i < messageList.size(); i++) {
                                ImMessage message1 = messageList.get(i);
                                if (message1 != null && m2 != null) {
                                    if (message1.getMsgId().equals(m2.getMsgId())) {
                                        messageList.remove(i);
                                        // The list size equal to the removed index means the
                                        // removed row was the last one.
                                        if (messageList.size() == i) {
                                            // The removed message was the latest one: update the conversation preview
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    App.getInstance();
                                                    List<MessageEntivity> chats = MessageEntivity.find(MessageEntivity.class, "from_type = ? and fromid = ? and destid =?",
                                                            "1", App.getCurrentUserId() + "", destid + "");
                                                    if (chats.size() > 0 && messageList.size() > 0) {
                                                        chats.get(0).setContent(messageList.get(messageList.size() - 1).getContent());
                                                        chats.get(0).setMessageType(messageList.get(messageList.size() - 1).getMessageType());
                                                        chats.get(0).save();
                                                        EventBus.getDefault().post(1003);
                                                        Log.i("info", "====" + chats.get(0).toString());
                                                    } else {
                                                        Log.i("info", "====查询失败");
                                                    }
                                                }
                                            }).start();
                                        }
                                        break;
                                    }
                                }
                            }
                            if (m2 != null) {
                                m2.delete();
                            }
                            adapter.notifyDataSetChanged();
                            return false;
                        }
                        deleteMessage(selectedId);
                        break;
                    // Only sticker and text types keep this item, and their content is MsgEntity
                    // JSON, so its message string is what gets copied.
                    case R.id.copy:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(new Gson().fromJson(selectedMessage.getContent(), MsgEntity.class).getMsgString());
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The long-press handler fills these three fields and the menu handlers read them.
     */
    private ImMessage selectedMessage;
    private long selectedId;
    private String selectedMsgId;
    private Menu menu;
    private BQMM bqmmManager;
    private PopupMenu popupMenu;
    /**
     * Binds the sticker SDK to the input box, keyboard and send button on each resume. A single
     * face becomes a MsgEntity with codes and view type 19. Plain text from the send button
     * becomes view type 21, without codes.
     */
    private void initBqmm() {
        bqmmManager = BQMM.getInstance();
        bqmmManager.setEditView(messageEdit);
        bqmmManager.setKeyboard(bqmmKeyboard, new IGifButtonClickListener() {
            @Override
            public void didClickGifTab() {
            }
        });

        bqmmManager.setSendButton(sendBtn);
        bqmmManager.load();
        bqmmManager.setBqmmSendMsgListener(new IBqmmSendMessageListener() {
            @Override
            public void onSendFace(Emoji emoji) {
                //解析出自定义消息体
                JSONArray msgCodes = BQMMMessageHelper.getFaceMessageData(emoji);
                MsgEntity msg = new MsgEntity();
                msg.setMsgCodes(msgCodes.toString());
                msg.setMsgString(BQMMMessageHelper.getFaceMessageString(emoji));
                msg.setMsgType("facetype");
                String json = new Gson().toJson(msg);
                sendBqmmMessage(json, 19);
            }

            @Override
            public void onSendMixedMessage(List<Object> msgList, boolean isMixedMessage) {
                String mixedMsgStr = BQMMMessageHelper.getMixedMessageString(msgList);
                MsgEntity msg = new MsgEntity();
                if (isMixedMessage) {
                    BQMMMessageHelper.getMixedMessageData(msgList);
                } else {
                    //send message directly
                    msg.setMsgString(mixedMsgStr);
                    String json = new Gson().toJson(msg);
                    sendBqmmMessage(json, 21);
                }
            }
        });
    }
    /**
     * Shared by sticker and plain text sends. It does nothing on empty input; otherwise it clears
     * the input and sends the JSON body under a random UUID with message type 34.
     */
    protected void sendBqmmMessage(String msgBody, int type) {
        if (msgBody == null || msgBody.equals("")) {
            return;
        }
        ensureSocketConnected();
        chatHandler.sendEmptyMessage(256);
        long messageId = System.currentTimeMillis();
        String imId = "1" + "-" + destid + "-" + fromId + "-" + messageId;
        ImMessage message = ChatHelper.createMessage(1, 1, 0, type,
                UUID.randomUUID().toString(), Long.parseLong(fromId), 1, destid, msgBody, 34, System.currentTimeMillis(), System.currentTimeMillis(), 0, null, 0, currentUser.getHeadUrl());
        messageList.add(message);
        chatHandler.sendEmptyMessage(4368);
        sendMessage(message, null, 0, 0);
    }

    /**
     * Keeps only the part after the last slash or backslash, so "dir\a.txt" gives "a.txt". A bare
     * "." or ".." becomes "_" or "__". Null stays null.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    /**
     * If there is no socket or it is disconnected, posts "1108" and asks App to start a new socket
     * from the stored config. The config must split on "___" into at least two parts. It does not
     * wait for the connection; the send loop re-reads App.socket on each pass.
     */
    private void ensureSocketConnected() {
        chatSocket = App.socket;
        if (chatSocket == null || !chatSocket.connected()) {
            EventBus.getDefault().post("1108");
            String net = ChatHelper.imConfig(ChatActivity.this, "", "", 2);
            String nets[] = net.split("___");
            App.getInstance().initSocket(nets[0], nets[1]);
        }
    }

    /**
     * Audio service lookups go to the application context, so the audio manager is not tied to
     * this activity's context. Every other service resolves as usual.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Code "0" offers dialling, "1" opening the link and "2" a send-to action, each with the
     * message content as the target.
     */
    @Override
    public void onLinkClick(int p, String type) {
        switch (type) {
            case "0":
                Log.i("消息", messageList.get(p).getContent() + "****************");
                showLinkDialog(messageList.get(p).getContent(), 0);
                break;
            case "1":
                showLinkDialog(messageList.get(p).getContent(), 1);
                break;
            case "2":
                showLinkDialog(messageList.get(p).getContent(), 2);
                break;
        }
    }

    /**
     * The confirm button builds a tel: URI for type 0 and passes the content as the URI for the
     * other types. Closing the dialog does nothing.
     */
    private void showLinkDialog(final String content, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                if (type == 0) {
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + content));
                } else if (type == 1) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(content));
                } else {
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(content));
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Layout with the message list, input bar and the red packet views bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onReload() {

    }
}
