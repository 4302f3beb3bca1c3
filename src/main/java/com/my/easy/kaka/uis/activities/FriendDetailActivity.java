/*
 * Shows one user's profile and lets the current user message, call, add, accept, blacklist or
 * delete that user. initView reads the "type", "id" and "auth_message" extras and looks the id up
 * among stored friends. A stored friend is drawn from local data, or refreshed from the server
 * when stored type-26 messages exist; an unknown id is always fetched from the server and treated
 * as a non-friend. The type extra and isFriend together decide which buttons show and what the
 * main button does. Each server call goes through ApiRepository observers, saves its result to
 * local tables and announces changes as EventBus strings and integers, some of which this screen
 * also receives.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.callmain.Maincallactivity2;
import com.my.easy.kaka.callmain.Maincallvoiceactivity2;
import com.my.easy.kaka.entities.AddFriendEntity;
import com.my.easy.kaka.entities.AddFriendResultEntivity;
import com.my.easy.kaka.entities.Circlepreview;
import com.my.easy.kaka.entities.ContentEntity;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ChatSender;
import com.my.easy.kaka.utils.LoginUtils;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtil;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Swipe-back screen whose ButterKnife-bound views must be bound before initView touches them. Most
 * state is set once in initView and then read by the click handlers and network callbacks.
 */
public class FriendDetailActivity extends BaseSwipeBackActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.remark_name)
    TextView remark_name;
    //code
    @BindView(R.id.tv_id)
    TextView tvID;

    @BindView(R.id.my_photo_number)
    TextView my_photo_number;
    //sex
    @BindView(R.id.sex)
    TextView tvSex;

    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.line_region)
    TextView lineRegion;
    @BindView(R.id.region_layout)
    LinearLayout regionLayout;

    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.line_sign)
    TextView lineSign;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.album)
    LinearLayout album;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;

    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.delete)
    Button delete;

    @BindView(R.id.set_remarks)
    TextView set_remarks;
    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;

    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.call_video)
    Button call_video;


    @BindView(R.id.ll_auth_message)
    LinearLayout mLlAuthMessage;
    @BindView(R.id.tv_auth_message)
    TextView mTvAuthMessage;
    /**
     * Assigned in initView from ApiRepository.getInstance(). Every server request here goes
     * through it, so no request may run before initView.
     */
    ApiRepository friendApi;
    /**
     * Built by initPopupMenu with remark, blacklist and delete items; each item dismisses it
     * before acting.
     */
    PopupWindow popupMenu;
    /**
     * JSON text from the "auth_message" extra. It is parsed as ContentEntity only when type is 2
     * and the user is not a friend, to show the request's information text.
     */
    private String authMessage;


    @BindView(R.id.video_start2)
    ImageView video_start2;

    @BindView(R.id.video_start1)
    ImageView video_start1;

    @BindView(R.id.video_start3)
    ImageView video_start3;
    /**
     * Read from the "id" extra with a default of 0. An id of 0 skips the local lookup, so
     * friendInfo stays null and the server is asked for user "0".
     */
    private Long friendId;
    /**
     * Either the stored friend row or, for non-friends, the entity returned by the server.
     * loadHeadImage and bindFriendInfo dereference it, so it must be set before either runs.
     */
    private ImFriendEntivity friendInfo;



    /**
     * Filled by loadHeadImage from friendInfo and passed to the call screens and call signalling;
     * it stays null until a head image has been loaded.
     */
    private String headUrl;
    private String TAG = "FriendDetailActivity";
    /**
     * 是否为好友
     */
    private boolean isFriend = false;
    private int pendingState = 1;
    /**
     * Read from the "type" extra with a default of 0. Values 0 to 3 get their own branches in
     * updateActionsByType and onClick; any other value takes the default or last branch.
     */
    private int type = 0;


    /**
     * Holds the stored type-26 messages found in initView. A non-empty list makes the server
     * refresh also rewrite cached head URLs, and the rows are then deleted.
     */
    private List<ImMessage> chatMessages =new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    /**
     * All three flags start true. refreshPermissionFlags only updates them on API 23 and above, so
     * on older systems the call checks always pass.
     */
    private boolean recordAudioGranted = true;
    private boolean cameraGranted = true;
    private boolean storageGranted = true;
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.detail_data);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers onFinish, changeData and onProgressEvent. onDestroy undoes this. onFinish and
        // onProgressEvent both take String, so every String posted on the bus reaches both of
        // them.
        EventBus.getDefault().register(this);
        friendApi = ApiRepository.getInstance();
        // The type must be read before updateActionsByType runs below, because that method and the
        // click handlers branch on it.
        type = getIntent().getIntExtra("type", 0);
        friendId = getIntent().getLongExtra("id", 0l);
        authMessage = getIntent().getStringExtra("auth_message");
        Log.i(TAG, "details: getId==" + friendId);
        tvTips.setText(R.string.go_back);
        // The list order maps preview index 0 to 3 onto img1 to img4. loadPreviewImages indexes
        // this list, so it has to be filled before that call.
        previewImages.add(img1);
        previewImages.add(img2);
        previewImages.add(img3);
        previewImages.add(img4);


        // A zero id never reaches ChatHelper, and friendInfo keeps its null default.
        if (0 != friendId) {
            friendInfo = ChatHelper.findFriendById(friendId);
        }
        if (friendInfo != null) {

            // Looks for messages from the current user to this friend with message_type 26. If any
            // exist, the profile is re-fetched from the server and those rows are removed
            // afterwards; otherwise the stored row is shown as is. isFriend becomes true only
            // after refreshFriendInfo returns. Its synchronous check therefore sees false and
            // shows no loading indicator, while its result callback reads the field when the
            // response arrives.
            List<ImMessage> chatMsgList = ImMessage.find(ImMessage.class, "fromid = ? and destid = ? and message_type = ?", App.getCurrentUserId(), friendId+"", "26");
            if(chatMsgList.size()>0){
                chatMessages.clear();
                chatMessages.addAll(chatMsgList);
                Log.i("info", "====" + chatMessages.size());
                refreshFriendInfo(friendId + "");
            }else{
                loadHeadImage();
                bindFriendInfo();
            }



            // Only a stored friend row marks the user as a friend; a server answer alone never
            // sets this flag.
            isFriend = true;
        } else {
            isFriend = false;
            refreshFriendInfo(friendId + "");
        }

        // Remark editing is offered only to friends.
        set_remarks.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", friendId+"","1");

        // Needs type, isFriend and authMessage, which are all set above. The own-profile check
        // that follows then overrides its button choices.
        updateActionsByType();

        // Both ids are compared as strings. When they are equal, the user is viewing their own
        // profile, so only the main button stays visible.
        if ((friendId+"").equals(ChatHelper.getCurrentUser().getId() + "")) {
            sure.setVisibility(View.VISIBLE);
            call_video.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        }

        // Both calls run on every screen creation. The album fetch is asynchronous and fills the
        // previews later.
        loadPreviewImages();
        initPopupMenu();
    }
    /**
     * The four album preview views, filled in initView in the order img1 to img4.
     */
    private List<ImageView> previewImages = new ArrayList<>();

    /**
     * Fetches this user's album feed and flattens it into image URLs. Each entry's feed_imgs is
     * split on commas, and empty entries are skipped. Only the first four URLs are loaded, into
     * img1 to img4, but the count label shows the full total. For example, entries "a,b" and
     * "c,d,e" give five URLs: a to d are loaded and the label reads "5". An API error leaves the
     * previews and the count unchanged.
     */
    private void loadPreviewImages() {
        friendApi.getFeedAlbum(App.getCurrentUserId(),friendId + "")
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        Circlepreview entivity = ((Circlepreview) obj);
                        onPreviewLoaded(entivity);
                    }
                    public void onPreviewLoaded(Circlepreview entivity){
                        Logger.d("个人详情预览图片："+ JSONObject.toJSONString(entivity));
                        List<Circlepreview.DataBean> data = entivity.getData();
                        List<String> images = new ArrayList<>();
                        for(int i=0;i<data.size();i++){
                            String feed_imgs = data.get(i).getFeed_imgs();
                            if(!TextUtils.isEmpty(feed_imgs)){
                                images.addAll(Arrays.asList(feed_imgs.split(",")));
                            }
                        }
                        int size = images.size();
                        // Both branches load the first min(size, 4) URLs. This keeps the index
                        // within previewImages, which has exactly four views.
                        if (size <= 4) {
                            for (int i = 0; i < size; i++) {
                                    ImageLoaderUtils.loadImage(App.getInstance().getApplicationContext(), images.get(i), previewImages.get(i));
                            }
                        }else {
                            for (int i = 0; i < 4; i++) {
                                    ImageLoaderUtils.loadImage(App.getInstance().getApplicationContext(), images.get(i), previewImages.get(i));
                            }
                        }
                        Log.i(TAG, "onNext: "+ size);
                        // The count is the number of image URLs, not the number of album posts.
                        my_photo_number.setText(size+"");


                    }
                    @Override
                    protected void onApiError(ApiException e) { }
                });


    }


    /**
     * Asks for confirmation before deleting. The positive button dismisses the dialog and then
     * calls deleteFriend with friendId; the negative button only dismisses it.
     */
    protected void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("删除联系人将同时删除与他的聊天记录？");
        builder.setTitle("删除提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first keeps the dialog from staying on screen while deleteFriend
                // shows its loading indicator.
                dialog.dismiss();
                deleteFriend(friendId + "");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sets the button set from type and isFriend. Types 1 and 3 always get friend actions
     * (message, call, more menu). Types 0 and 2 give friend actions only to friends. A non-friend
     * sees "add to address book" for type 0, or "agree" plus the request's auth text for type 2.
     * The non-friend branches leave right and delete as the layout has them.
     */
    private void updateActionsByType(){
        switch (type) {
            case 0:
                if (isFriend) {
                    sure.setText(getString(R.string.send_message));
                    sure.setVisibility(View.VISIBLE);
                    call_video.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    right.setImageResource(R.mipmap.icon_gengduo);
                    delete.setVisibility(View.GONE);

                } else {
                    sure.setText(getString(R.string.add_to_address_book));
                    sure.setVisibility(View.VISIBLE);
                    call_video.setVisibility(View.GONE);

                }
                // The auth message row is shown only in the type 2 non-friend case.
                mLlAuthMessage.setVisibility(View.GONE);
                break;
            case 1:
                sure.setText(getString(R.string.send_message));
                sure.setVisibility(View.VISIBLE);
                call_video.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                right.setImageResource(R.mipmap.icon_gengduo);
                delete.setVisibility(View.GONE);
                mLlAuthMessage.setVisibility(View.GONE);
                break;
            case 2:
                if (isFriend) {
                    sure.setText(getString(R.string.send_message));
                    sure.setVisibility(View.VISIBLE);
                    call_video.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    right.setImageResource(R.mipmap.icon_gengduo);
                    delete.setVisibility(View.GONE);

                    mLlAuthMessage.setVisibility(View.GONE);
                } else {
                    sure.setText(getString(R.string.agree_));
                    sure.setVisibility(View.VISIBLE);
                    call_video.setVisibility(View.GONE);
                    // authMessage must be JSON that maps to ContentEntity. Its information field
                    // becomes the visible request text; a null or empty value hides the row.
                    if(authMessage!=null && !TextUtils.isEmpty(authMessage)){
                        ContentEntity entivity = JSON.parseObject(authMessage, ContentEntity.class);
                        mLlAuthMessage.setVisibility(View.VISIBLE);
                        mTvAuthMessage.setText(entivity.getInformation());
                    }else
                    mLlAuthMessage.setVisibility(View.GONE);
                }
                break;
            case 3:
                sure.setText(getString(R.string.send_message));
                sure.setVisibility(View.VISIBLE);
                call_video.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                right.setImageResource(R.mipmap.icon_gengduo);
                delete.setVisibility(View.GONE);
                mLlAuthMessage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Handles String bus events on the main thread. "1105", which deleteFriend posts after
     * cleanup, hides the loading indicator, shows a toast, opens MainActivity and closes this
     * screen. Any string containing "拉黑_", as posted by addToBlacklist, only closes it. Every
     * registered instance of this screen reacts, not just the one that posted. Other strings such
     * as "1001" and "1101" are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(String message) {
        if (message.equals("1105")) {
            this.dismissLoading();
            Toast.makeText(this, R.string.yout_friendship_already_finish, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (message.contains("拉黑_")) {
            finish();
        }
    }

    /**
     * Fetches the user with getUserById(currentUser, userId). For a friend, it compares the head
     * URL and name with the stored row and saves any change into friendInfo and into the newest
     * session row, then posts "1001" and 1010 if something changed. When type-26 messages were
     * found, it also rewrites cached head URLs on a worker thread and deletes those messages. For
     * a non-friend, the server entity simply becomes friendInfo.
     */
    private void refreshFriendInfo(String userId) {
        // Only friends get the loading indicator. dismissLoading in the callback runs either way.
        if (isFriend) {
            this.showLoading("");
        }
        Log.i("info", "===更新朋友详情");
        final String userId_2 = App.getCurrentUserId();
        friendApi.getUserById(userId_2, userId)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        ImFriendEntivity entivity = ((ImFriendEntivity) obj);
                        onFriendInfoLoaded(entivity);
                    }

                    public void onFriendInfoLoaded(ImFriendEntivity entivity) {
                        Log.e("AAAAA", "用户信息:" + entivity.toString());
                        FriendDetailActivity.this.dismissLoading();
                        // Session rows from the current user to this friend, newest first, so
                        // index 0 is the latest one. They are used to keep its image URL and nick
                        // in step with the profile.
                        List<MessageEntivity> msglist = MessageEntivity.find(
                                MessageEntivity.class, "fromid=? and destid=?",
                                new String[]{"" + App.getCurrentUserId(), ""
                                        + friendId}, null, "time desc", null);

                        // isFriend is read when the response arrives, not when the request was
                        // made.
                        if (FriendDetailActivity.this.isFriend) {
                            boolean receiveNewMessage = false;
                            // A changed head URL is saved to friendInfo and to the newest session
                            // row, and receiveNewMessage marks that listeners must be told.
                            if (!entivity.getHeadUrl().equals(friendInfo.getHeadUrl())) {

                                FriendDetailActivity.this.friendInfo.setHeadUrl(entivity.getHeadUrl());
                                FriendDetailActivity.this.friendInfo.save();
                                if (msglist.size() > 0) {
                                    MessageEntivity messageentivity = msglist.get(0);
                                    messageentivity.setImgUrl(entivity.getHeadUrl());
                                    messageentivity.save();

                                }
                                receiveNewMessage = true;
                            }

                            // Runs after the possible update, so the image and headUrl reflect the
                            // server's value.
                            loadHeadImage();


                            // The server name is copied into friendInfo's name and into the
                            // session row's nick. bindFriendInfo below shows the nickname field,
                            // not this name.
                            if (!entivity.getName().equals(
                                    FriendDetailActivity.this.friendInfo.getName())) {
                                FriendDetailActivity.this.friendInfo.setName(entivity.getName());
                                FriendDetailActivity.this.friendInfo.save();
                                if (msglist.size() > 0) {
                                    MessageEntivity mentivity = msglist.get(0);
                                    mentivity.setNick(entivity.getName());
                                    mentivity.save();
                                }
                                receiveNewMessage = true;

                            }

                            // receiveNewMessage is true if either the head URL or the name
                            // changed. The String "1001" also reaches this screen's own String
                            // handlers, which ignore it.
                            bindFriendInfo();
                            // 用户信息有更新
                            if (receiveNewMessage) {
                                EventBus.getDefault().post("1001");
                                EventBus.getDefault().post(1010);
                            }
                            // chatMessages is non-empty only when initView found type-26 rows, so
                            // this rewrite happens only on that path.
                            if(chatMessages.size()>0){
                                // The database rewrites run off the main thread, and the "头像更新"
                                // events are posted from that worker thread. The captured entivity
                                // supplies the new head URL to every row.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("info", "destid===" + userId);
                                        // Updates ImMessage rows with destid userId and from_type
                                        // "2". It then posts "头像更新,<userId>,<headUrl>"; for
                                        // example user 42 with URL u gives "头像更新,42,u". The
                                        // from_type "1" pass below posts the same fields under the
                                        // "头像更新单聊" prefix.
                                        List<ImMessage> temfriendmsg = ImMessage.find(ImMessage.class, "destid = ? and from_type = ? ", userId, "2");
                                        if (temfriendmsg.size() > 0) {
                                            for (int i = 0; i < temfriendmsg.size(); i++) {
                                                temfriendmsg.get(i).setImageIconUrl(entivity.getHeadUrl());
                                                temfriendmsg.get(i).save();
                                            }
                                            Log.i("info", "===" + temfriendmsg.toString());
                                            EventBus.getDefault().post("头像更新," + userId + "," + entivity.getHeadUrl());

                                        }
                                        // Group member rows whose uid is this user also get the
                                        // new head URL.
                                        List<GroupFriendEntivity> groupfriend = GroupFriendEntivity.find(GroupFriendEntivity.class, "uid = ?", userId);
                                        if (groupfriend.size() > 0) {
                                            for (int j = 0; j < groupfriend.size(); j++) {
                                                Log.i("info", "===" + groupfriend.get(j).toString());
                                                groupfriend.get(j).setHeadUrl(entivity.getHeadUrl());
                                                groupfriend.get(j).save();
                                            }
                                        }
                                        List<ImMessage> singlechatMsg = ImMessage.find(ImMessage.class, "destid = ? and from_type = ? ", userId, "1");
                                        if (singlechatMsg.size() > 0) {
                                            for (int i = 0; i < singlechatMsg.size(); i++) {
                                                singlechatMsg.get(i).setImageIconUrl(entivity.getHeadUrl());
                                                singlechatMsg.get(i).save();
                                            }
                                            Log.i("info", "===" + temfriendmsg.toString());
                                            EventBus.getDefault().post("头像更新单聊," + userId + "," + entivity.getHeadUrl());

                                        }
                                    }
                                }).start();
                                // The type-26 rows are deleted on the calling thread while the
                                // worker is still running; the worker never reads chatMessages.
                                // Once they are gone, the next opening of this screen takes the
                                // local-bind path in initView instead of refreshing.
                                for(int i=0;i<chatMessages.size();i++){
                                    chatMessages.get(i).delete();
                                }
                            }


                        } else {
                            // 非好友
                            FriendDetailActivity.this.friendInfo = entivity;
                            // friendInfo was just replaced by the server entity, so the head image
                            // and fields now come from the server. Later clicks also use that
                            // entity's id.
                            loadHeadImage();
                            bindFriendInfo();
                        }
                    }

                    // A failed fetch only logs and shows a toast, and friendInfo keeps its
                    // previous value.
                    @Override
                    protected void onApiError(ApiException ex) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                        ToastUtils.show(context.getString(R.string.get_friend_data_fail));
                    }
                });
    }

    /**
     * Caches the head URL for the call dialog and draws it rounded into img. friendInfo must be
     * non-null here.
     */
    private void loadHeadImage() {
        headUrl = this.friendInfo.getHeadUrl();
        ImageLoaderUtils.loadRoundedPortrait(getApplicationContext(), headUrl, img);
    }

    /**
     * Fills the profile labels from friendInfo. A sex of "0" or "男" gets the manimg icon and "男";
     * "1" or "女" gets womenimg and "女"; any other value leaves both untouched. The region and sign
     * rows appear only when their values are non-empty. An empty or null remark puts the nickname
     * in remark_name. Otherwise the remark goes there, and the nickname is followed by three
     * spaces.
     */
    private void bindFriendInfo() {
        // The nickname is set first because the remark branch at the end may reuse nameStr for
        // either label.
        String nameStr = this.friendInfo.getNickName();
        name.setText(nameStr);
        // 设置性别
        if ("0".equals(this.friendInfo.getSex()) || "男".equals(this.friendInfo.getSex())) {
            // The sex icon is drawn at the end of remark_name, not next to tvSex.
            Drawable drawable = context.getResources().getDrawable(R.drawable.manimg);
            remark_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvSex.setText("男");
        } else if ("1".equals(this.friendInfo.getSex()) || "女".equals(this.friendInfo.getSex())) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.womenimg);
            remark_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvSex.setText("女");
        }

        // 地区
        if (this.friendInfo.getProvince() != null && !StringUtils2.isEmpty(this.friendInfo.getProvince())) {
            // Requires a non-empty province; the city is appended after a single space.
            city.setText(this.friendInfo.getProvince() + " " + this.friendInfo.getCity());
            lineRegion.setVisibility(View.VISIBLE);
            regionLayout.setVisibility(View.VISIBLE);
        }

        // 签名设置
        if (this.friendInfo.getSign() != null && !mabeijianxi.camera.util.StringUtils.isEmpty(this.friendInfo.getSign())) {
            // The sign row and its divider line are shown only when a sign exists; otherwise the
            // layout's default visibility stays.
            sign.setText("" + this.friendInfo.getSign());
            signLayout.setVisibility(View.VISIBLE);
            lineSign.setVisibility(View.VISIBLE);
        }
        String remarkStr = this.friendInfo.getRemark();
        Log.e("AAAAA", "nameStr:" + nameStr + ",remarkStr:" + remarkStr);

        // The ID label is the localised prefix, a full-width colon and the stored
        // user_kaka_number.
        tvID.setText(getString(R.string.kaka_number) + "：" + this.friendInfo.getUser_kaka_number());

        // Both null and "" count as no remark.
        if (remarkStr == null || remarkStr.equals("")) {
            remark_name.setText(nameStr);
        } else {
            remark_name.setText(remarkStr);
            name.setText(nameStr + "   ");
        }

    }

    /**
     * One handler for every clickable view, dispatched on the view id.
     */
    @OnClick({R.id.img, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.pre_v_back, R.id.sure, R.id.right,
            R.id.delete, R.id.set_remarks, R.id.album,
            R.id.call_video,
    })
    @Override
    public void onClick(View view) {
        // Cases that check friendInfo guard against a null value; the chat cases assume it is set.
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            // The main button's action depends on type. For type 2, a friend opens chat and a
            // non-friend accepts the pending request, and the screen closes right after either.
            // Type 3 only closes. For type 0, a friend opens chat and a non-friend sends a
            // request. Every other type opens chat. Chat opens with request code 1008 and the
            // friend id under "destid".
            case R.id.sure:
                Bundle bundler = new Bundle();
                // 根据好友状态设置相应的请求
                Log.e("AAAA", "TYPE:" + type);
                // For type 2, finish runs right after the request is started, so the accept
                // callbacks complete after the screen has begun closing.
                if (type == 2) {
                    if (isFriend) {
                        bundler.putLong("destid", friendInfo.getId());
                        openPageForResultWithBundle(ChatlistActivity.class, 1008, bundler);
                    } else {
                        submitFriendRequest();
                    }
                    finish();
                } else if (type == 3) {
                    finish();
                } else if (type == 0) {
                    if (isFriend) {
                        bundler.putLong("destid", friendInfo.getId());
                        openPageForResultWithBundle(ChatlistActivity.class, 1008, bundler);
                    } else {
                        addFriend();
                    }
                } else {
                    // Covers type 1 and any value outside 0 to 3.
                    bundler.putLong("destid", friendInfo.getId());
                    openPageForResultWithBundle(ChatlistActivity.class, 1008, bundler);
                }

                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            // Opens FriendSetActivity with the user id and the currently shown nickname text.
            case R.id.right:
                Bundle bu = new Bundle();
                bu.putString("uid", friendId + "");
                bu.putString("name", name.getText().toString().trim());
                openPageWithBundle(FriendSetActivity.class, bu);
                break;
            // For types 2 and 0 the call sheet opens only for friends; any other type opens it
            // unconditionally.
            case R.id.call_video:
                // 视频语音电话
                if (type == 2) {
                    if (isFriend) {
                        showCallDialog();
                    }
                } else if (type == 0) {
                    if (isFriend) {
                        showCallDialog();
                    }
                } else {
                    showCallDialog();
                }

                break;
            // Shows the head image full screen through ImagePagerActivity, as a one-item list
            // starting at position 0 with this view's measured size.
            case R.id.img:
                if (friendInfo != null) {
                    ArrayList<String> imgList = new ArrayList<String>();
                    imgList.add(friendInfo.getHeadUrl());
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
                    intent.putStringArrayListExtra("imgurls", imgList);
                    intent.putExtra("position", 0);
                    intent.putExtra("imagesize", imageSize);
                    startActivity(intent);
                }
                break;
            // Passes the text currently shown in remark_name, which is either the remark or the
            // nickname.
            case R.id.set_remarks:
                Bundle bundle = new Bundle();
                bundle.putString("destid", friendId + "");
                bundle.putString("remark", remark_name.getText().toString().trim());
                openPageWithBundle(AlterRemarkActivity.class, bundle);
                break;
            // Friends can open the album screen, and so can the user on their own profile; anyone
            // else gets a toast. The bundle key is spelled "frienid" and must match what
            // MycircleActivty reads.
            case R.id.album:
                if (isFriend && friendInfo != null) {
                    Bundle bd = new Bundle();
                    bd.putString("frienid", friendId + "");
                    bd.putString("name", friendInfo.getName());
                    bd.putString("head", friendInfo.getHeadUrl());
                    bd.putString("BackStr",getString(R.string.detail_data));
                    openPageWithBundle(MycircleActivty.class, bd);
                } else {
                    // On this path friendInfo is the server entity loaded by refreshFriendInfo.
                    if ((friendId+"").equals(ChatHelper.getCurrentUser().getId() + "")) {
                        Bundle bd2 = new Bundle();
                        bd2.putString("frienid", friendId + "");
                        bd2.putString("name", friendInfo.getName());
                        bd2.putString("head", friendInfo.getHeadUrl());
                        bd2.putString("BackStr",getString(R.string.detail_data));
                        openPageWithBundle(MycircleActivty.class, bd2);
                    } else {
                        ToastUtils.show(getString(R.string.non_friends_can_not_view_each_other_dynamic));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom sheet with video and voice rows that share one listener. Each tap rechecks
     * permissions and login, shows a loading message and sets App.sessionSign to friendId. It then
     * opens the call screen for a result (10010 for video, 10020 for voice), sends signalling
     * through ChatSender and dismisses the sheet. Any failed check returns early and leaves the
     * sheet open.
     */
    private void showCallDialog() {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet_send_msg, null);
        RelativeLayout rlCallVideo = (RelativeLayout) view.findViewById(R.id.rl_call_video);
        RelativeLayout rlCallVoice = (RelativeLayout) view.findViewById(R.id.rl_call_voice);
        // One listener serves both rows, so it tells them apart by view id after refreshing the
        // permission flags.
        View.OnClickListener lsn = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                refreshPermissionFlags();
                switch (view.getId()) {
                    case R.id.rl_call_video: {
                        // Video needs both camera and microphone, voice needs only the microphone.
                        // The flags are refreshed from the current grants on each click, so a
                        // refusal just asks again and returns.
                        if (!cameraGranted) {
                            requestNeededPermissions();
                            ToastUtils.show(getString(R.string.please_allow_photograph_videotape_permission));
                            return;
                        }
                        if (!recordAudioGranted) {
                            requestNeededPermissions();
                            ToastUtils.show(getString(R.string.please_allow_voice_record_permission));
                            return;
                        }


                        if (!LoginUtils.isLoggedIn()) {
                            LoginUtils.toLogin(FriendDetailActivity.this);
                            return;

                        }
                        // The login check comes after the permission checks, so a missing
                        // permission is reported even to a logged-out user.
                        FriendDetailActivity.this.showLoading(getString(R.string.video_calls_are_starting));
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "0");
                        bundle.putString("headurl", headUrl);
                        bundle.putString("userid", App.getCurrentUserId());
                        String userid = App.getCurrentUserId();
                        bundle.putString("destid", friendId + "");
                        bundle.putBoolean("fromFriendDetail", true);
                        bundle.putString("name", name.getText().toString().trim());

                        // App.sessionSign is set to the callee before the call screen opens.
                        App.sessionSign = friendId + "";

                        // The call screen is started before the invite is sent. Its result code
                        // 10010 is not handled in onActivityResult here.
                        openPageForResultWithBundle(Maincallactivity2.class, 10010, bundle);

                        // Video calls signal through sendCallInvite with "1", the caller id, the
                        // friend id and the cached headUrl.
                        ChatSender.getInstance().sendCallInvite(FriendDetailActivity.this, "1", userid, friendId, headUrl);

                        bottomSheet.dismiss();


                        break;
                    }
                    // Voice needs only the microphone, so the camera flag is not checked on this
                    // path.
                    case R.id.rl_call_voice: {
                        if (!recordAudioGranted) {
                            requestNeededPermissions();
                            ToastUtils.show(getString(R.string.please_allow_voice_record_permission));
                            return;
                        }

                        if (!LoginUtils.isLoggedIn()) {
                            LoginUtils.toLogin(FriendDetailActivity.this);
                            return;
                        }
                        FriendDetailActivity.this.showLoading(getString(R.string.initiating_voice_calls));
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "0");
                        bundle.putString("headurl", headUrl);
                        bundle.putString("userid", App.getCurrentUserId());
                        bundle.putString("destid", friendId + "");
                        bundle.putString("name", name.getText().toString().trim());
                        bundle.putBoolean("fromFriendDetail", true);
                        App.sessionSign = friendId + "";

                        String userid =App.getCurrentUserId();
                        openPageForResultWithBundle(Maincallvoiceactivity2.class, 10020, bundle);
                        // The voice path sends sendCallReply with the same arguments after opening
                        // Maincallvoiceactivity2 with request 10020.
                        ChatSender.getInstance().sendCallReply(FriendDetailActivity.this, "1", userid, friendId, headUrl);
                        bottomSheet.dismiss();

                        break;

                    }
                    default:
                        break;
                }

            }

        };

        rlCallVideo.setOnClickListener(lsn);
        rlCallVoice.setOnClickListener(lsn);
        bottomSheet.setContentView(view);
        bottomSheet.show();
    }

    /**
     * Builds the focusable 120dp-wide "more" popup and wires its three items to remark editing,
     * blacklisting and deletion.
     */
    public void initPopupMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.frienddetail_pup_layout, null);

        // The final argument makes the window focusable, so it takes key and touch input while it
        // is shown.
        popupMenu = new PopupWindow(contentView, ScreenUtils.dpToPx(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setTouchable(true);
        popupMenu.setOutsideTouchable(true);
        // A background drawable is set together with outside touchability so that taps outside the
        // popup dismiss it.
        popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvRemark = (TextView) contentView.findViewById(R.id.tb_remark);// 设置备注

        TextView tvAddToBlack = (TextView) contentView.findViewById(R.id.tb_addtoback);// 加入黑名单
        TextView tvDelete = (TextView) contentView.findViewById(R.id.tb_delete);// 删除
        // The popup's remark item passes the name label's text, whereas set_remarks passes
        // remark_name's text.
        tvRemark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("destid", friendId + "");
                bundle.putString("remark", name.getText().toString().trim());
                openPageWithBundle(AlterRemarkActivity.class, bundle);
            }
        });
        tvAddToBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.dismiss();
                // Blacklisting is confirmed first. Only the positive listener acts, calling
                // addToBlacklist with friendId and the current user id; null is passed for the
                // other listener.
                ChatHelper.showConfirmDialog(FriendDetailActivity.this, getString(R.string.pull_the_black_man),
                        getString(R.string.think_again),
                        getString(R.string.confirm),
                        null,
                        new ChatHelper.PositiveClickListener() {
                            @Override
                            public void onclick() {
                                FriendDetailActivity.this.addToBlacklist(friendId + "", App.getCurrentUserId());
                            }
                        });
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.dismiss();
                FriendDetailActivity.this.showDeleteDialog();
            }
        });
    }

    /**
     * Accepts the pending request from friendId with acceptRequest(friendId, "1", null, null,
     * currentUserId). On success, the unread count of the from_type "3" session row for that user
     * is set to 0, 1010 is posted, and acceptFriend stores the user unless ChatHelper already
     * counts them as a friend. Failure only hides the loading indicator.
     */
    private void submitFriendRequest() {
        showLoading(getString(R.string.commiting));
        final UserEntivity currentuser = ChatHelper.getCurrentUser();
        // The two nulls fill optional request fields; the acting user is the current user's id.
        friendApi.acceptRequest(
                friendId + "",
                "1",
                null,
                null,
                currentuser.getId() + "")
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        ImFriendEntivity entivity = ((ImFriendEntivity) obj);
                        onFriendFetched(entivity);
                    }
                    @Override
                    protected void onApiError(ApiException ex) {
                        FriendDetailActivity.this.dismissLoading();
                    }

                    // data is the server's view of the requesting user, and its id keys both the
                    // session lookup and the friend check.
                    public void onFriendFetched(ImFriendEntivity data) {

                        // Only from_type "3" rows from the current user to this requester are
                        // reset; only the first match is changed.
                        List<MessageEntivity> be_friend_msg = MessageEntivity.find(MessageEntivity.class,
                                "fromid=? and destid=? and from_type=?", currentuser.getId() + "", data.getId() + "", "3");
                        if (be_friend_msg.size() > 0) {
                            MessageEntivity addFriendM = be_friend_msg.get(0);
                            addFriendM.setMessageNum((long) 0);
                            addFriendM.save();
                        }
                        EventBus.getDefault().post(1010);
                        // The check avoids a second fetch and store when the user is already a
                        // friend locally.
                        if (!ChatHelper.isFriend(data.getId())) {
                            FriendDetailActivity.this.acceptFriend(data.getId() + "");

                        }
                    }


                });
    }

    /**
     * Sends a friend request. When the target's needAuth is "1", the user first writes a message
     * in AlterNickSign (request 1222), and onActivityResult sends the request with it. Otherwise
     * the request is sent at once with an empty message. On an API error, a display message parsed
     * as an AddFriendResultEntivity with code "2" leads straight to acceptFriend. A parse failure
     * shows the "not committed" toast, and any other code shows nothing.
     */
    private void addFriend() {

        // A null friendInfo counts as no authentication needed.
        boolean needAuth = friendInfo != null && isAuthNeeded(friendInfo.getNeedAuth());
        if (needAuth) {//需要验证
            // NICK_TYPE 3 and state 1001 are extras read by AlterNickSign; the written message
            // comes back as "resultStr".
            Intent intent = new Intent(FriendDetailActivity.this, AlterNickSign.class);
            intent.putExtra("NICK_TYPE", 3);
            intent.putExtra("title", getString(R.string.request_new_friend_need_auth));
            intent.putExtra("hint", getString(R.string.please_input_auth_message));
            intent.putExtra("data", "");
            intent.putExtra("state", 1001);
            startActivityForResult(intent, 1222);
        } else {
            // A null loading text is passed, unlike the labelled messages used elsewhere.
            showLoading(null);
            friendApi.sendFriendRequest(
                    "1",
                    friendId + "",
                    App.getCurrentUserId(),
                    "")
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object obj) {
                            AddFriendEntity entivity = ((AddFriendEntity) obj);
                            onAddFriendResult(entivity);
                        }

                        public void onAddFriendResult(AddFriendEntity entivity) {

                            FriendDetailActivity.this.dismissLoading();

                            EventBus.getDefault().post(1010);
                            ToastUtils.show(getResources().getString(R.string.friend_apply_already_commit));
                        }
                        // The error's display message is treated as a JSON body, and anything Gson
                        // cannot map falls into the catch.
                        @Override
                        protected void onApiError(ApiException ex) {
                            FriendDetailActivity.this.dismissLoading();
                            try {
                                String response = ex.getDisplayMessage();
                                Gson gson = new Gson();
                                AddFriendResultEntivity result = gson.fromJson(response, AddFriendResultEntivity.class);
                                // Code "2" stores the user as a friend through acceptFriend, which
                                // also closes this screen.
                                if ("2".equals(result.getCode())) {
                                    FriendDetailActivity.this.acceptFriend(friendId
                                            + "");
                                }
                            } catch (Exception e) {
                                ToastUtils.show(getResources().getString(R.string.friend_apply_already_commitno));
                            }
                            Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                        }
                    });
            // 不需要验证
        }
    }

    /**
     * Only the exact string "1" means authentication is required; null or any other value returns
     * false.
     */
    public boolean isAuthNeeded(String needAuth) {
        return "1".equals(needAuth);
    }

    // 添加好友成功，更新本地数据库
    private synchronized void acceptFriend(final String userId) {
        // Fetches the user and saves the entity locally, with currentid set to the current user
        // and isBlack "0", marking them as a friend. It then posts "1001" and shows a toast. For
        // type 2 it returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP; otherwise it only
        // finishes. The method is synchronized on the activity, but the server response arrives
        // later, outside that lock.
        final String userId_2 = App.getCurrentUserId();
        friendApi.getUserById(userId_2,userId)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        ImFriendEntivity entivity = ((ImFriendEntivity) obj);
                        onFriendAccepted(entivity);
                    }

                    // The received entity is saved directly as the local friend row.
                    public void onFriendAccepted(ImFriendEntivity s) {
                        ImFriendEntivity friend = s;
                        friend.setCurrentid(ChatHelper.getCurrentUser().getId());
                        friend.setIsBlack("0");
                        friend.save();
                        friend.setId(s.getId());
                        friend.save();
                        EventBus.getDefault().post("1001");
                        ToastUtils.show(getString(R.string.already_become_friends));
                        // Type 2 closes the screen and clears any activities above MainActivity.
                        if (type == 2) {
                            Intent intent = new Intent(FriendDetailActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }

                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        ToastUtils.show(getString(R.string.get_friend_data_fail));
                    }
                });

    }

    /**
     * removeAllStickyEvents clears every sticky event on the default bus, not only those for this
     * screen, before unregistering.
     */
    @Override
    protected void onDestroy() {
        // This runs before unregister, so sticky events are already gone when other subscribers
        // next register.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void addToBlacklist(final String destid, final String userid) {
        // The blacklist is set through setBlock(destid, userid). On success the newest
        // one-to-one session row with that friend is deleted and the stored friend is flagged "1".
        friendApi.setBlock(destid,userid)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        ValidateEntivity entivity = ((ValidateEntivity) obj);
                        onBlacklistAdded(entivity);
                    }
                    public void onBlacklistAdded(ValidateEntivity entivity){
                        ToastUtils.show(getResources().getString(R.string.add_black_list_success));
                        List<MessageEntivity> chatlist = MessageEntivity.find(
                                MessageEntivity.class, "from_type = ? and fromid = ? and destid =?", "1", "" + userid,
                                "" + destid);

                        if (chatlist.size() > 0) {
                            chatlist.get(0).delete();
                        }
                        // The friend row is looked up by friendId, the same value passed in as
                        // destid.
                        ImFriendEntivity ftemp = ImFriendEntivity.findById(
                                ImFriendEntivity.class, friendId);
                        ftemp.setIsBlack("1");
                        ftemp.save();

                        // The "拉黑_" string also reaches onFinish in every registered instance of
                        // this screen. "1101" and the Integer 1010 are for other listeners.
                        EventBus.getDefault().post("拉黑_" + destid);
                        EventBus.getDefault().post("1101");
                        EventBus.getDefault().post(1010);
                        finish();
                    }
                    @Override
                    protected void onApiError(ApiException ex) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                    }
                });

    }

    /**
     * Built when a delete succeeds and posted on the bus from the cleanup thread as a
     * MessageEntivity with fromType 1002. It is a field so the thread can read it.
     */
    private MessageEntivity friendMessage;

    /**
     * Deletes on the server through delFriend, then removes the local friend row. Message
     * cleanup runs on a background thread, and the bus events are posted from that thread.
     */
    public void deleteFriend(final String destid) {
        showLoading("正在删除好友...");
        friendApi.delFriend(destid,App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                ValidateEntivity entivity = ((ValidateEntivity) obj);
                onDeleteSuccess(entivity);
            }

            public void onDeleteSuccess(ValidateEntivity s){
                // destid always comes from friendId, so it parses as a long; a missing local row
                // is skipped.
                ImFriendEntivity temp = ImFriendEntivity.findById(ImFriendEntivity.class, Long.parseLong(destid));

                if (temp != null) {
                    temp.delete();
                }

                // The event object carries only the type, destid and fromid; the fromid is set
                // after parsing inside the try.
                friendMessage = new MessageEntivity();
                friendMessage.setFromType(1002);
                friendMessage.setDestid(Long.parseLong(destid));

                // If the current user id does not parse, the exception is swallowed. No messages
                // are deleted, no events are posted, and the loading indicator stays.
                try {
                    long myUserId = Long.parseLong(App.getCurrentUserId());
                    friendMessage.setFromid(myUserId);
                    // The cleanup and the four posts run on a new thread. onFinish still handles
                    // "1105" on the main thread because of its ThreadMode.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Deletes every one-to-one message (from_type "1") from the current
                            // user to this friend.
                            List<ImMessage> iml = ImMessage.find(ImMessage.class,
                                    "from_type=? and fromid=? and destid=?", "1", myUserId + "", destid + "");
                            if (iml.size() > 0) {
                                for (int i = 0; i < iml.size(); i++) {
                                    iml.get(i).delete();
                                }
                            }
                            // Removes the first from_type 1 session row from the current user to
                            // this friend.
                            List<MessageEntivity> tl = MessageEntivity.find(
                                    MessageEntivity.class,
                                    "from_type=? and fromid=? and destid=?", "1", App.getCurrentUserId()
                                            + "", destid + "");
                            if (tl.size() != 0) {
                                MessageEntivity tlu = tl.get(0);
                                tlu.delete();
                            }

                            // The MessageEntivity post reaches subscribers of that type. "1105"
                            // then makes onFinish close this screen and return to MainActivity.
                            EventBus.getDefault().post(friendMessage);
                            EventBus.getDefault().post("1001");
                            EventBus.getDefault().post("1105");
                            EventBus.getDefault().post("1101");
                        }
                    }).start();

                } catch (Exception e) {
                }

            }
            // On failure, a toast shows the server's display message and the loading indicator is
            // hidden.
            @Override
            protected void onApiError(ApiException ex) {
                new ToastUtil().showShort(ex.getDisplayMessage());
                FriendDetailActivity.this.dismissLoading();
            }

        });

    }

    /**
     * Receives friend entities posted on the bus on the main thread. It updates the labels only
     * when the remark is non-empty: the name label gets the name and remark_name gets the remark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(ImFriendEntivity frient) {
        if (!TextUtils.isEmpty(frient.getRemark())) {
            name.setText(frient.getName());
            remark_name.setText(frient.getRemark());
        }
    }

    /**
     * Hides the loading indicator when any poster sends "dismissprogress"; other strings are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(String event) {
        if (event.equals("dismissprogress")) {
            this.dismissLoading();
        }

    }

    /**
     * Handles two results. When chat (request 1008) returns result 1008, the code is passed on and
     * this screen closes. When the auth-message screen (request 1222) returns RESULT_OK, its
     * "resultStr" text is sent as a friend request, with the same success and error handling as
     * addFriend.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chat was started with code 1008 from the main button, and only a matching result closes
        // this screen.
        if (requestCode == 1008) {
            if (resultCode == 1008) {
                setResult(1008);
                finish();
            }

        }
        // Request 1222 comes only from addFriend's authentication path.
        if (requestCode == 1222) {
            if (resultCode == Activity.RESULT_OK) {

                showLoading(null);
                // The message the user typed becomes the request's auth text.
                String auth = data.getStringExtra("resultStr");
                Log.e("AAAA", "auth:" + auth);
                friendApi.sendFriendRequest(
                        "1",
                        friendId + "",
                        App.getCurrentUserId(),
                        auth)
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onNext(Object obj) {
                                AddFriendEntity entivity = ((AddFriendEntity) obj);
                                onAddFriendResult(entivity);
                            }
                            public void onAddFriendResult(AddFriendEntity entivity){
                                FriendDetailActivity.this.dismissLoading();
                                EventBus.getDefault().post(1010);
                                ToastUtils.show(getResources().getString(R.string.friend_apply_already_commit));
                            }

                            @Override
                            protected void onApiError(ApiException ex) {
                                FriendDetailActivity.this.dismissLoading();
                                try {
                                    String response = ex.getDisplayMessage();
                                    Gson gson = new Gson();
                                    AddFriendResultEntivity result = gson.fromJson(response, AddFriendResultEntivity.class);
                                    if ("2".equals(result.getCode())) {
                                        FriendDetailActivity.this.acceptFriend(friendId + "");
                                    }
                                } catch (Exception e) {
                                    ToastUtils.show(getResources().getString(R.string.friend_apply_already_commitno));
                                }
                                Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                            }

                        });

            }
        }
    }


    /**
     * Binds the annotated views and asks once for any missing storage, microphone and camera
     * permissions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        requestNeededPermissions();
    }
    /**
     * Runs only on API 23 and above. It collects the permissions that are not granted and requests
     * just those with code 127; when all are granted, nothing is requested.
     */
    protected void requestNeededPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permList = new ArrayList<String>();
            addIfNotGranted(permList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addIfNotGranted(permList, Manifest.permission.RECORD_AUDIO);
            addIfNotGranted(permList, Manifest.permission.CAMERA);
            if (permList.size() > 0) {
                requestPermissions(permList.toArray(new String[permList.size()]), 127);
            }
        }
    }
    /**
     * Uses addIfNotGranted only for its return value and discards the list. It refreshes the
     * camera and microphone flags but not storageGranted.
     */
    private void refreshPermissionFlags() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> unused = new ArrayList<String>();
            cameraGranted = addIfNotGranted(unused, Manifest.permission.CAMERA);
            recordAudioGranted = addIfNotGranted(unused, Manifest.permission.RECORD_AUDIO);
        }
    }
    /**
     * Returns true when permName is granted. Otherwise it appends permName to permList and returns
     * false.
     */
    @TargetApi(23)
    private boolean addIfNotGranted(ArrayList<String> permList, String permName) {
        if (checkSelfPermission(permName) != PackageManager.PERMISSION_GRANTED) {
            permList.add(permName);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the three flags from a code 127 result. Only permissions actually asked for appear in
     * the arrays, so the others keep their default of granted.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        switch (requestCode) {
            case 127:
                // construct permission result map with default granted
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // initialize the permission request result and overwrite by actual request result
                for (int i = 0; i < permissions.length; i++) {
                    // For example, if only CAMERA was requested and denied, cameraGranted becomes
                    // false while storage and audio stay true. An empty result leaves all three
                    // flags true.
                    perms.put(permissions[i], grantResults[i]);
                }

                // check the needed permissions: storage, camera and audio
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // storageGranted is set only here; refreshPermissionFlags does not update it.
                    storageGranted = false;
                } else {
                    storageGranted = true;
                }
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    cameraGranted = false;
                } else {
                    cameraGranted = true;
                }
                if (perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    recordAudioGranted = false;
                } else {
                    recordAudioGranted = true;
                }
                break;
        }
    }

}
