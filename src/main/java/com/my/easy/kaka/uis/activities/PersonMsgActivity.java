/*
 * Shows a user's profile page and the actions available from it: adding or accepting a friend,
 * opening a chat, starting a call, viewing the friend's moments, and the more-menu actions
 * (remark, sharing a contact card, visibility settings, blacklist, delete). The load runs in a
 * fixed chain: initView fetches the country list, its success handler resolves the local friend
 * record and fetches fresh profile data, and that handler builds the dialogs and binds the views.
 * The fields friend, isFriend, mType and friendId hold the state shared by all of these. Server
 * calls go through ApiRepository observers, local rows are saved as entities, and other screens
 * learn of changes through EventBus posts. Shared cards are sent over the app socket with timed
 * retries.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.chat.bean.CommonCardBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.callmain.Maincallactivity2;
import com.my.easy.kaka.callmain.Maincallvoiceactivity2;
import com.my.easy.kaka.entities.AddFriendEntity;
import com.my.easy.kaka.entities.Circlepreview;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.adapters.PersonMsgImgAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.dialogs.PersonBottomDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ChatSender;
import com.my.easy.kaka.utils.ContactSelectOptions;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.LoginUtils;
import com.my.easy.kaka.utils.PopupImageLoader;
import com.my.easy.kaka.utils.StatusBarUtils;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.widgets.SpringScrollView;
import com.my.otc.bean.ACKBean;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PersonMsgActivity extends BaseSwipeBackActivity {
    @BindView(R.id.iv_root)
    ImageView iv_root;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.scrollView)
    SpringScrollView scrollView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_kaka)
    TextView mTvKaka;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_sing)
    TextView mTvSing;
    @BindView(R.id.rcv_album)
    RecyclerView mRcvAlbum;
    @BindView(R.id.ll_album)
    LinearLayout mLlAlbum;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ll_right)
     LinearLayout ll_right;
    @BindView(R.id.btn_callvideo)
    Button mBtnCallvideo;
    /**
     * Feeds the horizontal album strip with image URLs flattened from the friend's feed preview.
     */
    private PersonMsgImgAdapter imgAdapter;
    /**
     * Stays null until fetchFriendInfo's handler assigns the server result; setupDialogs,
     * buildMoreDialog, loadAvatars and bindFriendInfo all read it and are only called after that.
     */
    private ImFriendEntivity friend;
    /**
     * Reassigned from App.socket in ensureSocketConnected and from App.getInstance().getSocket()
     * before each send attempt, so it always reflects the app-level socket rather than owning one.
     */
    private Socket socketClient;
    /**
     * Set in loadAvatars and reused by the image viewer and both call screens, so it is null until
     * the profile has loaded.
     */
    private String headUrl;
    /**
     * Read from the "id" extra with default 0; when it is 0 no local friend lookup is done in
     * refreshFriendState.
     */
    private Long friendId;
    /**
     * Taken from the "type" extra (default 0); value 2 turns the add button into accept, and value
     * 4 is treated the same as a blacklisted friend in the menu and in bindFriendInfo.
     */
    private int mType = 0;
    private PersonBottomDialog moreDialog;
    private PersonBottomDialog callDialog;
    private CommontCenterDialog blacklistDialog;
    private CommontCenterDialog deleteDialog;
    /**
     * Decided only by whether a local friend row exists for friendId, not by the server response.
     */
    private boolean isFriend = false;
    /**
     * Both option arrays list the same five entries in the same order and differ only at index 3,
     * which handleMoreChoice relies on when it re-checks the blacklist condition to pick unblock
     * or block.
     */
    private final int friendMoreOptions[] = {R.string.edit_remark_name, R.string.recommend_to_friends, R.string.set_circle_pre, R.string.remove_from_blacklist, R.string.delete_contact};
    private final int nonBlackMoreOptions[] = {R.string.edit_remark_name, R.string.recommend_to_friends, R.string.set_circle_pre, R.string.add_blacklist, R.string.delete_contact};
    /**
     * Titles and icons are paired by index; index 0 is voice and index 1 is video, matching the
     * choice values handled in handleCallChoice.
     */
    private final int callTitles[] = {R.string.voicecall, R.string.callvideo_other};
    private final int callIcons[] = {R.mipmap.icon_call, R.mipmap.icon_video};
    ApiRepository apiService;

    /**
     * Shows the remark as the main name and moves the plain name to the secondary line; an event
     * with an empty remark is ignored, so clearing a remark is not reflected here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(ImFriendEntivity imFriendEntivity) {
        if (!TextUtils.isEmpty(imFriendEntivity.getRemark())) {
            mTvNickname.setText(imFriendEntivity.getName());
            mTvName.setText(imFriendEntivity.getRemark());
        }
    }

    /**
     * On the string event "1001" the whole load chain reruns: country list, local lookup, profile
     * fetch and rebinding. handleFriendInfo itself posts "1001" when the avatar or name changed,
     * so one such change causes a single extra reload, and that pass posts nothing unless the
     * server data changed again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataFriend(String type) {
        if (type.equals("1001")) {
           loadCountryList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_msg;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // EventBus registration comes before any network call so events posted while the first
        // requests are in flight still reach this page.
        StatusBarUtils.setStatusBar(this, 0, null);
        EventBus.getDefault().register(this);
        // initFromIntent must run first because loadCountryList and loadCirclePreview use
        // apiService and friendId, which it sets.
        initFromIntent();
        // The friend profile is not requested here directly; it is fetched from the country-list
        // success handler, so a failed country request leaves the profile unloaded.
        loadCountryList();
        loadCirclePreview();
        setupAlbum();
        updateAddButton();

        // Hands the blurred background image to the spring scroll view as its header so the header
        // reacts to over-scroll.
        scrollView.setHeaderView(mIvBg);
    }

    /**
     * 初始化时获取页面传递过来的参数
     */
    private void initFromIntent() {
        // apiService is created here rather than at field declaration, so any API call made before
        // initView would see null.
        apiService = ApiRepository.getInstance();

        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        friendId = intent.getLongExtra("id", 0);
    }

    private void setupAlbum() {
        // Horizontal layout so the album previews sit in a single scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvAlbum.setLayoutManager(manager);
        imgAdapter = new PersonMsgImgAdapter();
        mRcvAlbum.setAdapter(imgAdapter);

        // Any tapped thumbnail opens the whole moments page; the position is not used.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            openFriendCircle();
        });
    }

    private void setupDialogs() {
        // Clearing the fields first means a failed getString or constructor below leaves no stale
        // dialog built for a previous friend.
        callDialog = null;
        blacklistDialog = null;
        deleteDialog = null;

        callDialog = new PersonBottomDialog(this, callTitles, callIcons);
        // Sets a static mode on CommontCenterDialog before the two confirm dialogs are built, so
        // it affects every instance created afterwards.
        CommontCenterDialog.listMode = 0;
        String blacklistTitle = getString(R.string.add_blacklist);
        String deleteTitle = getString(R.string.delete_contact);
        String blacklistTip = getString(R.string.add_blacklist_tip);
        // Requires friend to be non-null; this method is only called right after fetchFriendInfo
        // has assigned the server result.
        String deleteTip = getString(R.string.delete_contact_tip, friend.getNickName());
        blacklistDialog = new CommontCenterDialog(this, blacklistTitle, blacklistTip);
        deleteDialog = new CommontCenterDialog(this, deleteTitle, deleteTip);
        deleteDialog.setConfirmText(getResources().getString(R.string.delete));

        // The call dialog reports the tapped row index, which handleCallChoice maps to voice (0)
        // or video (1).
        callDialog.setClickCallBack(this::handleCallChoice);
        // Blocking and deleting only run from the confirm button; cancel just closes the dialog.
        blacklistDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                blockFriend();
            }

            @Override
            public void cancel() {
            }
        });

        deleteDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                deleteFriend();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Indexes outside 0 and 1 are ignored.
     */
    private void handleCallChoice(int choice) {
        if (choice == 0) {
            startVoiceCall();
        } else if (choice == 1) {
            startVideoCall();
        }
    }

    private void buildMoreDialog() {
        // Reset first so that when friend is still null the menu stays null instead of showing
        // options for stale data.
        moreDialog = null;
        if (friend == null) return;

        // A blacklisted friend, or a page opened with type 4, gets the list whose fourth entry
        // removes from the blacklist; everyone else gets the list whose fourth entry adds to it.
        if (mType == 4 || "1".equals(friend.getIsBlack())) {
            moreDialog = new PersonBottomDialog(this, friendMoreOptions, null);
        } else {
            moreDialog = new PersonBottomDialog(this, nonBlackMoreOptions, null);
        }

        moreDialog.setClickCallBack(this::handleMoreChoice);
    }

    private void handleMoreChoice(int choice) {
        // Choices follow the order of the option arrays: 0 remark, 1 share card, 2 moments
        // visibility, 3 blacklist toggle, 4 delete.
        if (choice == 0) {
            openRemarkEditor();
        } else if (choice == 1) {
            shareContactCard();
        } else if (choice == 2) {
            openPermissionSettings();
        } else if (choice == 3) {
            // Uses the same condition as buildMoreDialog so the action matches the label shown at
            // index 3.
            if (mType == 4 || "1".equals(friend.getIsBlack())) {
                unblockFriend();
            } else {
                // Blocking needs the user to confirm; unblocking above runs at once.
                new XPopup.Builder(this).asCustom(blacklistDialog).show();
            }
        } else if (choice == 4) {
            // Deletion also goes through a confirm dialog, whose confirm calls deleteFriend.
            new XPopup.Builder(this).asCustom(deleteDialog).show();
        }
    }

    private void loadCountryList() {
        // Errors are swallowed, and in that case the friend profile is never fetched.
        apiService.getCountryList().subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
            }

            @Override
            public void onNext(Object o) {
                // The observer is untyped, so the payload is cast; a different payload type would
                // throw ClassCastException here.
                handleCountries((List<CountryEntivity>) o);
            }

            public void handleCountries(List<CountryEntivity> result) {
                // Appends to mList on every call, including reloads triggered by the "1001" event;
                // bindFriendInfo stops at the first matching country so repeated entries do not
                // change the text shown.
                mList.addAll(result);
                refreshFriendState();
            }
        });
    }

    private void refreshFriendState() {
        // With no id extra (0) the lookup is skipped and friend keeps its previous value, which is
        // null on the first load.
        if (0 != friendId) {
            friend = ChatHelper.findFriendById(friendId);
        }

        // Both branches fetch the same profile; only isFriend differs, and that decides whether
        // the result is merged into the local row or just displayed.
        if (friend != null) {
            isFriend = true;
            fetchFriendInfo("" + friendId);
        } else {
            isFriend = false;
            fetchFriendInfo("" + friendId);
        }
    }

    private void fetchFriendInfo(String friendId) {
        boolean wasFriend = isFriend;
        // friendId here is the string parameter, which shadows the Long field of the same name.
        Logger.errorTag("info","===更新朋友详情");
        String userId = App.getCurrentUserId();
        apiService.getUserById(userId, friendId).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                Log.i("-----", "--001ex.getDisplayMessage()--" + e.getDisplayMessage());
                // A profile error leaves friend unchanged, so on the first load dialogs are not
                // built and the menu tap shows nothing.
                ToastUtils.show(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                handleFriendInfo((ImFriendEntivity) o);
            }

            public void handleFriendInfo(ImFriendEntivity result) {
                String userId = "" + App.getCurrentUserId();
                // Loads the chat-list entries from the current user to this friend, newest first,
                // so index 0 is the most recent conversation row whose avatar and nickname get
                // refreshed.
                List<MessageEntivity> messages = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=?", new String[]{userId, "" + String.valueOf(PersonMsgActivity.this.friendId)}, null, "time desc", null);

                if (isFriend) {
                    boolean hasChange = false;
                    // Only a changed avatar or name marks hasChange; the country is copied and
                    // saved every time but never triggers the change events.
                    if (!result.getHeadUrl().equals(friend.getHeadUrl())) {
                        hasChange = true;
                        // Calls getHeadUrl and getName on both objects, so a null value in the
                        // server result throws here.
                        friend.setHeadUrl(result.getHeadUrl());
                        friend.save();
                        if (messages.size() > 0) {
                            MessageEntivity chatItem = messages.get(0);
                            chatItem.setImgUrl(result.getHeadUrl());
                            chatItem.save();
                        }
                    }
                    if (!result.getName().equals(friend.getName())) {
                        hasChange = true;
                        friend.setName(result.getName());
                        friend.save();
                        if (messages.size() > 0) {
                            MessageEntivity chatItem = messages.get(0);
                            chatItem.setNick(result.getName());
                            chatItem.save();
                        }
                    }
                    friend.setCountry(result.getCountry());
                    friend.save();
                    // The server result has no remark, so the local remark is copied into it
                    // before result replaces friend; without this bindFriendInfo would fall back
                    // to the plain name.
                    result.setRemark(friend.getRemark());
                    friend = result;
                    // The dialogs are rebuilt from the new friend object so their texts, such as
                    // the delete prompt's nickname, match the fresh data.
                    setupDialogs();
                    buildMoreDialog();
                    loadAvatars();
                    bindFriendInfo();
                    // Other screens are told to reload only when the avatar or name actually
                    // changed; "1001" also comes back to updataFriend on this page.
                    if (hasChange) {
                        EventBus.getDefault().post("1001");
                        EventBus.getDefault().post(1010);
                    }
                    // Rewriting cached group members and old chat messages can touch many rows, so
                    // it runs on the send executor instead of the main thread.
                    ThreadPools.getSendExecutor().execute(() -> syncFriendCache(friendId, result));
                } else {
                    // Non-friends are shown from the server data only and nothing is written
                    // locally.
                    friend = result;
                    setupDialogs();
                    buildMoreDialog();
                    loadAvatars();
                    bindFriendInfo();
                }
            }

            private void syncFriendCache(String friendId, ImFriendEntivity friend) {
                // Every group-member row for this user id gets the new avatar; an empty result
                // simply skips the loop.
                List<GroupFriendEntivity> friendList = GroupFriendEntivity.find(GroupFriendEntivity.class, "uid = ?", friendId);
                if (friendList.size() > 0) {
                    for (int i = 0; i < friendList.size(); i++) {
                        Log.i("info", "===" + friendList.get(i).toString());
                        friendList.get(i).setHeadUrl(friend.getHeadUrl());
                        friendList.get(i).save();
                    }
                }
                // Messages are only rewritten when viewing someone other than the current user.
                // Their single-chat messages (from_type "1") get the new icon, and an event
                // carrying a fixed prefix, the friend id and the new URL, joined by commas, is
                // posted only if at least one message was found.
                if (!friendId.equals(App.getCurrentUserId())) {
                    List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "fromid = ? and from_type = ? ", friendId, "1");
                    if (imMessages.size() > 0) {
                        for (int i = 0; i < imMessages.size(); i++) {
                            imMessages.get(i).setImageIconUrl(friend.getHeadUrl());
                            imMessages.get(i).save();
                        }
                        EventBus.getDefault().post("头像更新单聊," + friendId + "," + friend.getHeadUrl());
                    }
                }
            }
        });
    }

    private void loadAvatars() {
        // headUrl is stored before the destroyed check so the viewer and call screens still get
        // the URL.
        headUrl = friend.getHeadUrl();
        // Glide refuses to start a load for a destroyed Activity, and the network callback that
        // leads here can arrive after the page is closed.
        if (isDestroyed()) {
            return;
        }
        // Round avatar with a placeholder; override(Integer.MIN_VALUE) equals Glide's
        // Target.SIZE_ORIGINAL, so the image is decoded at full size before cropping.
        Glide.with(mIvHead).load(headUrl).apply(new RequestOptions().placeholder(R.mipmap.default_portrait_single).transform(new CircleCrop()).override(Integer.MIN_VALUE)).into(mIvHead);

        // The same image, blurred with radius 10 and sampling 2, is used as the header background.
        Glide.with(this).load(headUrl).apply(new RequestOptions().centerCrop().transform(new BlurTransformation(10, 2))).into(mIvBg);
    }

    private void bindFriendInfo() {
        mTvNickname.setText(friend.getNickName());
        mTvKaka.setText(friend.getUser_kaka_number());
        mTvCountry.setText(friend.getCountry());
        // For a locale string containing "zh" the country code text is replaced by the localized
        // name of the first entry in mList whose country field matches; with no match the raw
        // value from the profile stays.
        if (App.callPeerName.contains("zh")) {
            for (CountryEntivity country : mList) {
                if (friend.getCountry().equals(country.getCountry())) {
                    mTvCountry.setText(country.getLanguage());
                    break;
                }
            }
        }
        // An empty signature shows the label followed by ": " and the "none" string; a set
        // signature is joined with ":" and no space.
        mTvSing.setText(StringUtils2.isEmpty(friend.getSign()) ? getResources().getString(R.string.personalized_signature) + ": " + getString(R.string.none) : getResources().getString(R.string.personalized_signature) + ":" + friend.getSign());
        String friendRemark = friend.getRemark();

        // The remark wins over the name as the main title whenever it is non-empty.
        if (StringUtils2.isEmpty(friendRemark)) {
            mTvName.setText(friend.getName());
        } else {
            mTvName.setText(friendRemark);
        }
        if (isFriend) {
            // Viewing one's own profile hides the menu, add and call buttons and keeps send; the
            // extra iv_root image shows only when the current user's is_valid is "1".
            if ((App.getCurrentUserId()).equals("" + friendId)) {
                ll_right.setVisibility(View.GONE);
                mBtnAdd.setVisibility(View.GONE);
                mBtnSend.setVisibility(View.VISIBLE);
                mBtnCallvideo.setVisibility(View.GONE);
                if ("1".equals(ChatHelper.getCurrentUser().getIs_valid())) {
                    iv_root.setVisibility(View.VISIBLE);
                }
            } else {
                ll_right.setVisibility(View.VISIBLE);
                mBtnAdd.setVisibility(View.GONE);
                mBtnSend.setVisibility(View.VISIBLE);
                // A blacklisted friend, or type 4, shows the tip and hides send, so no chat can be
                // started from here.
                if (mType == 4 || "1".equals(friend.getIsBlack())) {
                    tv_tip.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                    mBtnCallvideo.setVisibility(View.GONE);
                } else {
                    tv_tip.setVisibility(View.GONE);
                    // The call button is hidden in every branch, so the call dialog is only
                    // reachable if something else makes it visible.
                    mBtnCallvideo.setVisibility(View.GONE);
                }
            }
        } else {
            // A non-friend sees only the add button.
            ll_right.setVisibility(View.GONE);
            mBtnCallvideo.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
        }
    }

    private void updateAddButton() {
        // With type 2 the add button is relabelled as agree, and the click handler accepts the
        // pending request instead of sending a new one.
        if (mType == 2) {
            mBtnAdd.setText(getString(R.string.agree));
        }
    }

    /**
     * Filled by loadCountryList and read only by bindFriendInfo to localize the country name.
     */
    private List<CountryEntivity> mList = new ArrayList<>();

    @OnClick({R.id.ll_back, R.id.ll_right, R.id.btn_add, R.id.btn_send, R.id.tv_kaka, R.id.ll_album, R.id.btn_callvideo, R.id.iv_head})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Type 2 always accepts and never sends a request, even when friend is null.
                if (mType == 2) {
                    acceptFriendRequest();
                    return;
                }
                if (friend != null) {
                    // needAuth "0" sends the request with an empty message; otherwise
                    // AlterNickSign collects a verification message prefilled with a tip and the
                    // current user's name, and onActivityResult sends it under request code 1222.
                    if ("0".equals(friend.getNeedAuth())) {//添加好友不需要验证，直接添加成功
                        requestAddFriend("");
                    } else {
                        UserEntivity user = ChatHelper.getCurrentUser();
                        Intent intent = new Intent(this, AlterNickSign.class);
                        intent.putExtra("NICK_TYPE", 3);
                        intent.putExtra("title", getString(R.string.request_new_friend_need_auth));
                        intent.putExtra("hint", getString(R.string.please_input_auth_message));
                        intent.putExtra("data", getString(R.string.add_friend_tip) + user.getName());
                        intent.putExtra("state", 1224);
                        startActivityForResult(intent, 1222);
                    }
                }
                break;
            case R.id.btn_callvideo:
                // callDialog is null until the profile has loaded, since setupDialogs builds it.
                new XPopup.Builder(this).asCustom(callDialog).show();
                break;
            case R.id.btn_send:
                if (friend == null) return;
                // Opens the chat for this friend and closes the profile so back returns to the
                // previous screen instead of here.
                startActivity(new Intent(this, ChatlistActivity.class).putExtra("destid", friend.getId()));
                finish();
                break;
            case R.id.iv_head:
                // The viewer starts from the avatar view and loads headUrl; the save button is
                // turned off.
                new XPopup.Builder(this.context).asImageViewer(mIvHead, headUrl, new PopupImageLoader()).isShowSaveButton(false).show();
                break;
            case R.id.ll_album:
                openFriendCircle();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // The menu is rebuilt on each tap so its blacklist entry matches the current
                // isBlack flag after block or unblock.
                buildMoreDialog();
                new XPopup.Builder(this).asCustom(moreDialog).show();
                break;
            case R.id.tv_kaka:
                // Only a non-empty number is copied, so nothing is copied before the profile has
                // loaded.
                if (!TextUtils.isEmpty(mTvKaka.getText().toString())) {
                    NumberUtils.copyToClipboard(this.context, mTvKaka.getText().toString());
                    ToastUtils.show(getString(R.string.str_copy_success));
                }
                break;
        }
    }

    private void openFriendCircle() {
        // Friends open the moments page with a back label; viewing oneself opens it without that
        // label; anyone else only gets a toast.
        if (isFriend && friend != null) {//表示是好友
            Bundle bundle = new Bundle();
            bundle.putInt("CIRCLE_FROM", 1);
            bundle.putString("CIRCLE_FROM_UID", "" + friendId);
            bundle.putString("CIRCLE_FROM_NICK_NAME", friend.getName());
            bundle.putString("CIRCLE_FROM_HEADER_URL", friend.getHeadUrl());
            bundle.putString("CIRCLE_FROM_SING", friend.getSign());
            bundle.putString("BackStr", getString(R.string.detail_data));
            openPageWithBundle(FriendCircleActivity.class, bundle);
        } else {
            // Both ids are turned into strings before comparing, so a Long field and the user's id
            // compare by text.
            if (("" + friendId).equals("" + ChatHelper.getCurrentUser().getId())) {
                //表示是本人
                if (friend != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("CIRCLE_FROM", 1);
                    bundle.putString("CIRCLE_FROM_UID", "" + friendId);
                    bundle.putString("CIRCLE_FROM_NICK_NAME", friend.getName());
                    bundle.putString("CIRCLE_FROM_HEADER_URL", friend.getHeadUrl());
                    bundle.putString("CIRCLE_FROM_SING", friend.getSign());
                    openPageWithBundle(FriendCircleActivity.class, bundle);
                }
            } else {
                ToastUtils.show(getString(R.string.non_friends_can_not_view_each_other_dynamic));
            }
        }
    }

    private void loadCirclePreview() {
        // Errors are ignored, leaving the album strip empty.
        apiService.getFeedAlbum(App.getCurrentUserId(), "" + friendId).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
            }

            @Override
            public void onNext(Object o) {
                handleCirclePreview((Circlepreview) o);
            }

            public void handleCirclePreview(Circlepreview result) {
                // Each feed's feed_imgs is a comma-separated list, flattened into one list in feed
                // order; for example feeds "a.jpg,b.jpg" and "c.jpg" give three thumbnails, and
                // feeds with empty feed_imgs add nothing.
                List<Circlepreview.DataBean> data = result.getData();
                List<String> imgs = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    String feed_imgs = data.get(i).getFeed_imgs();
                    if (!TextUtils.isEmpty(feed_imgs)) {
                        String[] split = feed_imgs.split(",");
                        int count = split.length;
                        imgs.addAll(Arrays.asList(split));
                    }
                }
                // setNewData replaces the adapter's whole list rather than appending.
                imgAdapter.setNewData(imgs);
            }
        });
    }

    /**
     * Both flags start true and only become false after a denied permission result, so the first
     * call attempt goes ahead without checking.
     */
    private boolean hasAudioPermission = true;
    private boolean hasCameraPermission = true;

    private void startVideoCall() {
        // Camera is checked before audio; a missing permission triggers a new request and a toast,
        // and the user must tap call again after granting.
        if (!hasCameraPermission) {
            requestMediaPermissions();
            ToastUtils.show(getString(R.string.please_allow_photograph_videotape_permission));
            return;
        }
        if (!hasAudioPermission) {
            requestMediaPermissions();
            ToastUtils.show(getString(R.string.please_allow_voice_record_permission));
            return;
        }

        // A logged-out user is sent to login and no call screen or invite is started.
        if (!LoginUtils.isLoggedIn()) {
            LoginUtils.toLogin(this);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("type", "0");
        arguments.putString("headurl", headUrl);
        arguments.putString("userid", App.getCurrentUserId());
        String userName = App.getCurrentUserId();
        arguments.putString("destid", "" + friendId);
        arguments.putBoolean("fromFriendDetail", true);
        arguments.putString("name", mTvNickname.getText().toString().trim());
        // App.sessionSign is set to the peer id before the call screen opens.
        App.sessionSign = "" + friendId;

        // The call screen opens under request code 10010 and the invite goes out right after with
        // the current user id as the sender name.
        openPageForResultWithBundle(Maincallactivity2.class, 10010, arguments);
        ChatSender.getInstance().sendCallInvite(this, "1", userName, friendId, headUrl);
    }

    private void startVoiceCall() {
        // A voice call only needs the audio permission, so a missing camera permission does not
        // block it.
        if (!hasAudioPermission) {
            requestMediaPermissions();
            ToastUtils.show(getString(R.string.please_allow_voice_record_permission));
            return;
        }


        if (!LoginUtils.isLoggedIn()) {
            LoginUtils.toLogin(this);
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putString("type", "0");
        arguments.putString("headurl", headUrl);

        arguments.putString("userid", App.getCurrentUserId());
        arguments.putString("destid", "" + friendId);
        arguments.putString("name", mTvNickname.getText().toString().trim());
        arguments.putBoolean("fromFriendDetail", true);
        App.sessionSign = "" + friendId;
        String userName = App.getCurrentUserId();
        // Uses request code 10020, separate from the video call's 10010.
        openPageForResultWithBundle(Maincallvoiceactivity2.class, 10020, arguments);
        ChatSender.getInstance().sendCallReply(PersonMsgActivity.this, "1", userName, friendId, headUrl);
    }

    /**
     * 修改好友备注
     */
    public void openRemarkEditor() {
        // The current title text is passed as the remark to edit, so with no remark the plain name
        // is prefilled.
        Bundle bundle = new Bundle();
        bundle.putString("destid", "" + friendId);
        bundle.putString("remark", mTvName.getText().toString().trim());
        openPageWithBundle(AlterRemarkActivity.class, bundle);
    }

    public void openPermissionSettings() {
        Bundle bundle = new Bundle();
        // Passes only the friend id; the settings screen handles the rest.
        bundle.putString("uid", "" + friendId);
        openPageWithBundle(SetPermissionsActivity.class, bundle);
    }

    /**
     * Matched in onActivityResult to tell the contact-card share result apart from the add-friend
     * result 1222.
     */
    private static final int REQUEST_SELECT_CHAT_LIST = 1223;

    private void shareContactCard() {
        // The content string is a label, the card text in parentheses followed by the nickname,
        // for the chat picker; the actual card is built later from the local friend row.
        ContactSelectActivity.Option option = ContactSelectOptions.createOption(null, 9);
        option.content = "(" + getString(R.string.str_mine_card) + ")" + friend.getNickName();
        SelectChatListActivity.start(context, option, REQUEST_SELECT_CHAT_LIST);
    }

    private void deleteFriend() {
        // Only on server success are local data removed and the page closed; on error a toast
        // shows and the page stays.
        apiService.delFriend("" + friendId, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                handleDeleted((ValidateEntivity) o);
            }

            public void handleDeleted(ValidateEntivity result) {
                // Removes the local friend row first so the friend is gone from the local friend
                // list before the slower message cleanup runs.
                ImFriendEntivity deletedFriend = ImFriendEntivity.findById(ImFriendEntivity.class, friendId);
                if (deletedFriend != null) {
                    deletedFriend.delete();
                }
                try {
                    // A non-numeric current user id skips the background cleanup but is only
                    // logged, so the toast and finish below still happen.
                    long myId = Long.parseLong(App.getCurrentUserId());
                    ThreadPools.getSendExecutor().execute(() -> clearLocalData(myId));
                } catch (Exception ex) {
                    Logger.error(ex.toString());
                }
                ToastUtils.show(result.getInfo());
                finish();
            }

            private void clearLocalData(long self) {
                // Removes single-chat messages (from_type "1") in both directions between this
                // user and the friend, then this conversation's chat-list row, then chat-list rows
                // from the friend with message_type "11"; the three events are posted after the
                // deletes so listeners reload the cleaned data.
                ImMessage.deleteAll(ImMessage.class, " from_type=? and ((destid=? and fromid=?) or  (destid=? and fromid=?)) ", "1", "" + friendId, "" + self, "" + self, "" + friendId);
                MessageEntivity.deleteAll(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", "" + self, "" + friendId);
                MessageEntivity.deleteAll(MessageEntivity.class, "fromid = ? and message_type = ? ", "" + friendId, "11");
                EventBus.getDefault().post(1003);
                EventBus.getDefault().post("1001");
                EventBus.getDefault().post("1105");
            }
        });
    }

    private void blockFriend() {
        apiService.setBlock("" + friendId, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                handleBlocked((ValidateEntivity) o);
            }

            public void handleBlocked(ValidateEntivity result) {
                ToastUtils.show(result.getInfo());
                // Only the first matching chat-list row is deleted, which removes this
                // conversation from the chat list.
                List<MessageEntivity> msgEntities = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", App.getCurrentUserId(), "" + friendId);
                if (msgEntities.size() > 0) {
                    //拉黑删除聊天列表
                    msgEntities.get(0).delete();
                }
                // Marks the local friend row blacklisted; the page's friend is reloaded afterwards
                // so bindFriendInfo shows the tip and hides send.
                ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, friendId);
                friend.setIsBlack("1");
                friend.save();
                EventBus.getDefault().post("拉黑_" + friendId);
                EventBus.getDefault().post("1101");
                EventBus.getDefault().post(1010);
                PersonMsgActivity.this.friend = ChatHelper.findFriendById(friendId);
                bindFriendInfo();
            }

        });
    }

    private void unblockFriend() {
        apiService.removeBlack("" + friendId, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                handleUnblocked((ValidateEntivity) o);
            }

            public void handleUnblocked(ValidateEntivity result) {
                ToastUtils.show(result.getInfo());
                ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, friendId);
                friend.setIsBlack("0");
                friend.save();
                EventBus.getDefault().post("1101");
                // With type 4 the page reports RESULT_OK and closes instead of rebinding.
                if (mType == 4) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    PersonMsgActivity.this.friend = ChatHelper.findFriendById(friendId);
                    bindFriendInfo();
                }
            }
        });
    }

    public void requestAddFriend(String message) {
        // The message is empty for a direct add, or the text collected by AlterNickSign when
        // verification is needed.
        apiService.sendFriendRequest("1", "" + friendId, App.getCurrentUserId(), message).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                handleAddResult((AddFriendEntity) o);
            }

            public void handleAddResult(AddFriendEntity result) {
                // Without verification the server accepts at once, so the profile is fetched and
                // saved locally; with verification only event 1010 is posted and the friendship
                // waits for the other side.
                if ("0".equals(friend.getNeedAuth())) {//添加好友不需要验证，直接添加成功
                    becomeFriend("" + friendId);
                } else {
                    EventBus.getDefault().post(1010);
                }
                ToastUtils.show(result.getInfo());
            }
        });
    }

    public void acceptFriendRequest() {
        // Accepts the pending request from this user; on error a toast shows and the loading state
        // is dismissed.
        apiService.acceptRequest("" + friendId, "1", "", "", App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleConfirmResult((ImFriendEntivity) o);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
                dismissLoading();
            }

            public void handleConfirmResult(ImFriendEntivity result) {
                // Skips the local save when the accepted user is already a local friend, so no
                // second row is written.
                if (!ChatHelper.isFriend(result.getId())) {
                    becomeFriend("" + result.getId());
                }
            }
        });
    }

    /**
     * synchronized serialises callers on the main thread, but the fetch is asynchronous, so two
     * calls can still both save.
     */
    private synchronized void becomeFriend(String friendId) {
        String userId = App.getCurrentUserId();
        apiService.getUserById(userId, friendId).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
            }

            @Override
            public void onNext(Object o) {
                handleBecomeFriend((ImFriendEntivity) o);
            }

            public void handleBecomeFriend(ImFriendEntivity result) {
                // Tags the saved row with the current user's id and a non-blacklisted flag before
                // saving, so it becomes a local friend of this account.
                result.setCurrentid(ChatHelper.getCurrentUser().getId());
                result.setIsBlack("0");
                result.setId(result.getId());
                result.save();
                EventBus.getDefault().post("1001");
                ToastUtils.show(PersonMsgActivity.this.getString(R.string.already_become_friends));
                // Only the add and send buttons are swapped; isFriend stays false until the page
                // reloads.
                mBtnAdd.setVisibility(View.GONE);
                mBtnSend.setVisibility(View.VISIBLE);
                // Reports RESULT_OK so the screen that opened this page can refresh.
                setResult(RESULT_OK);
            }

        });
    }


    /**
     * Request code for the media permission request, checked in onRequestPermissionsResult to
     * ignore other requests.
     */
    private static final int REQUEST_PERMISSIONS_MEDIA = 0x7f;

    protected void requestMediaPermissions() {
        // Runtime permissions only exist from Android 6 on; on older versions nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            addPermissionIfMissing(permissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermissionIfMissing(permissions, android.Manifest.permission.RECORD_AUDIO);
            addPermissionIfMissing(permissions, android.Manifest.permission.CAMERA);
            // Only missing permissions are requested; if all three are granted nothing happens and
            // the flags keep their current values.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        REQUEST_PERMISSIONS_MEDIA);
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermissionIfMissing(ArrayList<String> permissions, String permission) {
        // Adds the permission to the list and returns false when it is not granted; returns true
        // when it already is.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            return false;
        } else {
            return true;
        }
    }

    //权限请求回调
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to super first so the base class and fragments still receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != REQUEST_PERMISSIONS_MEDIA) {
            return;
        }
        //权限是否授权
        Map<String, Integer> perms = new HashMap<String, Integer>();
        // All three permissions default to granted, and only those in this response are
        // overwritten, so a permission that was not asked for counts as granted. For example, if
        // only CAMERA was requested and denied, hasCameraPermission becomes false and
        // hasAudioPermission becomes true.
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);

        if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = false;
        } else {
            hasCameraPermission = true;
        }
        if (perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            hasAudioPermission = false;
        } else {
            hasAudioPermission = true;
        }
    }


    /**
     * 通过Activity的result返回信息，在此处处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1222) {//添加好友
                // Sends the friend request with the verification text that AlterNickSign returned
                // under "resultStr".
                requestAddFriend(data.getStringExtra("resultStr"));
            } else if (requestCode == REQUEST_SELECT_CHAT_LIST) {
                //分享回调
                if (data == null) {
                    return;
                }
                // RESULT_DATA holds the ids picked in the chat list; each id gets its own card
                // message.
                ArrayList<String> selectedIds = (ArrayList<String>) data.getSerializableExtra("RESULT_DATA");
                if (selectedIds.size() > 0) {
                    int type = data.getIntExtra("RESULT_DATA_TYPE", 0);

                    String kakaNum = "";
                    String headUrl = "";
                    String nickName = "";
                    // The card is built from the local friend row; when no row exists the number,
                    // avatar and nickname stay empty strings and only the contact id is filled.
                    List<ImFriendEntivity> friends = ImFriendEntivity.find(ImFriendEntivity.class, "id=?", String.valueOf(friendId));

                    if(friends!=null && friends.size()>0) {
                        ImFriendEntivity imFriendEntivity = friends.get(0);
                        kakaNum = imFriendEntivity.getUser_kaka_number();
                        headUrl = imFriendEntivity.getHeadUrl();
                        nickName = imFriendEntivity.getNickName();
                    }
                    // RESULT_DATA_TYPE 2 sends to groups with the "2-" id prefix and value 2;
                    // every other value sends to single chats with "1-" and value 1.
                    if (type == 2) {
                        //群聊通讯录
                        for (String id : selectedIds) {
                            CommonCardBean friendsBean = new CommonCardBean();
                            friendsBean.setContactId(String.valueOf(friendId));
                            friendsBean.setKakaNum(kakaNum);
                            friendsBean.setNickName(nickName);
                            friendsBean.setHeadUrl(headUrl);
                            String card = new Gson().toJson(friendsBean);
                            sendCardMessage(card, id, 62, 2, "2-");
                        }
                    } else {
                        //单聊通讯录
                        for (String id : selectedIds) {
                            CommonCardBean friendsBean = new CommonCardBean();
                            friendsBean.setContactId(String.valueOf(friendId));
                            friendsBean.setKakaNum(kakaNum);
                            friendsBean.setNickName(nickName);
                            friendsBean.setHeadUrl(headUrl);
                            String card = new Gson().toJson(friendsBean);
                            sendCardMessage(card, id, 62, 1, "1-");
                        }
                    }
                }
            }
        }
    }

    private void sendCardMessage(String card, String id, int type, int msgType, String msgIdPrex) {
        // Makes sure a socket exists before the message is built; the send loop fetches the socket
        // again on each attempt.
        ensureSocketConnected();

        UserEntivity userEntivity = ChatHelper.getCurrentUser();
        long time = System.currentTimeMillis();
        // The message id joins the prefix, target id, own user id and send time, for example "1-"
        // with target 52, user 7 and time 1000 gives "1-52-7-1000".
        String msgId = msgIdPrex + id + "-" + App.userId + "-" + time;

        // Long.parseLong on App.userId and the picked id throws NumberFormatException for
        // non-numeric values.
        ImMessage chatItem = ChatHelper.createMessageWithExt(1, 1, 0, type, msgId, Long.parseLong(App.userId), msgType, Long.parseLong(id), card, 28, System.currentTimeMillis(), System.currentTimeMillis(), 0, null, 0.0F, userEntivity.getHeadUrl(), null, "0");
        sendMessageAsync(chatItem);
    }

    private void ensureSocketConnected() {
        socketClient = App.socket;
        if ((socketClient == null || !socketClient.connected())) {
            // With no connected socket, event "1108" is posted and a new socket is started from
            // the first two parts of the IM config string split on "___".
            EventBus.getDefault().post("1108");

            String imConfig = ChatHelper.imConfig(this, "", "", 2);
            String[] split = imConfig.split("___");
            App.getInstance().initSocket(split[0], split[1]);
        }
    }

    private void sendMessageAsync(ImMessage chatItem) {
        ThreadPools.getSendExecutor().execute(new Runnable() {
            // acked and retryCount belong to this one Runnable, so each message has its own retry
            // state.
            boolean acked = false;
            int retryCount = 0;

            @Override
            public void run() {
                com.orhanobut.logger.Logger.d("发送消息线程: " + Thread.currentThread().getName() + "----群组发送:");
                // Messages of type 33 are sent without being saved. All others are saved first,
                // reloaded by id so the sent copy carries the database id, and turned into a
                // chat-list entry before sending.
                if (chatItem.getMessageType() != 33) {
                    chatItem.save();
                    ImMessage imMessage1 = ImMessage.findById(ImMessage.class, chatItem.getId());
                    ImMessageUtils.toMessageEntivity(imMessage1, 1);
                    send(imMessage1);
                } else {
                    send(chatItem);
                }
            }

            private void send(ImMessage msg) {
                // Tries at most ten times, 3 seconds apart, stopping as soon as an ack arrives. At
                // the top of the tenth pass, after nine unacked emits (about 27 seconds), the
                // message is marked state 2 and saved; saved message types return there, while
                // type 33 goes on to one last emit.
                while (acked == false && retryCount < 10) {
                    if (retryCount == 9) {
                        msg.setSendState(2);
                        if (msg.getMessageType() != 33) {
                            msg.save();
                        }
                        chatItem.setSendState(2);
                        if (chatItem.getMessageType() != 33) {
                            return;
                        }
                    }
                    socketClient = App.getInstance().getSocket();
                    retryCount++;
                    // A null socket still counts as an attempt and waits the full 3 seconds.
                    if (socketClient != null) {
                        socketClient.emit("chat", ImMessageUtils.toJson(msg), new Ack() {
                            @Override
                            public void call(Object... args) {
                                // The ack's data.info is either a JSON object containing sendTime,
                                // parsed into ACKBean for the server time and id, or the plain
                                // message id.
                                String result = args[0].toString();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String msgId = jsonObject.optJSONObject("data").optString("info");
                                    if (msgId.contains("sendTime")) {
                                        ACKBean ackBean = new Gson().fromJson(msgId, ACKBean.class);
                                        msg.setSendTime(ackBean.getSendTime());
                                        msg.setMsgId(ackBean.getMsgId());
                                    } else {
                                        msg.setMsgId(msgId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The state is set to 1 and acked even when the ack could not be
                                // parsed, so a malformed ack still stops the retries.
                                msg.setSendState(1);
                                chatItem.setSendState(1);
                                msg.save();
                                acked = true;
                            }
                        });
                    }
                    try {
                        // The loop wakes every 3 seconds and stops once acked is true, so a
                        // successful send still waits until the current sleep ends.
                        Thread.sleep(3000);//3秒后重新发送
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Sticky events are cleared before unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
