/*
 * Shows a group's members in a searchable list, with members whose role is "1" placed first.
 * initView reads the group id, creator flag and list type from the intent, and initViews builds
 * the adapter before initData fills it through loadGroupMembers and addMembers. Typing filters the
 * rows already held through filterMembers, while Enter calls searchMembers, which fetches the
 * group again and rebuilds members from the name matches. When the creator flag is set, rows
 * become selectable and a selection leads to onSelected, which asks the server to remove that
 * member and updates the rows after it answers.
 */
package com.my.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.my.easy.kaka.uis.activities.ChoseGroupActivity;
import com.my.easy.kaka.uis.activities.NewFriendsActivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.adapters.FriendAdpter;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortComparator;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMemberListActivity extends BaseSwipeBackActivity implements TextWatcher, FriendAdpter.OnHeaderClickListener, FriendAdpter.OnSelectListener, FriendAdpter.OnItemEventListener {

    @BindView(R.id.list_friend)
    RecyclerView list_friend;
    @BindView(R.id.friend_sidebar)
    SideBar friend_sidebar;
    @BindView(R.id.friend_dialog)
    TextView friend_dialog;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.relattive_noresult)
    LinearLayout relattive_noresult;
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Read from the "groupId" intent extra; when null, initData skips the server and reads members
     * through ChatHelper instead.
     */
    private String groupId;
    /**
     * From the "iscreater" extra, default false; only when true does the adapter get a select
     * listener, so only then can onSelected be reached through it.
     */
    private boolean isCreator;
    /**
     * From the "type" extra, default 0. A value of 3 turns a row tap into a pick that returns the
     * member to the caller; any other value opens the member's profile.
     */
    private int listType;

    private FriendAdpter memberAdapter;

    /**
     * Rows shown when no filter is typed: non-owner members sorted by the comparator, with
     * ownerMembers put in front. initViews replaces it with a new list before the adapter is
     * built.
     */
    private List<CountrySortModel> members = new ArrayList<>();
    /**
     * Members with role "1" from the latest addMembers call; it is cleared at the start of each
     * call.
     */
    private List<CountrySortModel> ownerMembers = new ArrayList<>();
    /**
     * Results of filterMembers. addMembers also appends to it, but filterMembers clears it before
     * each use.
     */
    private List<CountrySortModel> filteredMembers = new ArrayList<>();

    ApiRepository groupService;

    private LetterIndexer nameSortKeyHelper;
    private PinyinHelper letterSectionHelper;

    private LinearLayoutManager layoutManager;
    private CountrySortComparator pinyinComparator;


    private ApiRepository searchService;

    List<ImFriendEntivity> friendList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.str_group_member_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ok.setVisibility(View.GONE);
        groupService = ApiRepository.getInstance();
        groupId = getIntent().getStringExtra("groupId");
        isCreator = getIntent().getBooleanExtra("iscreater", false);
        listType = getIntent().getIntExtra("type", 0);
        iv_back.setVisibility(View.VISIBLE);
        searchService = ApiRepository.getInstance();
        // Must run after the extras and searchService are set: initViews checks isCreator, and
        // initData reads groupId and may call searchService.
        initViews();


    }

    @Override
    protected void onDestroy() {
        // Posts a fixed string event on the default EventBus on every destroy, before
        // super.onDestroy, for subscribers elsewhere to act on.
        org.greenrobot.eventbus.EventBus.getDefault().post("群头像更新和标题通知群组聊天界面");
        super.onDestroy();
    }

    private void initViews() {
        // The letter sidebar is hidden, but its touch listener is still wired below.
        friend_sidebar.setVisibility(View.GONE);
        friend_sidebar.setTextView(friend_dialog);
        pinyinComparator = new CountrySortComparator();

        nameSortKeyHelper = new LetterIndexer();
        letterSectionHelper = new PinyinHelper();

        search_edit.addTextChangedListener(this);
        ChatHelper.hideKeyboard(this, search_edit);
        friend_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the first char of the touched letter to the adapter's first row in that
                // section; -1 means no row has it, so nothing scrolls.
                int position = memberAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list_friend.getLayoutManager().scrollToPosition(position);
                }
            }
        });
        layoutManager = new LinearLayoutManager(getApplicationContext());
        list_friend.setLayoutManager(layoutManager);
        members = new ArrayList<>();
        // The adapter must exist before initData runs, because initData calls
        // memberAdapter.setFriends.
        memberAdapter = new FriendAdpter(getApplicationContext(), members);

        memberAdapter.setHeaderListener(this);
        if (isCreator) {
            memberAdapter.setSelectable(true);
            memberAdapter.setSelectListener(this);
        }
        memberAdapter.setHeaderHidden(true);
        list_friend.setAdapter(memberAdapter);
        list_friend.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(),
                0, 1, getResources()
                .getColor(R.color.black_divider)));

        initData();
        // Enter on the search box runs the server search in searchMembers; plain typing goes
        // through onTextChanged instead.
        search_edit.setOnKeyListener(keyListener);

    }

    /**
     * Sorts what is already held, then loads members from the server when groupId is set.
     * Otherwise it reads them from ChatHelper on the send executor, with groupId still null, and
     * adds them on the main thread, which the lists and the adapter belong to.
     */
    private void initData() {
        if (members == null) {
            members = new ArrayList<>();
        }

        // On the first call from initViews both lists are still empty, so setFriends starts the
        // adapter on an empty list until the load finishes.
        Collections.sort(members, pinyinComparator);
        Collections.sort(filteredMembers, pinyinComparator);
        memberAdapter.setFriends(members);

        if (groupId != null) {
            loadGroupMembers(groupId);
        } else {
            ThreadPools.getSendExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    final List<ImFriendEntivity> group_members = ChatHelper.getGroupFriends(groupId);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            addMembers(group_members);
                        }
                    });
                }
            });
        }
    }

    private void loadGroupMembers(String groupId) {
        // Asks the server for the group's members for the current user and hands the reply to
        // onSearchResult. API errors are ignored, leaving the rows as they were.
        searchService.getGroupMember(groupId, App.getCurrentUserId()).subscribe(new BaseObserver<SearchUserEntity>() {
            @Override
            protected void onApiError(ApiException ex) {

            }

            @Override
            public void onNext(SearchUserEntity user) {
                onSearchResult(user);
            }

            public void onSearchResult(SearchUserEntity user) {
                List<ImFriendEntivity> users = user.getInfo();
                // the current user is left out of the member list
                if (users != null) {
                    for (ImFriendEntivity item : users) {
                        // Ids are compared as strings by appending "" to getUserId.
                        if (App.getCurrentUserId().equals(item.getUserId() + "")) {
                            users.remove(item);
                            // Advancing a for-each after removing from its list can throw
                            // ConcurrentModificationException, so the loop stops at the first
                            // match and only one entry is removed.
                            break;
                        }
                    }
                }
                if (users != null)
                    addMembers(users);
            }
        });
    }

    @Override
    public void onNewFriendsClick(int position) {
        startActivity(new Intent(context, NewFriendsActivity.class));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Type 3 is a pick: the chosen member's display name and id go back with result code 1212
        // and the screen closes. position is reduced by one before indexing memberAdapter.friends,
        // so position 1 maps to entry 0.
        if (listType == 3) {
            Intent intent = new Intent();
            intent.putExtra("friendname", ChatHelper.getDisplayName(memberAdapter.friends.get(position - 1)));
            intent.putExtra("friendid", memberAdapter.friends.get(position - 1).getId());
            Logger.debug("@功能" + memberAdapter.friends.get(position - 1).getId() + "name:" +
                    ChatHelper.getDisplayName(memberAdapter.friends.get(position - 1)));
            setResult(1212, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("id", memberAdapter.friends.get(position - 1).getId());
            bundle.putInt("type", 0);
            // Opens the tapped member's profile, passing the member id and type 0.
            openPageWithBundle(PersonMsgActivity.class, bundle);
        }

    }

    @Override
    public void onGroupClick(int group_position) {
        Intent intent = new Intent(context, ChoseGroupActivity.class);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @Override
    public void onSearchClick(int position) {
    }

    @Override
    @OnClick(R.id.pre_v_back)
    public void onClick(View view) {
        // Only the back bar is handled here; it closes the screen.
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
        }
    }


    /**
     * Appends to members rather than replacing it, so callers clear members first when they want a
     * fresh list. Each list gets its own converted model, and entries with role "1" go into
     * ownerMembers, which holds only this load's owners, instead of members.
     */
    private void addMembers(List<ImFriendEntivity> datas) {
        // ownerMembers is cleared on each call so owners from an earlier call do not pile up;
        // members is not cleared here.
        ownerMembers.clear();
        for (int i = 0; i < datas.size(); i++) {
            // Example: datas holds A with role "0" and B with role "1". filteredMembers gets A and
            // B, members gets A, ownerMembers gets B, and after the sort and addAll below members
            // is [B, A].
            filteredMembers.add(ChatHelper.toCountrySortModel(datas.get(i), letterSectionHelper, nameSortKeyHelper));
            if ("1".equals(datas.get(i).getRole())) {
                ownerMembers.add(ChatHelper.toCountrySortModel(datas.get(i), letterSectionHelper, nameSortKeyHelper));
            } else {
                members.add(ChatHelper.toCountrySortModel(datas.get(i), letterSectionHelper, nameSortKeyHelper));
            }
        }
        // Only the non-owners are sorted; ownerMembers keep the order the server sent them in.
        Collections.sort(members, pinyinComparator);
        Collections.sort(filteredMembers, pinyinComparator);
        // members with role "1" are shown at the top
        members.addAll(0, ownerMembers);
        memberAdapter.setFriends(members);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every keystroke, using the whole trimmed box text rather than the changed
        // range in s.
        filterMembers(search_edit.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void filterMembers(String key) {
        filteredMembers.clear();
        // When members is empty, the adapter keeps whatever list it already shows.
        if (members != null && members.size() > 0) {
            for (CountrySortModel model : members) {
                String name = model.getName();
                // Match is a case-insensitive substring test, and rows with empty names never
                // match. An empty key matches every named row, because any string contains "".
                // Example: key "an" matches "Dan" and "ANNA" but not "Bo".
                if (!StringUtils2.isEmpty(name)
                        && name.toLowerCase().contains(key.toLowerCase())) {
                    filteredMembers.add(model);
                }
            }
            // The adapter now shows filteredMembers, so positions passed to onItemClick and
            // onSelected index into the filtered rows.
            memberAdapter.setFriends(filteredMembers);
        }
    }


    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on the press of Enter, not its release, so one Enter runs one search;
            // returning true consumes the event.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                searchMembers();
                return true;
            }
            return false;
        }
    };

    private void searchMembers() {
        // The loading indicator is dismissed on every path below, including an API error.
        showLoading("正在查询");
        final String strName = search_edit.getText().toString().trim();
        if (!"".equals(strName)) {
            // Fetches all members again and filters them here; unlike filterMembers, this match on
            // getName is case-sensitive and does not skip the current user.
            groupService.getGroupMember(groupId, App.getCurrentUserId()).subscribe(new BaseObserver<SearchUserEntity>() {
                @Override
                public void onNext(SearchUserEntity user) {
                    onSearchResult(user);
                }

                public void onSearchResult(SearchUserEntity user) {
                    List<ImFriendEntivity> users = user.getInfo();
                    List<ImFriendEntivity> users_two = new ArrayList<>();
                    if (users != null && users.size() > 0) {
                        for (int i=0;i<users.size();i++){
                            ImFriendEntivity entivity=users.get(i);
                            String str_name=entivity.getName();
                            if(str_name.contains(strName)){
                                users_two.add(entivity);
                            }
                        }
                        // On a match, members is cleared first because addMembers appends to it.
                        if (users_two.size()>0){
                            relattive_noresult.setVisibility(View.GONE);
                            members.clear();
                            dismissLoading();
                            addMembers(users_two);
                        }else{
                            dismissLoading();
                            relattive_noresult.setVisibility(View.VISIBLE);
                            tvcontent.setText(strName);
                            members.clear();
                            addMembers(users_two);
                        }
                    } else {
                        dismissLoading();
                        relattive_noresult.setVisibility(View.VISIBLE);
                        tvcontent.setText(strName);
                    }
                }

                @Override
                protected void onApiError(ApiException ex) {
                    dismissLoading();
                    Logger.infoTag("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                }
            });


        } else {
            // Empty search text restores the full list: members is cleared and initData loads it
            // again.
            dismissLoading();
            relattive_noresult.setVisibility(View.GONE);
            members.clear();
            initData();
        }

    }

    @Override
    public void onItemEvent(int position) {
    }

    @Override
    public void onPhoneClick(int position) {

    }

    public void onMoreClick(int position) {

    }

    /**
     * Asks for confirmation before removing a member. position indexes the rows shown, which are
     * filteredMembers while a filter is typed.
     */
    @Override
    public void onSelected(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupMemberListActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否将该成员踢出该群");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // position is looked up when the dialog is confirmed, in whatever list the adapter
                // holds at that moment.
                final CountrySortModel entivity = memberAdapter.friends.get(position);
                final String name = entivity.getName();

                final Long memberId = entivity.getId();
                // Sends the removal request with the member id as a string, the current user id
                // and a fixed 1; API errors are ignored and the rows stay.
                ApiRepository.getInstance().removeFromGroup(groupId, memberId + "", App.getCurrentUserId(), 1)
                        .subscribe(new BaseObserver<ValidateEntivity>() {
                            @Override
                            protected void onApiError(ApiException ex) {

                            }

                            @Override
                            public void onNext(ValidateEntivity entivity) {
                                onRemoved(entivity);
                            }

                            public void onRemoved(ValidateEntivity entivity) {
                                showToast("已将" + name + "移除该群");
                                // The local row is dropped from the rows shown and from members only
                                // after the server answers. notifyDataSetChanged then redraws the
                                // whole list.
                                members.remove(memberAdapter.friends.remove(position));
                                memberAdapter.notifyDataSetChanged();
                                // After the rows change, posts an event string carrying the
                                // removed member's id for subscribers elsewhere.
                                org.greenrobot.eventbus.EventBus.getDefault().post("踢人出群_" + String.valueOf(memberId));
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
