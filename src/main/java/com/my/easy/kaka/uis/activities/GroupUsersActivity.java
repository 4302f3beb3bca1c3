/*
 * Lists a group's members by name with a search box, loading them from ApiRepository when a
 * "groupId" extra is given. Members become CountrySortModel rows sorted with CountrySortComparator
 * and are kept in two lists: friends holds every member and filteredFriends the rows matching the
 * typed text. The adapter is pointed at whichever list is current. Typing filters locally, while
 * pressing Enter asks the server again and rebuilds the list. A row tap either returns the member
 * to the caller or opens their profile, and a creator can select a row to remove that member after
 * confirming.
 */
package com.my.easy.kaka.uis.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.SearchUserEntity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.adapters.FriendAdpter;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortComparator;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.uis.widgets.sidebar.SideBar;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ThreadPools;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupUsersActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, FriendAdpter.OnHeaderClickListener, FriendAdpter.OnSelectListener, FriendAdpter.OnItemEventListener {

    /**
     * Group whose members are shown; read from the "groupId" extra and passed to every member
     * request.
     */
    private String groupId;
    ApiRepository apiService;
    @BindView(R.id.list_friend)
    RecyclerView list_friend;

    @BindView(R.id.search_edit)
    EditText search_edit;

    @BindView(R.id.relative_noresult)
    LinearLayout relattive_noresult;

    @BindView(R.id.tv_content)
    TextView tvcontent;

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @BindView(R.id.friend_dialog)
    TextView friend_dialog;

    @BindView(R.id.friend_sidebar)
    SideBar friend_sidebar;

    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Same repository instance as apiService; loadGroupMembers uses this field, searchGroupMembers
     * the other.
     */
    private ApiRepository networkService;
    String uid = "";
    private FriendAdpter friendAdapter; // 好友展示适配器
    private int type = 0;
    private PinyinHelper pinyinHelper; // 中国人名的拼音帮助类
    private CountrySortComparator countryComparator; // 排序类
    private LetterIndexer sortKeyGenerator;
    /**
     * Full sorted member list; filterFriends reads from it and does not change it.
     */
    private List<CountrySortModel> friends = new ArrayList<>();
    /**
     * Rows matching the current search text, rebuilt by filterFriends on each keystroke and also
     * appended to by addMembers.
     */
    private List<CountrySortModel> filteredFriends = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private static final String TAG = "GroupUsersActivity";
    /**
     * From the "type" extra; 3 makes a row tap return the member to the caller instead of opening
     * the profile.
     */
    private int selectMode;
    /**
     * From the "iscreater" extra; the adapter is made selectable only when it is true, so
     * onSelected can offer removal.
     */
    private boolean isCreator;

    @Override
    protected String getTitleText() {

        return getString(R.string.str_comment_user);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selecte_groupfriend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ok.setVisibility(View.GONE);
        apiService = ApiRepository.getInstance();
        // Extras are read before setupViews, which needs isCreator for the adapter and groupId for
        // the first load.
        groupId = getIntent().getStringExtra("groupId");
        isCreator = getIntent().getBooleanExtra("iscreater", false);
        selectMode = getIntent().getIntExtra("type", 0);
        iv_back.setVisibility(View.GONE);
        tv_tips.setText(getString(R.string.cancel));
        networkService = ApiRepository.getInstance();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Posts a fixed string on EventBus each time this screen is destroyed, whether or not a
        // member was removed.
        EventBus.getDefault().post("群头像更新和标题通知群组聊天界面");
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        // The letter sidebar starts hidden. Its touch listener scrolls to the first row of the
        // touched letter and does nothing when getPositionForSection returns -1.
        friend_sidebar.setVisibility(View.GONE);
        friend_sidebar.setTextView(friend_dialog);
        countryComparator = new CountrySortComparator();
        sortKeyGenerator = new LetterIndexer();
        pinyinHelper = new PinyinHelper();

        search_edit.addTextChangedListener(this);

        ChatHelper.hideKeyboard(GroupUsersActivity.this, search_edit);

        friend_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = friendAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    //滑动到该位置
                    list_friend.getLayoutManager().scrollToPosition(position);
                }
            }
        });

        layoutManager = new LinearLayoutManager(getApplicationContext());
        list_friend.setLayoutManager(layoutManager);
        // A new list is handed to the adapter here; initData then sorts it and sets it again
        // before any members arrive.
        friends = new ArrayList<>();
        friendAdapter = new FriendAdpter(getApplicationContext(), friends);
        friendAdapter.setHeaderListener(this);
        // onSelected is wired only here, so the removal dialog is offered to the creator alone.
        if (isCreator) { // 是群主，可踢人
            friendAdapter.setSelectable(true);
            friendAdapter.setSelectListener(this);
        }
        friendAdapter.setHeaderHidden(true);
        list_friend.setAdapter(friendAdapter);

        list_friend.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1, getResources().getColor(R.color.black_divider)));

        initData();

        swipeRefreshWidget.setOnRefreshListener(this);
        // Enter in the search box runs a server search through keyListener, while typed text
        // filters locally through this activity's TextWatcher.
        search_edit.setOnKeyListener(keyListener);
        // 重设下拉刷新按钮位置
        swipeRefreshWidget.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }


    @OnClick({R.id.pre_v_back})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (friends == null) {
            friends = new ArrayList<>();
        }

        // Sorting and setting the adapter before the load shows the current list at once, which is
        // empty on first entry; members added later are sorted again in addMembers.
        Collections.sort(friends, countryComparator);
        Collections.sort(filteredFriends, countryComparator);
        friendAdapter.setFriends(friends);

        // Members come from the server when groupId is given. Otherwise ChatHelper reads them on
        // the send executor and they are added on the main thread, which the lists and the adapter
        // belong to.
        if (groupId != null) {
            loadGroupMembers(groupId);
        } else {
            ThreadPools.getSendExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final List<ImFriendEntivity> users = ChatHelper.getGroupFriends(groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addMembers(users);
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取群聊的成员
     */
    private void loadGroupMembers(final String gid) {
        // Fetches the members, drops the current user and adds the rest. An API error leaves the
        // list as it was.
        networkService.getGroupMember(gid, App.getCurrentUserId()).subscribe(new BaseObserver<SearchUserEntity>() {
            @Override
            public void onNext(SearchUserEntity searchUserEntity) {
                onSuccess(searchUserEntity);
            }

            public void onSuccess(SearchUserEntity searchUserEntity) {
                List<ImFriendEntivity> list = searchUserEntity.getInfo();
                if (list != null) {
                    // The current user is matched by getUserId, not getId, and only the first
                    // match is removed.
                    for (ImFriendEntivity friendEntivity : list) {
                        // 移除自己
                        if (App.getCurrentUserId().equals(friendEntivity.getUserId() + "")) {
                            list.remove(friendEntivity);    // 移除自己
                            // The loop must end right after the removal: continuing a for-each
                            // over a list changed this way would throw
                            // ConcurrentModificationException for list types such as ArrayList.
                            break;
                        }
                    }
                }
                if (list != null) {
                    addMembers(list);
                }
            }

            @Override
            protected void onApiError(ApiException ex) {
            }

        });
    }

    /**
     * 添加到自定义列表中
     *
     * @param users
     */
    private void addMembers(List<ImFriendEntivity> users) {
        // Converts each user once for each list, then sorts both lists in the comparator's order.
        // Afterwards the adapter shows the full friends list, even if a search filter was active.
        for (int index = 0; index < users.size(); index++) {
            friends.add(ChatHelper.toCountrySortModel(users.get(index), pinyinHelper, sortKeyGenerator));
            filteredFriends.add(ChatHelper.toCountrySortModel(users.get(index), pinyinHelper, sortKeyGenerator));
        }
        Collections.sort(friends, countryComparator);
        Collections.sort(filteredFriends, countryComparator);
        friendAdapter.setFriends(friends);
    }

    @Override
    public void onItemEvent(int position) {
    }

    public void onItemAction(int position) {
    }

    public void onItemChange(int position) {
    }

    @Override
    public void onSearchClick(int position) {
    }

    @Override
    public void onPhoneClick(int position) {
    }

    /**
     * 列表项点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Row positions run one ahead of friendAdapter.friends. In mode 3 the name and id go back
        // under "friendname" and "friendid" with result code 1212, which the caller must check
        // for.
        if (selectMode == 3) {  // 返回选中的成员
            Intent intent = new Intent();
            intent.putExtra("friendname", ChatHelper.getDisplayName(friendAdapter.friends.get(position - 1)));
            intent.putExtra("friendid", friendAdapter.friends.get(position - 1).getId());
            com.yuyh.library.utils.log.Logger.debug("@功能" + friendAdapter.friends.get(position - 1).getId() + "name:" + ChatHelper.getDisplayName(friendAdapter.friends.get(position - 1)));
            setResult(1212, intent);
            finish();
        } else { // 查看成员资料
            // Opens the member's profile with type 0, as GroupDetailsActivity does for its grid.
            Bundle bundle = new Bundle();
            bundle.putLong("id", friendAdapter.friends.get(position - 1).getId());
            bundle.putInt("type", 0);
            openPageWithBundle(PersonMsgActivity.class, bundle);
        }
    }

    @Override
    public void onNewFriendsClick(int position) {
        startActivity(new Intent(this, NewFriendsActivity.class));
    }

    @Override
    public void onGroupClick(int position) {
        // Header callback that opens ChoseGroupActivity with tag 1.
        Intent intent = new Intent(this, ChoseGroupActivity.class);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does not reload anything; it only stops the spinner.
        swipeRefreshWidget.setRefreshing(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Filters on every change using the whole trimmed text of the box, not just the changed
        // range in s.
        filterFriends(search_edit.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 过滤关键词
     *
     * @param query
     */
    private void filterFriends(String query) {
        // filteredFriends is cleared first. With no members, the early return leaves it empty and
        // the adapter keeps its previous list.
        filteredFriends.clear();
        if (friends == null || friends.size() <= 0) {
            return;
        }
        for (CountrySortModel item : friends) {
            String name = item.getName();
            if (StringUtils2.isEmpty(name)) {
                continue;
            }
            // Case-insensitive substring match: query "an" keeps "Anna" and "Dan". An empty query
            // keeps every member with a non-empty name, since every string contains the empty
            // string.
            if (name.toLowerCase().contains(query.toLowerCase())) {
                filteredFriends.add(item);
            }
        }
        // The adapter now shows filteredFriends, so positions given to onSelected refer to this
        // list.
        friendAdapter.setFriends(filteredFriends);
    }

    /******************************************************
     *  如果列表中有这个人则显示信息 否则显示无结果
     *****************************************************/

    private void searchGroupMembers() {
        // Runs when Enter is pressed. An empty keyword clears friends and reloads through
        // initData. Otherwise the members are fetched again and only those whose name contains the
        // keyword are kept, with case counting here, unlike filterFriends.
        showLoading("正在查询");

        final String keyword = search_edit.getText().toString().trim();
        if ("".equals(keyword)) {
            dismissLoading();
            relattive_noresult.setVisibility(View.GONE);
            friends.clear();

            initData();

        } else {
            // Unlike loadGroupMembers, this path does not remove the current user, so they can
            // appear among the matches.
            apiService.getGroupMember(groupId, App.getCurrentUserId()).subscribe(new BaseObserver<SearchUserEntity>() {
                @Override
                public void onNext(SearchUserEntity searchUserEntity) {
                    onSuccess(searchUserEntity);
                }

                public void onSuccess(SearchUserEntity searchUserEntity) {
                    List<ImFriendEntivity> list = searchUserEntity.getInfo();

                    List<ImFriendEntivity> tempList = new ArrayList<ImFriendEntivity>();

                    if (list != null && list.size() > 0) {

                        for (int i = 0; i < list.size(); i++) {
                            ImFriendEntivity friendEntity = list.get(i);
                            if (friendEntity.getName().contains(keyword)) {
                                tempList.add(friendEntity);
                            }
                        }
                        // With matches, the no-result panel is hidden and friends is replaced by
                        // the matches alone.
                        if (tempList.size() > 0) {
                            relattive_noresult.setVisibility(View.GONE);
                            friends.clear();

                            dismissLoading();
                            addMembers(tempList);
                        } else {
                            // With no match, the panel shows the keyword, and addMembers with an
                            // empty list leaves the visible list empty.
                            dismissLoading();
                            relattive_noresult.setVisibility(View.VISIBLE);
                            tvcontent.setText(keyword);
                            friends.clear();
                            addMembers(tempList);
                        }
                    } else {
                        // When the server returns no members, the panel is shown but the rows
                        // already on screen stay.
                        dismissLoading();
                        relattive_noresult.setVisibility(View.VISIBLE);
                        tvcontent.setText(keyword);
                    }
                }

                @Override
                protected void onApiError(ApiException ex) {
                    dismissLoading();
                    Logger.infoTag("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                }

            });
        }
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only the key-down half of Enter is handled and consumed, so one press runs one
            // search. Every other key returns false and reaches the EditText.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                searchGroupMembers();

                return true;
            }
            return false;
        }
    };

    /**
     * Called for a selected row when the user is the creator; asks for confirmation before
     * removing that member from the group. Cancel only closes the dialog.
     */
    @Override
    public void onSelected(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否将该成员踢出该群");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // position indexes the rows shown, which are filteredFriends while a filter is typed.
                // The row, its name and id are captured before the request, so the row removed once
                // the server answers is the one asked about.
                final CountrySortModel country = friendAdapter.friends.get(position);
                final String name = country.getName();
                final Long friendId = country.getId();
                Log.i(TAG, "onClick: " + groupId + "--" + friendId);
                // The removal request passes the group id, the member id, the current user and a
                // fixed 1. An API error changes nothing on screen.
                ApiRepository.getInstance().removeFromGroup(groupId, "" + friendId, App.getCurrentUserId(), 1).subscribe(new BaseObserver<ValidateEntivity>() {
                    @Override
                    public void onNext(ValidateEntivity user) {
                        onSuccess(user);
                    }

                    public void onSuccess(ValidateEntivity validateEntivity) {
                        showToast("已将" + name + "移除该群");
                        // The member is dropped from both lists so neither the full list nor an
                        // active filter still shows them.
                        friends.remove(country);
                        filteredFriends.remove(country);
                        friendAdapter.notifyDataSetChanged();
                        // Announces the removal on EventBus as the prefix string with the member
                        // id appended; for id 42 the event is the prefix followed by 42.
                        EventBus.getDefault().post("踢人出群_" + String.valueOf(friendId));
                    }

                    @Override
                    protected void onApiError(ApiException ex) {

                    }
                });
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
}
