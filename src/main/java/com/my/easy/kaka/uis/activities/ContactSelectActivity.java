/*
 * Lets the user pick friends, group members or groups from a sorted, letter-indexed list and hands
 * the chosen ids back to the launching activity. A caller builds an Option and passes it through
 * start; getTitleText reads it back via loadOptions, and initView then creates the adapter pair
 * for either group mode (TEAM) or the friend modes. It fills the list from the local database or,
 * for member modes with a team id, from the server, then wires search, the letter side bar and the
 * tip dialog. Selections collect in selectedFriends or selectedGroups, are mirrored in the
 * horizontal top strip, and drive the Ok button's state and label. Ok returns the ids at once or
 * first shows a send or confirm popup whose confirm does so, each time under the "RESULT_DATA"
 * extra with RESULT_OK.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.SearchUserEntity;
import com.my.easy.kaka.uis.adapters.SelectFriendsAdapter;
import com.my.easy.kaka.uis.adapters.SelectGroupTopAdapter;
import com.my.easy.kaka.uis.adapters.SelectGroupsAdapter;
import com.my.easy.kaka.uis.adapters.SelectTopAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortComparator;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.GroupSortComparator;
import com.my.easy.kaka.uis.widgets.sidebar.GroupSortModel;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SlideView;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人选择逻辑
 */
public class ContactSelectActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.recyclerViewTop)
    RecyclerView mRecyclerViewTop;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.slideview)
    SlideView slideview;

    /**
     * Layout manager of the main list in every mode, groups included; scrollToIndex reads its
     * visible range.
     */
    private android.support.v7.widget.LinearLayoutManager friendsLayoutManager; // 联系人列表布局管理器
    private SelectTopAdapter topFriendsAdapter; // 顶部联系人列表的适配器
    private SelectFriendsAdapter friendsAdapter; // 联系人列表的适配器(含搜索功能)
    private SelectGroupsAdapter groupsAdapter; // 群列表的适配器
    private SelectGroupTopAdapter topGroupsAdapter; // 顶部群列表的适配器
    private CountrySortComparator friendComparator; // A-Z排序
    private GroupSortComparator groupComparator; // 群列表A-Z排序
    private LetterIndexer sortLetterFormatter; // 排序字母
    private PinyinHelper characterParser; // 汉字转换成拼音
    /**
     * The tip dialog is built once in setupTipDialog, while the send dialog is rebuilt on each Ok
     * press so it reflects the current selection.
     */
    private com.my.easy.kaka.uis.dialogs.CommontCenterDialog sendDialog, tipDialog; // 发送对话框、提示框
    private com.lxj.xpopup.core.BasePopupView sendPopup, tipPopup; // 发送弹窗、提示弹窗

    /**
     * Passed to the adapters' selection calls; its size is read afterwards to show or hide the top
     * strip and to enable the Ok button.
     */
    private List<CountrySortModel> selectedFriends = new ArrayList<>(); // 所有选择
    /**
     * Full sorted friend list; filtered views are derived from it and restored to it when the
     * search is cleared or finds nothing.
     */
    private List<CountrySortModel> friendModels = new ArrayList<>();
    private List<ImFriendEntivity> friendEntities; // 好友实体
    private List<CountrySortModel> filteredFriends; // 搜索结果

    private List<GroupSortModel> selectedGroups = new ArrayList<>();
    private List<GroupSortModel> groupModels = new ArrayList<>();
    private List<GroupSortModel> filteredGroups;
    private List<ImGroupEntivity> groupEntities; // 群组实体

    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() { // 搜索key监听
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter on key-down runs the filter with the trimmed text and consumes the event;
            // blank text is consumed without filtering, and other keys pass through.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String filterStr = mSearchEdit.getText().toString().trim();
                if (!(null == filterStr || "".equals(filterStr))) {
                    filterContacts(filterStr);
                }
                return true;
            }
            return false;
        }
    };
    private ApiRepository apiManager;


    /**
     * 启动器
     */
    public static void start(Context context, Option options, int code) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATA", options);
        intent.setClass(context, ContactSelectActivity.class);
        ((Activity) context).startActivityForResult(intent, code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_select;
    }

    @OnClick(R.id.ok)
    public void success() {
        if (options.isShowDialog) {
            if (options.isShowConfirm) {
                tipPopup.show();
            } else {
                setupSendDialog();
                sendPopup.show();
            }
        } else {
            // Group ids in TEAM mode, friend ids otherwise; the list is cast to Serializable to
            // fit the extra.
            setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", (Serializable) (options.type == ContactSelectType.TEAM ? groupsAdapter.getSelectedIds() : friendsAdapter.getSelectedIds())));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        toggleSoftKeyboard(false);
        finish();
    }

    @Override
    protected String getTitleText() {
        loadOptions();
        if (options.type == ContactSelectType.TEAM) {
            return getString(R.string.select_group_list);
        } else {
            return getString(R.string.selecte_group_friend);
        }

    }

    private Option options;

    @Override
    protected void initView(Bundle savedInstanceState) {
        apiManager = ApiRepository.getInstance();
        refreshOkButton();
        setupAdapters();
        setupRecyclerViews();
        initData();
        setupSearch();
        setupSlideView();
        setupTipDialog();
    }

    /**
     * Ids removed from the friend list once it is loaded.
     */
    private ArrayList<String> itemFilter; // 选择过
    /**
     * Ids marked as already selected in the friend adapter once it is loaded.
     */
    private ArrayList<String> itemDisableFilter; // 不可选的

    private void loadOptions() {
        options = (Option) getIntent().getSerializableExtra("EXTRA_DATA");
        // Default tips follow the limits, e.g. maxSelectNum 9 gives "最多选择9人".
        if (TextUtils.isEmpty(options.maxSelectedTip)) {
            options.maxSelectedTip = "最多选择" + options.maxSelectNum + "人";
        }
        if (TextUtils.isEmpty(options.minSelectedTip)) {
            options.minSelectedTip = "至少选择" + options.minSelectNum + "人";
        }
        if (!options.showContactSelectArea) {
            mRecyclerViewTop.setVisibility(View.GONE);
        }
        itemFilter = options.itemFilter;
        itemDisableFilter = options.itemDisableFilter;
    }

    private void initData() {
        friendComparator = new CountrySortComparator();
        sortLetterFormatter = new LetterIndexer();
        characterParser = new PinyinHelper();
        groupComparator = new GroupSortComparator();
        // 群成员列表、删除群成员
        if ((options.type == ContactSelectType.TEAM_MEMBER || options.type == ContactSelectType.TEAM_MEMBER_DELETE) && !TextUtils.isEmpty(options.teamId)) {
            if (options.teamId != null) {
                loadGroupMembers(options.teamId);
            }
        } else if (options.type == ContactSelectType.TEAM) {
            loadTeamGroups();
        } else {
            // Local friends of the current user whose is_black column is "0".
            friendEntities = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", App.getCurrentUserId(), "0");
            addFriendModels(friendEntities);
        }
    }


    /**
     * @desc 适配器
     */
    private void setupAdapters() {
        // 群选群
        if (options.type == ContactSelectType.TEAM) {
            groupsAdapter = new SelectGroupsAdapter();
            topGroupsAdapter = new SelectGroupTopAdapter();
            groupsAdapter.setOnItemClickListener((adapter, view, position) -> onGroupItemClick(adapter, view, position));
            topGroupsAdapter.setOnItemClickListener((adapter, view, position) -> onGroupTopItemClick(adapter, view, position));
        } else {
            topFriendsAdapter = new SelectTopAdapter();
            friendsAdapter = new SelectFriendsAdapter();
            friendsAdapter.setOnItemClickListener((adapter, view, position) -> onFriendItemClick(adapter, view, position));
            topFriendsAdapter.setOnItemClickListener((adapter, view, position) -> onFriendTopItemClick(adapter, view, position));
        }
    }

    private void onGroupItemClick(BaseQuickAdapter adapter, View view, int position) {
        groupsAdapter.toggleSelection(position, selectedGroups, options.maxSelectNum);
        // 判断是否已经超过上限 弹出提示框
        if (SelectGroupsAdapter.limitReached) {
            tipPopup.show();
            return;
        }
        // 刷新顶部适配器
        if (selectedGroups.size() > 0) {
            mRecyclerViewTop.setVisibility(View.VISIBLE);
            topGroupsAdapter.setNewData(selectedGroups);
            // Past eight chips the strip scrolls to the newest one, e.g. the ninth selection
            // scrolls to index 8.
            if (selectedGroups.size() > 8) {
                mRecyclerViewTop.smoothScrollToPosition(selectedGroups.size() - 1);
            }
        } else {
            mRecyclerViewTop.setVisibility(View.GONE);
        }
        // 刷新确定按钮颜色
        refreshOkButton();
    }

    private void onGroupTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Removal goes through the top adapter with the full model list, then the bottom list is
        // redrawn so the row it belongs to shows its new state.
        topGroupsAdapter.removeItem(position, groupModels);
        if (selectedGroups.size() == 0) {
            mRecyclerViewTop.setVisibility(View.GONE);
        }
        // 刷新底部列表
        groupsAdapter.notifyDataSetChanged();
        refreshOkButton();
    }

    /**
     * 选择好友事件回调
     */
    private void onFriendItemClick(BaseQuickAdapter adapter, View view, int position) {
        friendsAdapter.toggleSelection(position, selectedFriends, options.maxSelectNum);
        // 判断是否已经超过上限 弹出提示框
        if (SelectFriendsAdapter.limitReached) {
            tipPopup.show();
            return;
        }
        // 刷新顶部适配器
        if (selectedFriends.size() > 0) {
            mRecyclerViewTop.setVisibility(View.VISIBLE);
            topFriendsAdapter.setNewData(selectedFriends);
            if (selectedFriends.size() > 8) {
                mRecyclerViewTop.smoothScrollToPosition(selectedFriends.size() - 1);
            }
        } else {
            mRecyclerViewTop.setVisibility(View.GONE);
        }
        // 刷新确定按钮颜色
        refreshOkButton();
    }


    /**
     * @desc 顶部Item被点击
     */
    private void onFriendTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same flow as the group case: remove through the top adapter, hide the strip when nothing
        // is left, redraw the list and refresh the button.
        topFriendsAdapter.removeSelected(position, friendModels);
        if (selectedFriends.size() == 0) {
            mRecyclerViewTop.setVisibility(View.GONE);
        }
        // 刷新底部列表
        friendsAdapter.notifyDataSetChanged();
        refreshOkButton();
    }

    /**
     * @desc 提示框
     */
    private void setupTipDialog() {
        // listMode is a static switch on the dialog class read when a dialog is built, so it is
        // set to 0 here and to 1 before each send dialog.
        CommontCenterDialog.listMode = 0;
        // One dialog serves two roles: a limit notice showing maxSelectedTip with a single
        // acknowledge button, or, with isShowConfirm, a confirm dialog showing mainContent whose
        // confirm returns the selected ids.
        tipDialog = new CommontCenterDialog(this, "", options.isShowConfirm ? options.mainContent : options.maxSelectedTip);
        if (!options.isShowConfirm) {
            tipDialog.hideCancelAndLine();
        }
        tipDialog.setConfirmText(options.isShowConfirm ? options.rightText : getString(R.string.str_group_know));
        tipDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                if (options.isShowConfirm) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", (Serializable) (options.type == ContactSelectType.TEAM ? groupsAdapter.getSelectedIds() : friendsAdapter.getSelectedIds())));
                    finish();
                }
            }

            @Override
            public void cancel() {

            }
        });
        tipPopup = new XPopup.Builder(this).asCustom(tipDialog);
    }

    private void setupRecyclerViews() {
        // 顶部选择好友的列表
        android.support.v7.widget.LinearLayoutManager layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        // The top strip scrolls horizontally, one chip per selected entry.
        layoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTop.setLayoutManager(layoutManager);
        if (options.type == ContactSelectType.TEAM) {
            mRecyclerViewTop.setAdapter(topGroupsAdapter);
        } else {
            mRecyclerViewTop.setAdapter(topFriendsAdapter);
        }

        // 下面要发送的好友列表
        friendsLayoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(friendsLayoutManager);
        if (options.type == ContactSelectType.TEAM) {
            mRecyclerView.setAdapter(groupsAdapter);
        } else {
            mRecyclerView.setAdapter(friendsAdapter);
        }
    }

    /**
     * @desc 选择发送对话框
     */
    private void setupSendDialog() {
        CommontCenterDialog.listMode = 1;
        // 群选群
        if (options.type == ContactSelectType.TEAM) {
            // The title depends on the count: one recipient uses send_to, more use
            // send_to_respectively.
            if (selectedGroups.size() == 1) {
                sendDialog = new CommontCenterDialog(this, getString(R.string.send_to), options.content, options.imageUrlSrc);
            } else
                sendDialog = new CommontCenterDialog(this, getString(R.string.send_to_respectively), options.content, options.imageUrlSrc);
            sendDialog.setGroupImgData(selectedGroups);
        } else {
            if (selectedFriends.size() == 1) {
                sendDialog = new CommontCenterDialog(this, getString(R.string.send_to), options.content, options.imageUrlSrc);
            } else
                sendDialog = new CommontCenterDialog(this, getString(R.string.send_to_respectively), options.content, options.imageUrlSrc);
            sendDialog.setImgData(selectedFriends);
        }
        sendDialog.setConfirmText(getString(R.string.send));
        sendDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                if (options.type == ContactSelectType.TEAM) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", (Serializable) groupsAdapter.getSelectedIds()));
                } else {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", (Serializable) friendsAdapter.getSelectedIds()));
                }
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        sendPopup = new XPopup.Builder(this).asCustom(sendDialog);
    }

    private void setupSlideView() {
        // Only letter touches act; the touch-down and touch-up hooks do nothing.
        slideview.setOnTouchListener((touchedLetter) -> onLetterTouched(touchedLetter));
        slideview.setTouchDown(() -> onSlideTouchDown());
        slideview.setTouchUp(() -> onSlideTouchUp());
    }

    private void onLetterTouched(String touchedLetter) {
        if (options.type == ContactSelectType.TEAM) {
            for (int i = 0; i < groupModels.size(); i++) {
                // Scans the full sorted list for the first row whose sortLetters equals the
                // touched letter, so a letter with no entries scrolls nothing.
                if (groupModels.get(i).sortLetters.equals(touchedLetter)) {
                    Logger.v("点击位置", touchedLetter + "onTouch: ===" + i);
                    scrollToIndex(i);
                    return;
                }
            }
        } else {
            for (int i = 0; i < friendModels.size(); i++) {
                if (friendModels.get(i).sortLetters.equals(touchedLetter)) {
                    Logger.v("点击位置", touchedLetter + "onTouch: ===" + i);
                    scrollToIndex(i);
                    break;
                }
            }
        }
    }

    private static void onSlideTouchDown() {

    }

    private static void onSlideTouchUp() {

    }

    /**
     * @desc 滚动到某行
     */
    private void scrollToIndex(int index) {
        // Rows at or above the first visible one, and rows below the screen, jump with
        // scrollToPosition; a visible row is scrolled by its child view's top offset so it lands
        // at the top, e.g. with first visible 10 and index 14 it reads child 4 and scrolls by that
        // child's top.
        int firstItemPosition = friendsLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = friendsLayoutManager.findLastVisibleItemPosition();
        if (index <= firstItemPosition) {
            mRecyclerView.scrollToPosition(index);
        } else if (index <= lastItemPosition) {
            int top = mRecyclerView.getChildAt(index - firstItemPosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(index);
        }
    }

    // 刷新确定按钮
    private void refreshOkButton() {
        // The button is always shown; with nothing selected it is disabled and dimmed to half
        // alpha.
        mOk.setVisibility(View.VISIBLE);
        mOk.setBackgroundResource(R.drawable.shape_nosure_bt);
        mOk.setTextColor(getResources().getColor(R.color.white));
        if (options.type == ContactSelectType.TEAM) {
            if (selectedGroups.size() == 0) {
                mOk.setEnabled(false);
                mOk.setAlpha(0.5f);
            } else {
                mOk.setEnabled(true);
                mOk.setAlpha(1f);
            }
            mOk.setText(buildOkText(selectedGroups.size()));
        } else {

            if (selectedFriends.size() == 0) {
                mOk.setEnabled(false);
                mOk.setAlpha(0.5f);
            } else {
                mOk.setEnabled(true);
                mOk.setAlpha(1f);
            }
            mOk.setText(buildOkText(selectedFriends.size()));
        }
    }

    // 拼接内容
    private String buildOkText(int selectNum) {
        String ok = getString(R.string.finish);
        // The count is appended in parentheses only from 1 upward: 0 gives just the finish text, 3
        // gives the finish text followed by "(3)".
        String selectedNumberText = selectNum < 1 ? "" : selectNum + "";
        StringBuilder interpolatedOkButtonText;
        interpolatedOkButtonText = new StringBuilder(ok)
                .append("".equals(selectedNumberText) ? "" : "(").append("".equals(selectedNumberText) ? "" : selectedNumberText).append("".equals(selectedNumberText) ? "" : ")");
        return interpolatedOkButtonText.toString();
    }

    /**
     * 获取群成员列表
     */
    private void loadGroupMembers(String tid) {
        // The response arrives through onNext as a SearchUserEntity whose info holds the team's
        // members; failures only show a toast.
        apiManager.getGroupMember(tid, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleSearchResult((SearchUserEntity) o);
            }

            public void handleSearchResult(SearchUserEntity entity) {
                Logger.i("获取群成员列表：" + entity.toString());
                List<ImFriendEntivity> info = entity.getInfo();
                friendEntities = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", App.getCurrentUserId(), "0");
                // When adding members, the local friend list is shown and each friend already in
                // the team is flagged with period "1" by matching ids against every member; in
                // delete mode the members themselves are listed.
                if (options.type != ContactSelectType.TEAM_MEMBER_DELETE) {
                    for (ImFriendEntivity currentEntity : friendEntities) {
                        for (int i = 0; i < info.size(); i++) {
                            if (currentEntity.getId().equals(info.get(i).getId())) {
                                currentEntity.setPeriod("1");
                            }
                        }
                    }
                    if (friendEntities != null) {
                        addFriendModels(friendEntities);
                    }
                } else {
                    addFriendModels(info);
                }
            }

            @Override
            protected void onApiError(ApiException e) {
                ContactSelectActivity.this.onRequestFailed();
            }
        });
    }

    private void onRequestFailed() {
        showToast(getString(R.string.get_friend_data_fail));
    }

    /**
     * 群选群
     */
    private void loadTeamGroups() {
        // Only groups of the current user with chat_status "1" are offered.
        groupEntities = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ? and chat_status =?", "" + App.getCurrentUserId(), "1");
        addGroupModels(groupEntities);
    }

    /**
     * @desc 填充群列表数据
     */
    private void addGroupModels(List<ImGroupEntivity> teamModels) {
        // Appends to groupModels rather than replacing it, then re-sorts with the group comparator
        // and hands that same list to the adapter.
        for (int i = 0; i < teamModels.size(); i++) {
            groupModels.add(ChatHelper.toGroupSortModel(teamModels.get(i), characterParser, sortLetterFormatter));
        }
        Collections.sort(groupModels, groupComparator);
        groupsAdapter.setNewData(groupModels);
    }

    /**
     * @desc 填充好友列表数据
     */
    private void addFriendModels(List<ImFriendEntivity> friendEntities) {
        // Each entity becomes a sort model carrying its pinyin-derived sortLetters; the list is
        // sorted A-Z and given to the adapter, then itemFilter ids are removed and
        // itemDisableFilter ids are marked as selected.
        for (int i = 0; i < friendEntities.size(); i++) {
            friendModels.add(ChatHelper.toCountrySortModel(friendEntities.get(i), characterParser, sortLetterFormatter));
        }
        Collections.sort(friendModels, friendComparator);
        friendsAdapter.setNewData(friendModels);
        friendsAdapter.removeByIds(itemFilter);
        // 不可选的
        friendsAdapter.setSelectedIds(itemDisableFilter);

    }

    @Override
    public void finish() {
        toggleSoftKeyboard(false);
        slideview.removePromptBox();
        super.finish();
    }

    protected void toggleSoftKeyboard(boolean show) {
        // Showing with no focused view forces a toggle; hiding only acts when a view holds focus,
        // since its window token is needed.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (show) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 设置搜索框
     */
    private void setupSearch() {
        mSearchEdit.setOnKeyListener(searchKeyListener);
        mSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the full list; any other text re-filters on every
                // change.
                if (StringUtils2.isEmpty(s.toString().trim())) {
                    if (options.type == ContactSelectType.TEAM) {
                        if (filteredFriends != null) {
                            filteredFriends.clear();
                        }
                        groupsAdapter.setNewData(groupModels);
                    } else {
                        if (filteredFriends != null) {
                            filteredFriends.clear();
                        }
                        friendsAdapter.setNewData(friendModels);
                    }
                } else {
                    String filterStr = mSearchEdit.getText().toString().trim();
                    filterContacts(filterStr);
                }
            }
        });
    }

    private void filterContacts(String str) {
        if (options.type == ContactSelectType.TEAM) {
            filteredGroups = new ArrayList<>();
            // Group search runs only when local group entities were loaded; a name matches if it
            // contains the text, or if its pinyin contains it ignoring case.
            if (groupEntities != null && groupEntities.size() > 0) {
                for (GroupSortModel g : groupModels) {
                    String name = g.getName();
                    if (name != null) {
                        if (name.contains(str) || PinyinHelper.getInstance().toPinyin(name).toLowerCase().contains(str.toLowerCase())) {
                            filteredGroups.add(g);
                        }
                    }
                }

                // No match shows a toast and falls back to the full list rather than an empty one.
                if (filteredGroups.size() == 0) {
                    ToastUtils.show(getString(R.string.group_was_not_queried));
                    groupsAdapter.setNewData(groupModels);
                } else {
                    groupsAdapter.setNewData(filteredGroups);
                }
            }
        } else {
            filteredFriends = new ArrayList<>();
            if (friendModels != null && friendModels.size() > 0) {
                for (int i = 0; i < friendModels.size(); i++) {
                    String nickOrName = ChatHelper.getNickOrName(friendModels.get(i));
                    String mobileNumber = ChatHelper.getMobileNumber(friendModels.get(i));
                    String remark = friendModels.get(i).getRemark();
                    // Friends match when the nickname or name, mobile number or remark contains
                    // the text as typed, or when the nickname's pinyin contains it ignoring case,
                    // e.g. "ZH" matches a name whose pinyin contains "zh".
                    if (nickOrName.contains(str) || mobileNumber.contains(str) || remark.contains(str) || PinyinHelper.getInstance().toPinyin(nickOrName).toLowerCase().contains(str.toLowerCase())) {
                        filteredFriends.add(friendModels.get(i));
                    }
                }
            }

            // As with groups, an empty result shows a toast and keeps the full list visible.
            if (filteredFriends.size() == 0) {
                ToastUtils.show(getString(R.string.no_inquiries_were_made_about_friend));
                friendsAdapter.setNewData(friendModels);
            } else {
                friendsAdapter.setNewData(filteredFriends);
            }
        }
    }

    /**
     * BUDDY and the two member modes pick people; TEAM picks groups and switches every adapter,
     * dialog and list branch to the group side.
     */
    public enum ContactSelectType {
        BUDDY,
        TEAM_MEMBER, // 群成员列表
        TEAM,
        TEAM_MEMBER_DELETE; // 删除群成员列表
    }

    /**
     * Serializable so the whole configuration can travel in the launching intent; loadOptions
     * fills both tip texts when they are empty.
     */
    public static class Option implements Serializable {

        /** 联系人选择类型 */
        public ContactSelectType type = ContactSelectType.BUDDY;
        /** 群ID，当按照群成员搜索时使用 */
        public String teamId = null;
        /** 标题 */
        public String title = "联系人选择器";
        /**发送框内容*/
        public String content = "";
        /**发送框内容图片地址*/
        public String imageUrlSrc = "";
        /** 多选 */
        public boolean multi = true;
        /** 最小选择人数 */
        public int minSelectNum = 1;
        /** 最小选择人数文字提示 */
        public String minSelectedTip = null;
        /** 最大选择人数 */
        public int maxSelectNum = 9;
        /** 最大选择人数文字提示 */
        public String maxSelectedTip = null;
        /** 是否显示顶部选择区域 */
        public boolean showContactSelectArea = true;
        /** 顶部已选择人员账号列表 */
        public ArrayList<String> alreadySelectedAccounts = null;
        /** 已有联系人列表【选择过的】 */
        public ArrayList<String> itemFilter = null;
        /** 已有联系人列表【不可选择的】 */
        public ArrayList<String> itemDisableFilter = null;
        /** 是否显示搜索框 */
        public boolean searchVisible = true;
        /** 是否允许选择为空 */
        public boolean allowSelectEmpty = false;
        /** 是否显示最大选择人数 */
        public boolean maxSelectNumVisible = false;
        /** 是否显示弹出框 */
        public boolean isShowDialog = true;
        /** 是否显示确认弹窗 */
        public boolean isShowConfirm = false;
       /** 确认弹窗按钮文字 */
        public String rightText = "";
        /** 确认弹窗内容*/
        public String mainContent = "";
        /** 是否修改右侧文字信息 */
        public boolean isChangeRightText = false;
    }

}
