/*
 * Runs the settings screen of one group chat: the member grid, group name, the user's nickname in
 * the group, announcement, mute, pin, join verification, group-wide mute, link sharing, history
 * clearing, and leaving or disbanding the group. The launching intent supplies a serialized
 * ImGroupEntivity plus the group id, link and switch states, and initView uses them to decide
 * owner status before building the member grid and requesting the members. Server calls go through
 * ApiRepository observers, and local rows are read and written through the entity classes'
 * find/save/deleteAll methods, often on the ThreadPools send executor. Changes are broadcast over
 * EventBus. Screens started for a result come back to onActivityResult by request code, and
 * background work reaches the UI through runOnUiThread or ActivityHandler messages.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.chat.GroupMemberListActivity;
import com.my.chat.GroupAnnounceActivity;
import com.my.chat.bean.CommonCardBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.SaveLastReceiveTime;
import com.my.easy.kaka.entities.SearchUserEntity;
import com.my.easy.kaka.entities.TipEntity;
import com.my.easy.kaka.entities.UpdateGroupEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.adapters.GroupMemberAdpter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ContactSelectOptions;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.utils.UrlCon;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.my.otc.bean.ACKBean;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the member adapter's listener: the add and remove tiles lead to onAddClick and
 * onReduceClick, and a tapped member leads to onItemClick.
 */
public class ChatGroupMgrActivity extends BaseSwipeBackActivity
        implements GroupMemberAdpter.OnMemberChangeListener, GroupMemberAdpter.OnItemClickListener {
    private static final String TAG = ChatGroupMgrActivity.class.getSimpleName();
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.exit_group)
    TextView exitGroup;
    @BindView(R.id.bt_delete)
    TextView delete_group;
    @BindView(R.id.clear_chat_message)
    LinearLayout clearChatMessage;
    private List<ImFriendEntivity> memberList = new ArrayList<>();
    private ApiRepository groupApi;
    @BindView(R.id.ll_yan_zhen)
    LinearLayout ll_yan_zhen;   //验证父布局
    @BindView(R.id.ll_no_talk)
    LinearLayout ll_no_talk;  //全员禁言
    @BindView(R.id.button_yan_zhen)
    SwitchViewSuper button_yan_zhen; //设置群验证
    @BindView(R.id.button_no_talk)
    SwitchViewSuper button_no_talk; //全员禁言
    @BindView(R.id.ll_no_talk_father)
    LinearLayout ll_no_talk_father;

    @BindView(R.id.group_link)
    TextView group_link;    //群链接
    @BindView(R.id.group_ewm)
    ImageView groupEwm;
    @BindView(R.id.ll_group_evm)
    LinearLayout mLlGroupEvm;

    @BindView(R.id.group_notice)
    TextView group_notice;
    @BindView(R.id.linear_group_notice)
    LinearLayout linear_group_notice;
    @BindView(R.id.img_arrow)
    ImageView img_arrow;
    @BindView(R.id.rl_account)
    RelativeLayout rl_account;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_no_set)
    TextView tv_no_set;
    @BindView(R.id.txt_look_users)
    TextView txt_look_users;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.progressBar_view)
    View progressBarView;

    @BindView(R.id.group_member)
    RecyclerView groupMember;
    @BindView(R.id.add)
    ImageView add;

    @BindView(R.id.linear_group_name)
    LinearLayout linearGroupName;
    @BindView(R.id.group_name)
    TextView groupName;

    @BindView(R.id.linear_group_nick)
    RelativeLayout linearGroupNick;
    @BindView(R.id.group_nick)
    TextView groupNick;
    @BindView(R.id.is_not_disturb)
    SwitchViewSuper isNotDisturb;//消息免打扰
    @BindView(R.id.is_top_chat)
    SwitchViewSuper isTopChat;//置顶
    @BindView(R.id.find_all_chat_message)
    LinearLayout findAllChatMessage;//查看全部聊天信息

    /**
     * The group being shown, taken from the intent extra or from saved state under the same key
     * groupSeri. Most click branches null-check it and show the server error toast instead of
     * acting.
     */
    private ImGroupEntivity groupEntity;
    /**
     * Creator id of the group, compared as text with the current user id to decide whether this
     * user owns the group.
     */
    private Long createrId;
    private Socket socketClient;
    /**
     * Set once in initView, before setupMemberList passes it to the adapter, so it must be known
     * before the grid is built.
     */
    private boolean isGroupOwner;
    private GroupMemberAdpter memberAdapter;
    private UserEntivity currentUser;
    private CommontCenterDialog confirmDialog;

    /**
     * Its value matches case 101 in onActivityResult, where the method parameter of the same name
     * shadows this field.
     */
    private final int requestCode = 101;

    private String headUrl;
    private String masterHeadUrl;
    private String groupTitle;

    /**
     * Comes from the intent extra groupid and stays 0 when that extra is absent. setVerifyEnabled
     * and setNoTalk refuse to call the server while it is 0.
     */
    private long groupId = 0;

    /**
     * Server replies kept so that ActivityHandler can toast their info text once the local cleanup
     * thread has posted its message.
     */
    private ValidateEntivity deleteResult, exitResult;
    /**
     * Receives messages from background threads and from onActivityResult. It is created in
     * initView, so it runs on the thread that created it.
     */
    public ActivityHandler handler;
    private String groupUrl;
    /**
     * Size of the latest member list from the server, or 0 when the reply has no list.
     */
    private int COUNT = 0;
    /**
     * Read only from the intent extra isVerify. In case 112 of onActivityResult it decides whether
     * a non-owner's invitees go through inviteMembers or addGroupMember.
     */
    private boolean isVerify;//是否开启群聊验证
    private boolean isNoTalk;//是否开启全体禁言
    //群名称修改后通知聊天界面刷新
    private boolean groupUpdated = false;
    private String groupAnnouncement = "";//群公告
    private String announcementTime = "";//群公告时间
    private String masterName = "";//群主名称

    /**
     * Guards against attaching the mute switch listener more than once across repeated member
     * loads.
     */
    private boolean firstLoad = true;

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_info);
    }

    /**
     * Stores the current group under the same key that the intent uses, so the screen keeps its
     * group after the system recreates it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (groupEntity != null) {
                outState.putSerializable("groupSeri", groupEntity);
            }
        }
    }

    /**
     * Replaces groupEntity only when a non-null group was stored, so a missing or empty entry
     * leaves the current value in place.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("groupSeri")) {
                ImGroupEntivity mImGroupEntivity = (ImGroupEntivity) savedInstanceState.get("groupSeri");
                if (mImGroupEntivity != null) {
                    groupEntity = mImGroupEntivity;
                }
            }

        }
    }

    /**
     * The order matters here: owner status is settled before setupMemberList builds the adapter,
     * and the adapter exists before loadGroupMembers can fill it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        handler = new ActivityHandler(this);

        // Registers getEventBean for string events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        KeyboardUtils.hideSoftInput(this);

        groupApi = ApiRepository.getInstance();

        groupEntity = (ImGroupEntivity) getIntent().getSerializableExtra("groupSeri");

        if (groupEntity != null) {
            createrId = groupEntity.getCreaterId();
        }
        // A null creator id becomes the text "null", which never equals a user id, so that case
        // falls into the non-owner branch. The owner sees disband and group-wide mute, and
        // everyone else sees leave.
        if ((createrId + "").equals(App.getCurrentUserId())) {
            isGroupOwner = true;
            delete_group.setVisibility(View.VISIBLE);
            exitGroup.setVisibility(View.GONE);
            ll_no_talk_father.setVisibility(View.VISIBLE);
        } else {

            isGroupOwner = false;
            delete_group.setVisibility(View.GONE);
            exitGroup.setVisibility(View.VISIBLE);
            ll_no_talk_father.setVisibility(View.GONE);
        }
        Logger.infoTag(TAG, "initViews: createid==" + createrId);
        currentUser = ChatHelper.getCurrentUser();
        // The group id, link and the two switch states come from extras. A switch is set only when
        // its extra is present, so it otherwise keeps its layout default.
        if (getIntent() != null) {
            groupId = getIntent().getLongExtra("groupid", 0);
            groupUrl = getIntent().getStringExtra("groupUrl");
            group_link.setText(groupUrl);


            if (getIntent().hasExtra("isNoTalk")) {
                isNoTalk = getIntent().getBooleanExtra("isNoTalk", false);
                button_no_talk.setToggleOn(isNoTalk);
            }
            if (getIntent().hasExtra("isVerify")) {
                isVerify = getIntent().getBooleanExtra("isVerify", false);
                button_yan_zhen.setToggleOn(isVerify);
            }
        }

        // The pin state is read from local TipEntity rows for this user, this group and dest_type
        // 2. The query runs on the send executor, and only the switch change goes back to the UI
        // thread.
        if (groupEntity != null) {
            //查询本地置顶状态
            groupEntity.setId(groupId);

            ThreadPools.getSendExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    List<TipEntity> datas1 = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", currentUser.getId() + "", +groupId + "", "2");
                    for (int i1 = 0; i1 < datas1.size(); i1++) {
                        TipEntity tipEntity = datas1.get(i1);
                        // Each returned row is checked again against the same user, group and type
                        // before the pin switch is turned on. One matching row is enough.
                        if (tipEntity.getDestId().equals(groupEntity.getId() + "") && tipEntity.getUserId().equals(currentUser.getId() + "")
                                && tipEntity.getDestType() == 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isTopChat.setToggleOn(true);
                                }
                            });

                        }
                    }
                }
            });
        }

        // setupMemberList must come first, because showMembers, reached from loadGroupMembers,
        // writes into memberAdapter.
        setupMemberList();
        loadGroupMembers(groupId+"");
        loadGroupNick();

        // Switching on calls setTopChat and switching off calls cancelTopChat. Both only toast the
        // server's info text.
        isTopChat.setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
            @Override
            public void onToggle(boolean on) {

                if (groupEntity != null) {
                    if (on) {
                        setTopChat(groupEntity.getId() + "");
                    } else {
                        cancelTopChat(groupEntity.getId());
                    }
                } else {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                }
            }
        });

        // The group-wide mute switch goes straight to setNoTalk, which turns the boolean into the
        // server's state code.
        button_no_talk.setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                setNoTalk(on);
            }
        });

        button_yan_zhen.setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                setVerifyEnabled(on);
            }
        });
    }

    //加载公告
    private void loadAnnouncement(String groupId) {
        ApiRepository groupApi = ApiRepository.getInstance();

        groupApi.getGroupById(groupId + "", App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ImGroupEntivity entity = (ImGroupEntivity) o;
                        if (entity != null) {
                            groupAnnouncement = entity.getGroupAnnouncement();
                            if (TextUtils.isEmpty(entity.getGroupAnnouncement())) {
                                // With no announcement, the owner sees the prompt row with an
                                // arrow and can tap it to write one. Other members see the not-set
                                // label, and the row is disabled for them.
                                if (entity.getCreaterId() == Long.parseLong(App.userId)) {
                                    rl_account.setVisibility(View.GONE);
                                    group_notice.setVisibility(View.VISIBLE);
                                    img_arrow.setVisibility(View.VISIBLE);
                                    linear_group_notice.setClickable(true);
                                    linear_group_notice.setEnabled(true);
                                } else {
                                    rl_account.setVisibility(View.GONE);
                                    tv_no_set.setVisibility(View.VISIBLE);
                                    linear_group_notice.setClickable(false);
                                    linear_group_notice.setEnabled(false);
                                }
                            } else {
                                // With an announcement, the text shows in rl_account and the row
                                // stays tappable for every member, who can open the announcement
                                // screen.
                                group_notice.setVisibility(View.GONE);
                                img_arrow.setVisibility(View.GONE);
                                rl_account.setVisibility(View.VISIBLE);
                                tv_no_set.setVisibility(View.GONE);
                                tv_account.setText(entity.getGroupAnnouncement());
                                linear_group_notice.setClickable(true);
                                linear_group_notice.setEnabled(true);
                            }
                            // Kept so that the linear_group_notice click can pass it to
                            // GroupAnnounceActivity together with the announcement text.
                            announcementTime = entity.getAnnouncementTime();
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + e.getDisplayMessage());
                    }
                });
    }


    /**
     * Clears this group's history on the send executor, then hides the progress bar that the
     * confirm callback showed and posts "1104" on EventBus.
     */
    private void clearChatHistory() {
        ThreadPools.getSendExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Deletes only the group messages whose send_id is the current user. Other rows
                // for the group stay in the table.
                ImMessage.deleteAll(ImMessage.class, "from_type=? and (destid=?) and send_id=?", "2", groupEntity.getId() + "", App.getCurrentUserId());
                // The conversation entry is kept rather than deleted. Its first row gets empty
                // content and message type 2.
                List<MessageEntivity> datas = MessageEntivity.find(MessageEntivity.class, "from_type=? and destid=?", "2", groupEntity.getId() + "");
                if (datas != null && datas.size() > 0) {
                    MessageEntivity entivity = datas.get(0);
                    entivity.setContent("");
                    entivity.setMessageType(2);
                    entivity.save();
                }

                // Equal to the current time in milliseconds. The earliest SaveLastReceiveTime row
                // by receive_time for this user and group is moved to that time.
                long System_time = Long.parseLong(String.valueOf(new Date().getTime()));
                List<SaveLastReceiveTime> saveLastReceiveTimes = SaveLastReceiveTime.find(SaveLastReceiveTime.class, "(from_type=?) and (destid=?) and (userid=?)", new String[]{"2", groupEntity.getId() + "", App.getCurrentUserId()}, null, "receive_time asc", null);
                if (saveLastReceiveTimes != null && saveLastReceiveTimes.size() > 0) {
                    SaveLastReceiveTime saveLastReceiveTime = saveLastReceiveTimes.get(0);
                    saveLastReceiveTime.setDestid(groupEntity.getId());
                    saveLastReceiveTime.setFromType(2);
                    saveLastReceiveTime.setUserid(Long.parseLong(App.getCurrentUserId()));
                    saveLastReceiveTime.setReceiveTime(System_time);
                    saveLastReceiveTime.save();
                }
                // Holds the progress bar for 1.5 seconds after the database work, so it stays
                // visible briefly even when the deletes finish at once.
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> hideProgressBar());
                EventBus.getDefault().post("1104");
            }

            private void hideProgressBar() {
                progressBarView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up announcement changes made on other screens.
        loadAnnouncement(groupId+"");
    }

    /**
     * Shows the progress bar, asks the server for the members of gid, fills the grid through
     * showMembers, saves the members locally, and applies the group's name and mute state.
     */
    private void loadGroupMembers(final String gid) {
        progressBarView.setVisibility(View.VISIBLE);
        long time = System.currentTimeMillis();
        groupApi.getGroupMember(gid+"",App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        SearchUserEntity searchUserEntity = (SearchUserEntity) o;
                        long times = System.currentTimeMillis();
                        Logger.error("请求时间=="+(times-time));
                        // memberList is emptied before showMembers refills it from the new reply,
                        // so repeated loads do not pile up members.
                        memberList.clear();
                        List<ImFriendEntivity> members = searchUserEntity.getInfo();
                        COUNT = members != null ? members.size() : 0;
                        if (members != null) {

                            showMembers(members);

                            // The members are saved as group friend rows on the send executor. The
                            // progress bar is hidden only after that save ends.
                            ThreadPools.getSendExecutor().execute(() -> {
                                ChatHelper.saveGroupFriends(members, groupId);

                                runOnUiThread(() -> hideProgressBar());
                            });
                        }

                        if (groupEntity != null) {
                            Logger.error("zhu mImGroupEntivity.getName():" + groupEntity.getName());
                            groupName.setText(groupEntity.getName());
                            groupTitle = groupEntity.getName();
                            headUrl = groupEntity.getHeadUrl();
                            // A missing receive tip is treated as 1. Value 1 turns the mute switch
                            // on, 0 turns it off, and any other value leaves the switch as it is.
                            if (groupEntity.getReceiveTip() == null || groupEntity.getReceiveTip().equals("") || groupEntity.getReceiveTip().equals("null")) {
                                groupEntity.setReceiveTip(1);
                            }
                            switch (groupEntity.getReceiveTip()) {
                                case 0:
                                    isNotDisturb.setToggleOn(false);
                                    break;
                                case 1:
                                    isNotDisturb.setToggleOn(true);
                                    break;
                                default:
                                    break;
                            }
                            // The listener is attached only on the first successful load, after
                            // the switch has been set from the stored value. Later reloads, such
                            // as those after kicks or invites, set the switch with the listener
                            // already in place.
                            if (firstLoad) {
                                firstLoad = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isNotDisturb.setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
                                            @Override
                                            public void onToggle(boolean on) {
                                                // The switch state is written to receiveTipState
                                                // before setMessageReceive reads it: on gives 1 and
                                                // off gives 0.
                                                if (on) {
                                                    receiveTipState = 1;
                                                } else {
                                                    receiveTipState = 0;
                                                }
                                                setMessageReceive(groupId + "");
                                            }
                                        });
                                    }
                                });
                            }
                        }

                    }

                    private void hideProgressBar() {
                        progressBarView.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        progressBarView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Runs on the main thread for every string posted on EventBus, including the strings this
     * activity posts itself, and acts only on the three markers below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBean(String event) {
        if (event.contains("踢人出群_")) {
            // The text after the first underscore is taken as the user id. For example, the marker
            // followed by "_42" gives "42".
            String uid = event.split("_")[1];
            //修改UI界面
            List<ImFriendEntivity> kickFriends = memberAdapter.getMembers();
            // Removes the first member whose id matches from the adapter's list and stops there.
            // The full reload afterwards replaces the grid with the server's list anyway.
            for (int i = 0; i < kickFriends.size(); i++) {
                if ((kickFriends.get(i).getId() + "").equals(uid)) {
                    kickFriends.remove(i);
                    memberAdapter.setMembers(kickFriends);
                    break;
                }
            }
            loadGroupMembers(groupId + "");
        } else if (event.contains("添加新好友到群")) {
            // The invite marker is stripped, and the rest is passed as uids. onMembersInvited uses
            // only the group id for its reload.
            onMembersInvited(event.replace("添加新好友到群", ""), groupId + "");
        } else if (event.contains("个人详情页面,")) {
            finish();
        }
    }

    /**
     * 加载群昵称
     */
    private void loadGroupNick() {
        List<GroupFriendEntivity> groupFriends = GroupFriendEntivity.find(GroupFriendEntivity.class, "uid = ? and belong_group_id=?", App.getCurrentUserId(), groupId + "");
        if (groupFriends.size() > 0) {
            GroupFriendEntivity entivity = groupFriends.get(0);
            String bname = entivity.getName();
            groupNick.setText(bname);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Five tiles per row. Mode 1 and the owner flag are passed to the adapter, which also reports
     * add, remove and tap events back to this activity.
     */
    private void setupMemberList() {
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        groupMember.setLayoutManager(manager);
        memberAdapter = new GroupMemberAdpter(this, 1, isGroupOwner);
        memberAdapter.setOnItemClickListener(this);
        memberAdapter.setOnMemberChangeListener(this);
        groupMember.setAdapter(memberAdapter);
        memberAdapter.setMembers(memberList);
    }

    @Override
    @OnClick({R.id.pre_v_back, R.id.linear_group_name, R.id.linear_group_nick, R.id.find_all_chat_message,R.id.clear_chat_message,
            R.id.group_ewm, R.id.bt_delete, R.id.ll_group_evm, R.id.exit_group, R.id.linear_group_notice, R.id.txt_look_users, R.id.group_link})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                // Hands the UpdateGroup flag back to the caller with RESULT_OK, exactly as
                // onKeyDown does for the hardware back key.
                Intent intent = new Intent();
                intent.putExtra("UpdateGroup", groupUpdated);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.txt_look_users:
                if (groupEntity != null) {
                    Intent it = new Intent(ChatGroupMgrActivity.this, GroupMemberListActivity.class);
                    it.putExtra("type", 1);
                    // The member list screen gets type 1, the group id, the descriptions text as
                    // the people extra, and whether this user is the creator.
                    it.putExtra("groupId", groupEntity.getId() + "");
                    it.putExtra("people", groupEntity.getDescriptions() + "");
                    it.putExtra("iscreater", isGroupOwner);
                    startActivity(it);

                } else {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                }

                break;
            case R.id.linear_group_notice:
                if (groupEntity != null) {
                    String creatid = groupEntity.getCreaterId() + "";
                    String userId = App.getCurrentUserId();
                    Intent intent1 = new Intent(ChatGroupMgrActivity.this, GroupAnnounceActivity.class);
                    // accType is "1" for the creator and "2" for anyone else. The owner's name and
                    // avatar come from showMembers.
                    if (creatid.trim().equals(userId)) {
                        intent1.putExtra("accType", 1 + "");
                    } else {
                        intent1.putExtra("accType", 2 + "");
                    }
                    intent1.putExtra("headUrl", masterHeadUrl);
                    intent1.putExtra("groupMaster", masterName);
                    intent1.putExtra("groupid", groupId);
                    intent1.putExtra("groupAnnouncement", groupAnnouncement);
                    intent1.putExtra("announcementTime", announcementTime);
                    startActivityForResult(intent1, 1002);
                } else {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                }
                break;
            case R.id.clear_chat_message:
                // The static listMode is reset to 0 before each CommontCenterDialog is built.
                // Every dialog in this class follows the same pattern.
                CommontCenterDialog.listMode=0;
                // groupEntity is checked before the confirm dialog is shown, like the other
                // click branches.
                if (groupEntity == null) {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                    break;
                }
                confirmDialog = new CommontCenterDialog(this, "",getString(R.string.str_delete_group_msg_content,groupEntity.getName()));
                confirmDialog.setCallback(new CommontCenterDialog.DialogCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // The progress bar is shown here and hidden again by clearChatHistory
                        // after its pause.
                        progressBarView.setVisibility(View.VISIBLE);
                        clearChatHistory();
                    }
                });
                new XPopup.Builder(this).asCustom(confirmDialog).show();
                break;
            case R.id.group_ewm:
            case R.id.ll_group_evm:
                if (groupEntity != null) {
                    Intent intent2 = new Intent(ChatGroupMgrActivity.this, QRcode.class);
                    intent2.putExtra("qrString", groupEntity.getId() + "");
                    intent2.putExtra("type", 1);
                    // descriptions must hold an integer here, because Integer.parseInt throws
                    // NumberFormatException for any other text.
                    intent2.putExtra("count", Integer.parseInt(groupEntity.getDescriptions()));
                    intent2.putExtra("groupName", groupEntity.getName());
                    intent2.putExtra("top_url", groupEntity.getHeadUrl());
                    startActivity(intent2);
                } else {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                }
                break;
            case R.id.bt_delete:
                // Disbanding runs only after confirmation. deleteGroup then clears local data and
                // returns to MainActivity through the handler.
                CommontCenterDialog.listMode = 0;
                confirmDialog = new CommontCenterDialog(ChatGroupMgrActivity.this, "", getString(R.string.str_delete_group));
                confirmDialog.setCallback(new CommontCenterDialog.DialogCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (groupEntity != null) {

                            deleteGroup(groupEntity.getId() + "");
                        } else {

                            ToastUtils.show(getString(R.string.server_unknow_error));
                        }
                    }
                });
                new XPopup.Builder(ChatGroupMgrActivity.this)
                        .asCustom(confirmDialog)
                        .show();

                break;
            case R.id.exit_group:
                // Leaving follows the same confirm path as disbanding, but goes through quitGroup
                // and handler message 1001.
                CommontCenterDialog.listMode = 0;
                confirmDialog = new CommontCenterDialog(ChatGroupMgrActivity.this, "", getString(R.string.str_exit_group));
                confirmDialog.setCallback(new CommontCenterDialog.DialogCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (groupEntity != null) {

                            exitGroup(groupEntity == null ? "32" : ("" + groupEntity.getId()));
                        } else {
                            ToastUtils.show(getString(R.string.server_unknow_error));
                        }
                    }
                });
                new XPopup.Builder(ChatGroupMgrActivity.this)
                        .asCustom(confirmDialog)
                        .show();
                break;
            case R.id.find_all_chat_message:
                if (groupEntity != null) {
                    Intent historyIntent = new Intent(ChatGroupMgrActivity.this, ChatHistoryActivity.class);
                    // Opens the history screen for this group with isGroup 2 and an empty start
                    // message id.
                    historyIntent.putExtra("uid", groupEntity.getId() + "");
                    historyIntent.putExtra("startMsgId", "");
                    historyIntent.putExtra("isGroup", 2);
                    startActivity(historyIntent);
                } else {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                }
                break;
            case R.id.linear_group_nick:
                // NICK_TYPE 2 edits the nickname. The edited text comes back under resultStr to
                // case 1001 of onActivityResult.
                Intent groupNickIntent = new Intent(ChatGroupMgrActivity.this, AlterNickSign.class);
                groupNickIntent.putExtra("NICK_TYPE", 2);
                groupNickIntent.putExtra("title", getString(R.string.my_nickname_in_this_group));
                groupNickIntent.putExtra("hint", getString(R.string.please_input_group_nick));
                groupNickIntent.putExtra("data", groupNick.getText().toString());
                groupNickIntent.putExtra("state", 1001);
                startActivityForResult(groupNickIntent, 1001);
                break;
            case R.id.group_link:
                showShareDialog(this);
                break;
            case R.id.linear_group_name:
                if (groupEntity != null) {

                    String creatid = groupEntity.getCreaterId() + "";
                    String userId = App.getCurrentUserId();
                    // Only the creator can open the name editor, which returns under request 1000.
                    // Other members get a single-button notice that includes the owner's name.
                    if (creatid.trim().equals(userId)) {

                        Intent groupNameIntent = new Intent(ChatGroupMgrActivity.this, AlterNickSign.class);
                        groupNameIntent.putExtra("NICK_TYPE", 1);
                        groupNameIntent.putExtra("title", getString(R.string.alter_group_name));
                        groupNameIntent.putExtra("hint", getString(R.string.input_group_name));
                        groupNameIntent.putExtra("data", groupName.getText().toString());
                        groupNameIntent.putExtra("state", 1001);
                        startActivityForResult(groupNameIntent, 1000);
                    } else {
                        CommontCenterDialog.listMode=0;
                        CommontCenterDialog emptyStrDialog = new CommontCenterDialog(this, "", getString(R.string.str_only_group_modify,masterName));
                        emptyStrDialog.hideCancelAndLine();
                        emptyStrDialog.setConfirmText(getString(R.string.str_group_know));
                        emptyStrDialog.setCallback(new CommontCenterDialog.DialogCallback() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void confirm() {

                            }
                        });
                        new XPopup.Builder(this).asCustom(emptyStrDialog).show();
                    }
                } else {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                }
                break;
        }
    }

    /**
     * Opens a bottom sheet with share, copy and cancel options, all routed through one listener to
     * onShareOptionClick.
     */
    private void showShareDialog(ChatGroupMgrActivity context) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View rootView = context.getLayoutInflater().inflate(R.layout.dialog_bottom_share_copy, null);
        //分享给好友
        TextView shareFriend = rootView.findViewById(R.id.tv_share_kaka);
        //复制链接
        TextView copyLink = rootView.findViewById(R.id.tv_copy_link);
        //取消
        TextView cancel = rootView.findViewById(R.id.tv_cancel);
        View.OnClickListener onClickListener = (v) -> {
            onShareOptionClick(dialog, v);
        };
        shareFriend.setOnClickListener(onClickListener);
        copyLink.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        dialog.setContentView(rootView);
        dialog.show();
    }

    private void onShareOptionClick(BottomSheetDialog dialog, View v) {
        switch (v.getId()) {
            case R.id.tv_share_kaka:
                //分享给朋友
                dialog.dismiss();
                // Sharing lets the user pick chats under request 111. onActivityResult then sends
                // each chosen target a group card built from the link.
                ContactSelectActivity.Option option = ContactSelectOptions.createOption(null, 9);
                option.content = group_link.getText().toString();
                option.isChangeRightText = true;
                SelectChatListActivity.start(context, option, 111);
                break;
            case R.id.tv_copy_link:
                //复制链接
                dialog.dismiss();
                String linkStr = group_link.getText().toString();
                // Copies only when the link text is non-empty, and the success toast appears only
                // in that case.
                if (!TextUtils.isEmpty(linkStr)) {
                    NumberUtils.copyToClipboard(context, linkStr);
                    ToastUtils.show(getString(R.string.str_copy_success));
                }
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddClick() {
        ApiRepository.getInstance()
                .getGroupById(groupId + "", App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ImGroupEntivity entivity = (ImGroupEntivity) o;
                        if (entivity != null) {
                            ContactSelectActivity.Option option = ContactSelectOptions.createOption(null, 10000);
                            option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
                            //群是否需要验证
                            if (!isGroupOwner) {
                                // A non-owner adding to a group whose status is "1" gets a confirm
                                // step with the verification text and a send button. The owner,
                                // and members of unverified groups, add without a dialog.
                                if ("1".equals(entivity.getMemberAddStatus())) {
                                    option.isShowConfirm = true;
                                    option.mainContent = getString(R.string.str_group_verify);
                                    option.rightText = getString(R.string.send);
                                } else {
                                    option.isShowDialog = false;
                                }
                            } else {
                                //群主不需要验证
                                option.isShowDialog = false;
                            }
                            //通讯录选择
                            option.teamId = groupId + "";

                            // The picked ids come back to case 112 of onActivityResult.
                            ContactSelectActivity.start(context, option, 112);
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onReduceClick() {
        ContactSelectActivity.Option option = ContactSelectOptions.createOption(null, 10000);
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER_DELETE;
        option.isShowConfirm = true;
        option.mainContent = getString(R.string.str_delete_member_hint);
        option.rightText = getString(R.string.confirm);
        option.teamId = groupId + "";
        ArrayList<String> filter = new ArrayList<>();
        filter.add(App.userId);
        option.itemFilter = filter;
        ContactSelectActivity.start(context, option, 114);
    }

    @Override
    public void onItemClick(View parent, int position) {
        if (groupEntity != null) {
            Intent intent = new Intent(context, PersonMsgActivity.class);
            intent.putExtra("id", memberList.get(position).getUserId());
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.server_unknow_error));
        }
    }

    /**
     * On sends "1" and off sends "2". These are the same codes that onAddClick reads back from
     * memberAddStatus, where "1" means verification is required.
     */
    private void setVerifyEnabled(boolean verifyState) {
        String enabledStr = "2";
        if (verifyState) {
            enabledStr = "1";
        }
        if (groupId == 0) {
            ToastUtils.show(getString(R.string.Parameter_error));
            return;
        }
        progressBarView.setVisibility(View.VISIBLE);
        String userId = App.getCurrentUserId();
        groupApi.updateGroupAddMemberStatus(groupId + "", userId, enabledStr)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleVerifyResponse((String) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        progressBarView.setVisibility(View.GONE);
                        ToastUtils.show(e.getDisplayMessage());
                    }


                    // The reply is a JSON string. Its info field is toasted and also posted on
                    // EventBus as a string event, which getEventBean receives like any other
                    // string.
                    public void handleVerifyResponse(String clearFile) {
                        Logger.debug("设置进群验证：：" + clearFile);
                        JSONObject jsonObject = JSON.parseObject(clearFile);
                        ToastUtils.show(jsonObject.getString("info"));
                        progressBarView.setVisibility(View.GONE);
                        EventBus.getDefault().post(jsonObject.getString("info"));
                    }
                });
    }

    /**
     * The codes here are the reverse of setVerifyEnabled: on sends "2" and off sends "1".
     */
    private void setNoTalk(boolean isOn) {
        String state = "1";
        if (isOn) {
            state = "2";
        }
        if (groupId == 0) {
            ToastUtils.show("参数错误，请稍候重试");
            return;
        }
        progressBarView.setVisibility(View.VISIBLE);
        String userId = App.getCurrentUserId();
        groupApi.updateGroupChatStatus(groupId + "", userId, state)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleNoTalkResponse((String) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        progressBarView.setVisibility(View.GONE);
                        ToastUtils.show(e.getDisplayMessage());
                    }


                    public void handleNoTalkResponse(String clearFile) {
                        Logger.debugTag("设置禁言：：", clearFile);
                        JSONObject jsonObject = JSON.parseObject(clearFile);
                        ToastUtils.show(jsonObject.getString("info"));
                        progressBarView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000://修改群组名字
                    // The new name is shown at once, groupUpdated tells the caller to refresh, and
                    // updateGroupName sends it to the server.
                    String alterName = data.getStringExtra("resultStr");
                    groupName.setText(alterName);
                    groupUpdated = true;
                    updateGroupName();
                    break;
                case 1001://修改群组昵称
                    String alterNick = data.getStringExtra("resultStr");
                    groupNick.setText(alterNick);
                    updateGroupNick();

                    // Message 1002 makes the handler reload the members, so the grid picks up the
                    // new nickname.
                    Message message = new Message();
                    message.what = 1002;
                    handler.sendMessage(message);
                    break;
                case 111:
                    //分享名片
                    if (data != null) {
                        ArrayList uids = (ArrayList) data.getSerializableExtra("RESULT_DATA");
                        // The part of the link after the first "=" is passed to UrlCon.encrypt. A
                        // link such as "x?id=abc" gives "abc", a link without "=" is used whole
                        // because indexOf returns -1, and an empty link gives "".
                        String appAddress = UrlCon.encrypt("YOUR_AES_KEY_16B", (TextUtils.isEmpty(groupUrl)) ? "" : groupUrl.substring(groupUrl.indexOf("=") + 1, groupUrl.length()));
                        if (uids.size() > 0) {
                            // A result type of 2 sends each card with from type 2 and id prefix
                            // "2-". Any other type uses 1 and "1-". Every chosen uid gets its own
                            // card message of type 62.
                            if (data.getIntExtra("RESULT_DATA_TYPE", 0) == 2) {
                                for (String uid : (ArrayList<String>) uids) {
                                    CommonCardBean cardBean = new CommonCardBean();
                                    cardBean.setTargetId(App.userId);
                                    cardBean.setGroupId(appAddress);
                                    cardBean.setGroupName(groupTitle);
                                    cardBean.setHeadUrl(headUrl);
                                    sendCardMessage(new Gson().toJson(cardBean), uid, 62, 2, "2-");
                                }
                            } else {
                                for (String uid : (ArrayList<String>) uids) {
                                    CommonCardBean cardBean = new CommonCardBean();
                                    cardBean.setTargetId(App.userId);
                                    cardBean.setGroupId(appAddress);
                                    cardBean.setGroupName(groupTitle);
                                    cardBean.setHeadUrl(headUrl);
                                    sendCardMessage(new Gson().toJson(cardBean), uid, 62, 1, "1-");
                                }
                            }
                        }
                        // The share toast appears whenever data is present, even when no target
                        // was chosen.
                        ToastUtils.show(getString(R.string.share_ok));
                    }
                    break;
                case 101:
                    // Request 101 delivers the ids as one string under uids, which is passed
                    // unchanged to addGroupMember.
                    String uids = data.getStringExtra("uids");
                    Log.i(TAG, "onActivityResult: uids=" + uids);
                    addGroupMember(groupId + "", uids);
                    break;
                case 112://群聊中邀请新成员
                    if (data != null) {
                        ArrayList arrayList = data.getStringArrayListExtra("RESULT_DATA");
                        // Each id is put at the front with a trailing comma, then the last comma
                        // is dropped. For example, ["a","b","c"] becomes "c,b,a," and then
                        // "c,b,a", and an empty list leaves ids as "".
                        String[] callBackUids = (String[]) arrayList.toArray(new String[0]);
                        StringBuilder invited_uids = new StringBuilder();
                        for (String callBackUid : callBackUids) {
                            invited_uids.insert(0, callBackUid + ",");
                        }
                        String ids = "";
                        if (invited_uids.length() > 0 && invited_uids.toString().endsWith(",")) {
                            ids = invited_uids.substring(0, invited_uids.length() - 1);
                        }
                        // Only a non-owner in a group whose isVerify extra was true goes through
                        // inviteMembers, which closes this screen on success. Every other case
                        // adds the members directly.
                        if (!isGroupOwner) {
                            //不是群主并且群开启验证
                            if (isVerify) {
                                Log.e("创建群聊验证的好友：", ids);
                                inviteMembers(ids, "");
                            } else {

                                addGroupMember(groupId + "", ids);
                            }
                        } else {

                            addGroupMember(groupId + "", ids);
                        }
                    }
                    break;
                case 114:
                    // The removed ids are joined the same reversed way as in case 112 before the
                    // remove request.
                    String[] uids1 = data.getStringArrayListExtra("RESULT_DATA").toArray(new String[0]);
                    StringBuilder invited_uids1 = new StringBuilder();
                    for (String callBackUid : uids1) {
                        invited_uids1.insert(0, callBackUid + ",");
                    }
                    String ids1 = "";
                    if (invited_uids1.length() > 0 && invited_uids1.toString().endsWith(",")) {
                        ids1 = invited_uids1.substring(0, invited_uids1.length() - 1);
                    }
                    Log.e("删除成员的id：", ids1);
                    ApiRepository.getInstance()
                            .removeFromGroup(groupId + "", ids1 + "", App.userId, 1)
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    ValidateEntivity validateEntivity = (ValidateEntivity) o;
                                    // For every removed uid, a kick marker is posted. getEventBean
                                    // in this activity receives it too, drops the member from the
                                    // grid and reloads.
                                    ArrayList uids = (ArrayList) data.getSerializableExtra("RESULT_DATA");
                                    ToastUtils.show(context.getString(R.string.delete_success));
                                    for (String uid : (ArrayList<String>) uids) {
                                        EventBus.getDefault().post("踢人出群_" + uid);
                                    }
                                    EventBus.getDefault().post("群头像更新和标题通知群组聊天界面");
                                }

                                @Override
                                protected void onApiError(ApiException e) {
                                    ToastUtils.show(e.getDisplayMessage());
                                }
                            });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one card message and sends it in the background. The message id joins the prefix,
     * target uid, own id and time, so prefix "1-", uid 7, own id 3 and time t give "1-7-3-t". uid
     * must be numeric for Long.parseLong.
     */
    private void sendCardMessage(String card, String uid, int TYPE_RECEIVE_mCard, int fromtype, String msgIdPrefix) {
        ensureSocketConnected();
        UserEntivity user = ChatHelper.getCurrentUser();
        long time = System.currentTimeMillis();
        ImMessage message = ChatHelper.createMessageWithExt(1,
                1, 0, TYPE_RECEIVE_mCard, msgIdPrefix + uid + "-" + App.userId + "-" + time, Long.parseLong(App.getCurrentUserId()),
                (fromtype), Long.parseLong(uid), card, 28, time, time, 0, null,
                0.0F, user.getHeadUrl(), null, "1");
        // Sending runs asynchronously, so the EventBus post below reaches listeners before any
        // server ack arrives.
        sendMessageWithRetry(message);
        EventBus.getDefault().post(message);
    }

    /**
     * Reconnects when App.socket is missing or disconnected: it posts "1108", asks
     * ChatHelper.imConfig for a config string, and passes its two "___"-separated parts to
     * initSocket. A string without the separator makes split[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private void ensureSocketConnected() {
        socketClient = App.socket;
        if (socketClient == null || !socketClient.connected()) {
            EventBus.getDefault().post("1108");
            String result = ChatHelper.imConfig(this,
                    "", "", 2);
            String[] split = result.split("___");
            App.getInstance().initSocket(split[0], split[1]);
        }
    }

    /**
     * Sends one message on the send executor and retries until a socket ack arrives, updating the
     * send state on the message and saving it.
     */
    private void sendMessageWithRetry(final ImMessage entivity) {
        ThreadPools.getSendExecutor().execute(new Runnable() {

            // Written from the socket's Ack callback thread and read by the retry loop. volatile
            // makes that write visible to the loop.
            volatile boolean sendSucess = false;//是否发送成功
            int current = 0;

            @Override
            public void run() {
                Logger.debug("发送消息线程: " + Thread.currentThread().getName() + "----单聊发送:");
                // Except for type 33, the message is saved, read back by id, turned into a
                // conversation entry, and that fresh copy is sent. Type 33 is sent as given and
                // never saved.
                if (entivity.getMessageType() != 33) {

                    entivity.save();

                    ImMessage imMessage = ImMessage.findById(ImMessage.class, entivity.getId());
                    ImMessageUtils.toMessageEntivity(imMessage, 1);
                    sendWithRepeat(imMessage);
                } else {
                    sendWithRepeat(entivity);
                }
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            private void sendWithRepeat(ImMessage message) {
                // The loop runs while no ack has arrived and fewer than 10 passes have run. Passes
                // 0 to 8 each emit once and then wait 3 seconds. On pass 9 the message is marked
                // send state 2 and the loop returns, so with no ack the message fails after 9
                // emits and about 27 seconds.
                while (!sendSucess && current < 10) {
                    if (current == 9) {
                        message.setSendState(2);

                        if (message.getMessageType() != 33) {

                            message.save();
                        }

                        entivity.setSendState(2);
                        return;
                    }

                    //本地文件先上传，内容替换为URL
                    try {
                        // A file or voice message whose content is not yet a URL and whose path
                        // points into local storage is uploaded first. The returned URL then
                        // replaces the content and file URL on both message objects.
                        if ((message.getType() == 36 | message.getMessageType() == 3)
                                && !message.getContent().contains("http")
                                && message.getFilePath() != null
                                && (message.getFilePath().contains("storage") | message.getFilePath().contains("sdcard"))) {
                            String filed = FileTransferUtils.upload(new File(message.getFilePath()), "", false).getUrl();
                            message.setContent(filed);
                            message.setFileUrl(filed);
                            entivity.setContent(filed);
                            entivity.setFileUrl(filed);
                        }
                    } catch (Exception e) {
                    }
                    // The socket is fetched again on every pass. When it is null, the pass still
                    // counts and waits without emitting anything.
                    final Socket client = App.getInstance().getSocket();
                    current++;
                    if (client != null) {
                        Log.i("info", "发送的图片路径：" + message.getContent());
                        client.emit("chat", ImMessageUtils.toJson(message), new Ack() {
                            @Override
                            public void call(Object... args) {
                                // The ack's data.info may carry a sendTime. When it does, that
                                // value is parsed into an ACKBean and copied onto the message.
                                String jsonChat = args[0].toString();
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(jsonChat);
                                    org.json.JSONObject data = jsonObject.optJSONObject("data");
                                    String info = data.optString("info");
                                    if (info.contains("sendTime")) {
                                        ACKBean ackBean = new Gson().fromJson(info, ACKBean.class);
                                        message.setSendTime(ackBean.getSendTime());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImMessage ackMessage = ImMessageUtils.parseImMessage(jsonChat);
                                Log.i("info", "发送的图片路径===" + message.getContent() + "\n" + ackMessage);
                                // Any ack counts as delivery: both objects get send state 1, the
                                // message is saved unless its type is 33, and the flag ends the
                                // loop after the current wait.
                                message.setSendState(1);
                                entivity.setSendState(1);
                                if (message.getMessageType() != 33) {
                                    message.save();
                                }
                                sendSucess = true;
                            }
                        });
                    }
                    // The 3-second wait also runs on the pass where the ack arrives, so even a
                    // quick success ends the loop about 3 seconds after the emit.
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Calls the same addGroupMember endpoint as addGroupMember, but closes this screen on success
     * instead of reloading the members.
     */
    private void inviteMembers(String members, String remark) {
        ToastUtils.show(getString(R.string.sending));
        groupApi.addGroupMember(groupId + "", members, App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        ToastUtils.show(getString(R.string.Invitation_is_successful));

                        finish();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        dismissLoading();
                        Log.i("-----", "--001ex.getDisplayMessage()--" + e.getDisplayMessage());
                    }
                });
    }

    /**
     * 修改群昵称
     */
    private void updateGroupNick() {
        // Stops with a toast when there is no group. It also stops, with no toast here, when
        // ChatHelper reports no network.
        if (groupEntity == null) {
            ToastUtils.show("操作失败，请稍候重试");
            return;
        }

        if (!ChatHelper.checkNetworkAvailable(this)) {
            return;
        }

        // This local groupName holds the nickname text and shadows the groupName view field.
        String groupName = groupNick.getText().toString();

        Long groupId = groupEntity.getId();
        Long userId = Long.valueOf(App.getCurrentUserId());

        groupApi.updateGroupMemberMark(groupId + "", userId + "", groupName)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;

                        // A type 27 message carries the new nickname on EventBus, with the group
                        // as sender and the current user as destination.
                        ImMessage imMessage = new ImMessage();
                        imMessage.setContent(groupName);
                        imMessage.setFromType(2);
                        imMessage.setFromid(groupId);
                        imMessage.setMessageType(27);
                        imMessage.setDestid(userId);
                        EventBus.getDefault().post(imMessage);


                        ToastUtils.show(validateEntivity.getInfo());

                        // Uses the activity's groupId field, because the local Long groupId
                        // shadows it inside this method.
                        ImGroupEntivity sourceGroup = ImGroupEntivity.findById(ImGroupEntivity.class, Long.valueOf(ChatGroupMgrActivity.this.groupId));
                        if (sourceGroup != null) {
                            sourceGroup.setMarkName(groupName);
                            sourceGroup.save();
                            EventBus.getDefault().post(sourceGroup);
                        }

                        // Of the stored group friends, only the current user's row gets the new
                        // name, so loadGroupNick shows it next time.
                        List<GroupFriendEntivity> groupFriends = ChatHelper.findGroupFriends(groupId);

                        if (groupFriends != null && groupFriends.size() > 0) {
                            for (int i = 0; i < groupFriends.size(); i++) {
                                if ((groupFriends.get(i).getUid() + "").equals(App.getCurrentUserId())) {
                                    android.util.Log.i("info", "修改后保存");
                                    groupFriends.get(i).setName(groupName);
                                    groupFriends.get(i).save();
                                }
                            }

                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 修改群组名称
     */
    private void updateGroupName() {
        // Stops on a missing group or no network, like updateGroupNick.
        if (groupEntity == null) {
            ToastUtils.show("操作失败，请稍候重试");
            return;
        }

        if (!ChatHelper.checkNetworkAvailable(this)) {
            return;
        }

        String newGroupName = groupName.getText().toString();

        Long groupId = groupEntity.getId();
        Long userId = currentUser.getId();

        groupApi.updateGroup(newGroupName, groupId + "", userId + "")
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        // The local group row is renamed, and "1101" is posted, only when that row
                        // exists. The UpdateGroupEntivity with code 2001 is posted either way.
                        ImGroupEntivity groupEntivity = ImGroupEntivity.findById(ImGroupEntivity.class, groupId);
                        if (groupEntivity != null) {
                            groupEntivity.setName(newGroupName);
                            groupEntivity.save();
                            ToastUtils.show(validateEntivity.getInfo());
                            EventBus.getDefault().post("1101");
                        }


                        UpdateGroupEntivity updateGroupEntivity = new UpdateGroupEntivity();
                        updateGroupEntivity.setCode(2001);
                        updateGroupEntivity.setName(newGroupName);
                        updateGroupEntivity.setId(groupId + "");
                        EventBus.getDefault().post(updateGroupEntivity);
                        // groupEntity becomes the stored row, which is null when none exists. The
                        // click branches then fall back to the error toast.
                        groupEntity = groupEntivity;
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Defaults to 1 and is set by the mute switch listener just before setMessageReceive sends it.
     */
    private int receiveTipState = 1;

    /**
     * 设置群消息接收方式
     *
     * @param groupid
     */
    public void setMessageReceive(String groupid) {
        groupApi.setIgnore(groupid, 2 + "", receiveTipState + "", App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        ToastUtils.show(validateEntivity.getInfo());
                        Logger.debug("消息免打扰：" + validateEntivity.toString() + receiveTipState);
                        //接口返回成功
                        if (groupEntity != null) {
                            groupEntity.setReceiveTip(receiveTipState);
                            groupEntity.save();
                        } else {
                            Log.i(TAG, "onNext: null=");
                        }
                        // State 1 posts one notification string, and any other state posts the
                        // other.
                        if (receiveTipState == 1) {
                            EventBus.getDefault().post("通知");
                        } else {
                            EventBus.getDefault().post("免打扰");
                        }

                        // The group id parameter is used here, because the branch above allows
                        // groupEntity to be null.
                        List<MessageEntivity> data = MessageEntivity.find(MessageEntivity.class, "from_type=? and send_id=? and destid=?", "2", "" + App.getCurrentUserId(), groupid);
                        for (int i = 0; i < data.size(); i++) {
                            MessageEntivity entivity = data.get(i);
                            entivity.setIsreceive(receiveTipState);
                            entivity.save();
                        }

                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Log.i("info", "ex==" + e.getDisplayMessage() + e.getCode());
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    //取消置顶
    private void cancelTopChat(Long groupId) {
        // "2" marks the target as a group. The reply only produces a toast.
        UserEntivity currentUser = ChatHelper.getCurrentUser();
        groupApi.cancelTop(groupId + "", "2", currentUser.getId() + "")
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        ToastUtils.show(validateEntivity.getInfo());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    //置顶群
    public void setTopChat(String groupId) {
        ChatHelper.getCurrentUser();
        groupApi.setTop(groupId + "", "2", App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        ToastUtils.show(validateEntivity.getInfo());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Fills memberList and the adapter from the server's list. It also records the owner, the
     * member with role "1", for the announcement and rename screens.
     */
    private void showMembers(List<ImFriendEntivity> members) {

        long time = System.currentTimeMillis();
        for (int i = 0; i < members.size(); i++) {
            if (("1").equals(members.get(i).getRole())) {
                masterName = members.get(i).getName();
                masterHeadUrl = members.get(i).getHeadUrl();
            }
            // Groups under 19 members show the server's whole list and hide the see-all link.
            // Larger groups show the first 19 with the link visible, so 25 members put 19 in the
            // grid.
            if (members.size() < 19) {
                memberList = members;
                txt_look_users.setVisibility(View.GONE);
            } else {
                txt_look_users.setVisibility(View.VISIBLE);
                if (i < 19) {
                    memberList.add(members.get(i));
                }
            }
        }
        long times = System.currentTimeMillis();
        Logger.error("加载时间=="+(times-time));
        memberAdapter.setMembers(memberList);
    }

    /**
     * After the server accepts the new members, onMembersInvited reloads the grid and notifies the
     * chat screen.
     */
    private void addGroupMember(final String groupId, final String uids) {
        Logger.errorTag(TAG, "addGroupMember: ----" + groupId + "-----" + uids);
        groupApi.addGroupMember(groupId, uids, App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        onMembersInvited(uids, groupId);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + e.getDisplayMessage());
                    }
                });
    }

    /**
     * Reloads only when a group id is given. The toast and the EventBus notice are sent either
     * way.
     */
    private void onMembersInvited(String uids, String groupId) {

        if (groupId != null) {
            loadGroupMembers(groupId);
        }
        ToastUtils.show(getResources().getString(R.string.invite_send_success));
        EventBus.getDefault().post("群头像更新和标题通知群组聊天界面");
    }


    /**
     * On success, the local group data is removed with code 101, which removeGroupData turns into
     * handler message 1000.
     */
    private void deleteGroup(String groupId) {

        Logger.debug("删除群组：参数：groupId"+groupId+" 本人Id:"+currentUser.getId());
        groupApi.disbandGroup(groupId, currentUser.getId() + "")
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        deleteGroupLocally(101, groupId);
                        deleteResult = validateEntivity;
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }


    /**
     * On success, the local data is removed with code 100, which leads to handler message 1001 and
     * the exit result's toast.
     */
    private void exitGroup(String groupId) {
        groupApi.quitGroup(groupId + "", currentUser.getId() + "")
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ValidateEntivity validateEntivity = (ValidateEntivity) o;
                        deleteGroupLocally(100, groupId);
                        exitResult = validateEntivity;
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + e.getDisplayMessage());
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    private void deleteGroupLocally(final int what, final String groupid) {
        // Runs on the send executor. The local deletes happen off the UI thread, and the handler
        // brings the result back.
        ThreadPools.getSendExecutor().execute(() -> removeGroupData(groupid, what));
    }

    /**
     * Deletes the group row by id, plus this user's conversation entry and sent messages for it.
     * It then posts "1101" and the integer 1010, and picks handler message 1001 for leaving or
     * 1000 for disbanding.
     */
    private void removeGroupData(String groupid, int what) {
        ImGroupEntivity.deleteAll(ImGroupEntivity.class, "id=?", groupid);
        MessageEntivity.deleteAll(MessageEntivity.class, "from_type=? and send_id=? and destid=?", "2", App.getCurrentUserId(), groupid);
        ImMessage.deleteAll(ImMessage.class, "from_type=? and send_id=? and destid=?", "2", App.getCurrentUserId(), groupid);
        EventBus.getDefault().post("1101");
        EventBus.getDefault().post(1010);

        if (what == 100) {
            Message message = new Message();
            message.what = 1001;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1000;
            handler.sendMessage(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("UpdateGroup", groupUpdated);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group_mgr;
    }

    /**
     * Carries messages from background work and result handling to the thread that created it.
     * handleMessage acts only while its weak reference still returns the activity.
     */
    public class ActivityHandler extends Handler {
        WeakReference<ChatGroupMgrActivity> weakReference;

        public ActivityHandler(ChatGroupMgrActivity homeActivity) {
            weakReference = new WeakReference<ChatGroupMgrActivity>(homeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null) {
                switch (msg.what) {
                    // 1000 follows disbanding and 1001 follows leaving. Both bring MainActivity
                    // forward with FLAG_ACTIVITY_CLEAR_TOP and toast the stored server reply. 1002
                    // reloads the members.
                    case 1000:
                        Intent intent = new Intent(ChatGroupMgrActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        ToastUtils.show(deleteResult.getInfo());
                        break;
                    case 1001:
                        Intent i = new Intent(ChatGroupMgrActivity.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        ToastUtils.show(exitResult.getInfo());
                        break;
                    case 1002:
                        loadGroupMembers(groupId + "");
                        break;
                }
            }
        }
    }


}
