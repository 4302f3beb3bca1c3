/*
 * Lets the user pick friends from the locally stored, non-blacklisted friend list, either to
 * create a new group (type 0) or to choose people for an existing group (type 1). initView starts
 * a background read of the friends and, for type 1, of group members cached in shared preferences.
 * It then posts a string event, and that event's main-thread handler builds the sorted list
 * through initData. Row clicks toggle selection flags on the sorted models, and the search box
 * re-queries and filters the friend list. The ok button joins the selected ids into a
 * comma-separated string, which feeds the create-group request, is returned to the caller, or is
 * sent as a single invitation when the group requires approval.
 */
package com.my.easy.kaka.uis.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.my.chat.ChatGroupsActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.adapters.FriendAdpter;
import com.my.easy.kaka.uis.dialogs.DialogFactory;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortComparator;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.uis.widgets.sidebar.SideBar;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.JsonUtils;
import com.my.easy.kaka.utils.ThreadPools;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own text watcher for the search box and as the adapter's click listener, so row taps
 * arrive in onItemClick.
 */
public class SelecteGroupFriendActivity extends BaseSwipeBackActivity implements TextWatcher, FriendAdpter.OnHeaderClickListener {

    private final static String TAG = SelecteGroupFriendActivity.class.getSimpleName();
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.list_friend)
    RecyclerView list_friend;
    @BindView(R.id.friend_dialog)
    TextView friend_dialog;
    @BindView(R.id.friend_sidebar)
    SideBar friend_sidebar;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.notification)
    TextView notification;


    /**
     * Friends currently shown; replaced by the full query result or by a search-filtered copy
     * before each initData call.
     */
    private List<ImFriendEntivity> friendList;
    ApiRepository chatApi;
    String uid = "";
    private boolean isCreator;
    private List<ImFriendEntivity> groupMembers = new ArrayList<>();//群中成员
    /**
     * When 1 in type 0, one selected friend is enough to enable ok and the minimum-members notice
     * stays hidden; otherwise two are required.
     */
    private int goGroup;
    private String groupId;
    private List<CountrySortModel> sortedFriends;
    /**
     * Only rebuilt in type 0, from the isSelecte flags of sortedFriends after each click.
     */
    private List<CountrySortModel> selectedFriends = new ArrayList<>();
    private FriendAdpter friendAdapter;
    private CountrySortComparator pinyinComparator;
    private PinyinHelper sectionHelper;
    private LetterIndexer pinyinHelper;
    /**
     * Friend id passed in by the caller. It is hidden from the list when there are no cached group
     * members, and it is appended to the submitted id string whenever it is non-null.
     */
    private String destId;
    private boolean isVerify;
    /**
     * 0 means create a new group; 1 reads isCreater, isVerify and groupId from the intent and
     * returns or invites instead of creating.
     */
    private int type = 0;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.selecte_group_friend);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        // Group-related extras are read only in type 1; in type 0, isCreator, isVerify and groupId
        // keep their defaults.
        if (type == 1) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("isCreater"))
                    isCreator = intent.getBooleanExtra("isCreater", false);
                if (intent.hasExtra("isVerify"))
                    isVerify = intent.getBooleanExtra("isVerify", false);
                if (intent.hasExtra("groupId"))
                    groupId = intent.getStringExtra("groupId");
            }
        }
        goGroup = getIntent().getIntExtra("goGroup", 0);
        destId = getIntent().getStringExtra("destid");
        ok.setVisibility(View.VISIBLE);
        Log.i(TAG, "initViews: friendid==" + destId + "\n" + goGroup + "\n" + type);
        chatApi = ApiRepository.getInstance();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh does no reload here; it only clears the spinner at once.
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        ChatHelper.hideKeyboard(this, null);
        showLoading("正在拉取好友列表");
        // The database and preference reads run off the main thread, and the result is handed back
        // through EventBus rather than a callback.
        ThreadPools.getSendExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    // Group members are expected as a JSON array under key data in the User
                    // preferences; a null parse result leaves groupMembers as the empty list.
                    SharedPreferences mshare = getSharedPreferences("User", MODE_PRIVATE);
                    String users = mshare.getString("data", "");
                    Logger.d("从sp中读取群中好友：" + users);
                    ArrayList<ImFriendEntivity> us = JsonUtils.jsonToList(users, ImFriendEntivity.class);
                    if (us != null)
                        groupMembers = us;
                }
                // Only friends of the current user whose is_black column is 0 are loaded.
                friendList = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?",
                        App.getCurrentUserId(), "0");
                // This exact string is what getStringevent matches to know the load is done.
                EventBus.getDefault().post("读取完毕了");
            }
        });

        // Runs on the main thread before the posted event can be delivered there, so the adapter,
        // comparator and pinyin helpers exist when initData first runs.
        initListeners();
    }

    /**
     * Rebuilds sortedFriends as a new list from friendList and pushes it to the adapter. Without
     * cached group members, the friend whose id equals destId is dropped. With members, every
     * friend is kept, and any friend whose id matches a member's currentid gets period set to "1".
     * For example, members with currentid 7 and 9 mark friends 7 and 9, while friend 4 stays
     * unmarked.
     */
    private void initData() {
        sortedFriends = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            if (groupMembers == null || groupMembers.size() == 0) {
                if (!(friendList.get(i).getId() + "").equals(destId))
                    sortedFriends.add(ChatHelper.toCountrySortModel(friendList.get(i), sectionHelper, pinyinHelper));
            } else {
                int size = groupMembers.size();
                for (int i1 = 0; i1 < size; i1++) {
                    String friendId = groupMembers.get(i1).getCurrentid() + "";
                    String mBid = friendList.get(i).getId() + "";
                    Log.e(TAG, "initData:  friendId---" + friendId + "--mBid---" + mBid);
                    if (friendId.equals(mBid)) friendList.get(i).setPeriod(1 + "");
                }
                sortedFriends.add(ChatHelper.toCountrySortModel(friendList.get(i), sectionHelper, pinyinHelper));
            }
        }
        // Sorts with the comparator created in initListeners before the adapter sees the list.
        Collections.sort(sortedFriends, pinyinComparator);
        friendAdapter.setFriends(sortedFriends);
        // Type 0 restarts with nothing selected, so ok is dimmed and disabled again after every
        // rebuild, including each search keystroke.
        if (type == 0) {
            selectedFriends.clear();
            ok.setAlpha(0.5f);
            ok.setEnabled(false);
            if (goGroup != 1) notification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStringevent(String event) {
        if (event.equals("读取完毕了")) {
            dismissLoading();
            initData();
        }
    }

    private void initListeners() {
        // The letter sidebar is hidden, though its listener below still maps a touched letter to
        // the first adapter position of that section and scrolls there when one exists.
        friend_sidebar.setVisibility(View.GONE);
        pinyinComparator = new CountrySortComparator();
        pinyinHelper = new LetterIndexer();
        sectionHelper = new PinyinHelper();
        search_edit.addTextChangedListener(this);
        if (type == 0) {
            tvTitle.setText("创建群组");
            if (goGroup != 1) notification.setVisibility(View.VISIBLE);
            ok.setAlpha(0.5f);
            ok.setEnabled(false);
        }
        friend_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = friendAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list_friend.getLayoutManager().scrollToPosition(position);
                }
            }
        });

        list_friend.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        sortedFriends = new ArrayList<>();
        // Starts with an empty list; the real data arrives through setFriends in initData.
        friendAdapter = new FriendAdpter(getApplicationContext(), sortedFriends, 1);
        friendAdapter.setHeaderListener(this);
        friendAdapter.setHeaderHidden(true);
        list_friend.setAdapter(friendAdapter);
        list_friend.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1,
                getResources().getColor(R.color.black_divider)));

        search_edit.setOnKeyListener(searchKeyListener);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicked positions are taken as one ahead of sortedFriends indices, so position 1 toggles
        // the first friend. The toggle flips isSelecte and refreshes the adapter with the same
        // list.
        position -= 1;
        if (sortedFriends.get(position).isSelecte) {
            sortedFriends.get(position).isSelecte = false;
        } else {
            sortedFriends.get(position).isSelecte = true;
        }

        friendAdapter.setFriends(sortedFriends);
        // Selection tracking and the ok-button rules apply only to type 0. In type 1, ok is never
        // disabled here, and the selection is read from the flags when ok is pressed.
        if (type == 0) {
            selectedFriends.clear();
            int size = sortedFriends.size();
            for (int i = 0; i < size; i++) {
                if (sortedFriends.get(i).isSelecte) {
                    selectedFriends.add(sortedFriends.get(i));
                    Log.i("info", "====" + selectedFriends.size());
                }
            }

            // A new group needs at least two selected friends, with the notice shown until then;
            // with goGroup 1 a single friend suffices. For example, one selection keeps ok at half
            // opacity unless goGroup is 1.
            if (goGroup != 1) {
                if (selectedFriends.size() >= 2) {
                    notification.setVisibility(View.GONE);
                    ok.setAlpha(1f);
                    ok.setEnabled(true);
                } else {
                    ok.setAlpha(0.5f);
                    ok.setEnabled(false);
                    notification.setVisibility(View.VISIBLE);
                }
            } else {
                if (selectedFriends.size() >= 1) {
                    ok.setAlpha(1f);
                    ok.setEnabled(true);
                } else {
                    ok.setAlpha(0.5f);
                    ok.setEnabled(false);
                }
            }
        }

    }

    @Override
    public void onNewFriendsClick(int position) {
        startActivity(new Intent(this, NewFriendsActivity.class));
    }

    @Override
    public void onGroupClick(int position) {
        Intent intent = new Intent(this, ChoseGroupActivity.class);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @Override
    public void onSearchClick(int position) {

    }

    @Override
    public void onPhoneClick(int position) {

    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ok:
                // Builds the id list from the isSelecte flags rather than from selectedFriends, so
                // type 1 selections are included too.
                uid = "";
                if (sortedFriends != null && sortedFriends.size() > 0) {
                    for (int i = 0; i < sortedFriends.size(); i++) {
                        if (sortedFriends.get(i).isSelecte) {
                            uid += sortedFriends.get(i).getId() + ",";
                        }
                    }
                }
                // Selected ids 5 and 9 with destId 3 give "5,9,3". With destId null, the trailing
                // comma of "5,9," is cut below to give "5,9".
                if (destId != null) uid = uid + destId;
                if (uid.length() > 0 && uid.endsWith(","))
                    uid = uid.substring(0, uid.length() - 1);
                Logger.d("选择的人数onClick: selecteUid=" + uid);
                if (type == 0) {
                    // Result 0 passes the entered text to createGroup; result 1 only shows the
                    // p_input_group string.
                    DialogFactory.showCreateGroupDialog(this, new DialogFactory.GroupCreateListener() {
                        @Override
                        public void onResult(int position, String edit) {
                            switch (position) {
                                case 0:
                                    createGroup(edit);
                                    break;
                                case 1:
                                    ToastUtils.show(getResources().getString(R.string.p_input_group));
                                    break;
                            }
                        }
                    });
                } else {
                    // An empty id string skips the checks and is returned to the caller as is.
                    if (uid.length() != 0) {
                        int selecteSize = uid.split(",").length;
                        // When a non-creator invites into a group with verification on, only one
                        // id is allowed, and it goes through an approval request instead of being
                        // returned. For example, "5,9" splits into 2 and is refused.
                        if (!isCreator && isVerify) {
                            if (selecteSize > 1) {
                                ToastUtils.show("该群已开启进群审核功能,每次只能邀请一名好友");
                                return;
                            }
                            showInviteDialog(uid);
                            return;
                        }
                    }
                    // Otherwise the joined ids go back to the starting activity under the uids
                    // extra with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("uids", uid);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    /**
     * Asks for a note before inviting. An empty or blank note keeps the dialog open, and the
     * dialog is dismissed before the request starts.
     */
    private void showInviteDialog(String friendId) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(context, R.layout.dialog_input_invite, null);
        EditText inputEdit = view.findViewById(R.id.edit_input);
        TextView senBtn = view.findViewById(R.id.tv_send);
        senBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.show("请输入邀请备注");
                    return;
                }
                dialog.dismiss();
                sendInvite(friendId, reason);
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    private void sendInvite(String friendId, String reason) {
        // Without a group id, no request is sent and the user is told to leave and retry.
        if (groupId == null || groupId.length() == 0) {
            ToastUtils.show("群组id异常,请退出重试");
            return;
        }
        ToastUtils.show(getString(R.string.sending));
        chatApi.addGroupMemberApply(groupId, friendId, App.getCurrentUserId(), reason)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleValidate((ValidateEntivity) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        dismissLoading();
                        ToastUtils.show("邀请失败，请重试");
                    }

                    public void handleValidate(ValidateEntivity entivity) {
                        dismissLoading();
                        Logger.d("邀请好友：：：" + entivity.toString());
                        // The screen closes only when the returned info text contains the marker
                        // checked here; any other reply leaves it open with no message.
                        if (entivity.getInfo().contains("完成")) {
                            ToastUtils.show(getString(R.string.Invitation_is_successful));
                            finish();
                        }
                    }
                });
    }

    private void createGroup(final String edit) {
        showLoading(null);
        // Captured before the request so the saved group can be stamped with the current user's
        // id.
        final UserEntivity currentUser = ChatHelper.getCurrentUser();
        Log.i(TAG, "createGroup: " + uid + "-" + edit);
        chatApi.createGroup(edit, uid, App.getCurrentUserId() + "")
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleGroup((ImGroupEntivity) o);
                    }

                    public void handleGroup(ImGroupEntivity entivity) {
                        Logger.d("创建群组：：" + entivity.toString());
                        // Sets the current user's id as both currentid and creator id on the
                        // returned group and saves it locally before the toast and navigation.
                        entivity.setCurrentid(currentUser.getId());
                        entivity.setCreaterId(currentUser.getId());
                        entivity.save();
                        ToastUtils.show(getResources().getString(R.string.create_group_success));
                        dismissLoading();
                        if (type == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("groupSeri", entivity);
                            bundle.putLong("groupid", entivity.getId());
                            MsgEntity msgEntity = new MsgEntity();
                            msgEntity.setMsgString(getString(R.string.gropiscreate));
                            String msg = new Gson().toJson(msgEntity);
                            // The message id joins "2", the new group id, the current user id and
                            // the current time with dashes. Long.parseLong throws
                            // NumberFormatException if the current user id is not numeric.
                            MessageEntivity creatGmsg = ImMessageUtils.toMessageEntivity(
                                    ChatHelper.createMessage(1, 1, 0, 21,
                                            "2-" + String.valueOf(entivity.getId()) + "-" + App.getCurrentUserId() + "-" + System.currentTimeMillis(),
                                            Long.parseLong(App.getCurrentUserId()),
                                            2, entivity.getId(), msg, 34,
                                            System.currentTimeMillis(), System.currentTimeMillis(), 0, null,
                                            0.0F, entivity.getHeadUrl()), 2);
                            // The creation message is posted on the default bus. Then
                            // ChatGroupsActivity opens with the serialized group, its id and
                            // newgroup set to 22, and this screen finishes.
                            EventBus.getDefault().post(creatGmsg);
                            bundle.putInt("newgroup", 22);
                            openPageWithBundle(ChatGroupsActivity.class, bundle);
                            finish();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        dismissLoading();
                        ToastUtils.show("创建失败，请重试");
                        Log.i("-----", "--001ex.getDisplayMessage()--" + e.getDisplayMessage());
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Enter-key search: a blank query is consumed and ignored. Otherwise friends are reloaded and
     * kept when mobile, remark, name or nick name contains the text, case-sensitively, and the
     * list is rebuilt. Returning true stops further handling of the key.
     */
    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                String text = search_edit.getText().toString().trim();
                if ((text == null || "".equals(text.toString()))) {
                    return true;
                }
                friendList = new ArrayList<>();
                List<ImFriendEntivity> friends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?",
                        App.getCurrentUserId(), "0");
                if (friends != null && friends.size() > 0) {
                    for (int i = 0; i < friends.size(); i++) {
                        if ((friends.get(i).getMobile() != null && friends.get(i).getMobile().contains(text))
                                || (friends.get(i).getRemark() != null && friends.get(i).getRemark().contains(text))
                                || (friends.get(i).getName() != null && friends.get(i).getName().contains(text))
                                || (friends.get(i).getNickName() != null && friends.get(i).getNickName().contains(text))) {
                            friendList.add(friends.get(i));
                        }
                    }
                }
                initData();
                return true;
            }
            return false;
        }
    };

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering also runs on every edit. Clearing the box reloads the full friend list, and
        // any other text keeps only friends whose mobile, remark, name or nick name contains it;
        // for example, "li" keeps a friend with nick name "Alice" but not "LISA".
        String text = search_edit.getText().toString().trim();
        if ((text == null || "".equals(text.toString()))) {
            friendList = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?",
                    App.getCurrentUserId(), "0");
            initData();
            return;
        }
        friendList = new ArrayList<>();
        List<ImFriendEntivity> friends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?",
                App.getCurrentUserId(), "0");
        if (friends != null && friends.size() > 0) {
            for (int i = 0; i < friends.size(); i++) {
                if ((friends.get(i).getMobile() != null && friends.get(i).getMobile().contains(text))
                        || (friends.get(i).getRemark() != null && friends.get(i).getRemark().contains(text))
                        || (friends.get(i).getName() != null && friends.get(i).getName().contains(text))
                        || (friends.get(i).getNickName() != null && friends.get(i).getNickName().contains(text))) {
                    friendList.add(friends.get(i));
                }
            }
        }
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated view fields and click handler to this activity's views after the
        // base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selecte_groupfriend;
    }
}
