/*
 * Lists the current user's groups from the local database, filters them through a search box and
 * opens the chat of the chosen group. loadGroups runs the query on a background thread, stores the
 * result in allGroups and posts the string "1117" on EventBus; onEventMainThread then copies
 * allGroups into groupItems and gives it to the adapter, unless search text is present. The search
 * watcher filters allGroups by name or pinyin into groupItems, and onItemClick reads the clicked
 * group from groupItems by position. EventBus registration in initView is paired with
 * unregistering in onDestroy.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.chat.ChatGroupsActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.adapters.GroupAdpter;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 选择群聊天 Activity
 */
public class ChoseGroupActivity extends BaseSwipeBackActivity implements GroupAdpter.OnItemClickListener {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.tv_tips)
    TextView tvBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.group_list)
    RecyclerView groupList;

    @BindView(R.id.nocircle)
    LinearLayout nocircle;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    /**
     * List most recently given to the adapter; it is replaced on reload and refilled in place on a
     * search hit.
     */
    private List<ImGroupEntivity> groupItems = new ArrayList<>();
    private GroupAdpter groupAdapter;
    /**
     * Result of the latest search, rebuilt for every non-empty search text.
     */
    private List<ImGroupEntivity> filteredGroups;
    /**
     * Written by the background query thread and read on the main thread; volatile makes the
     * reader see the new list reference.
     */
    private volatile List<ImGroupEntivity> allGroups = new ArrayList<>();
    /**
     * When this is null, loadGroups does nothing and the list stays empty.
     */
    private UserEntivity currentUser;

    @Override
    protected String getTitleText() {
        // An intent extra "tag" of 1 selects the group-chat title; any other value, or no extra,
        // gives the select-group title.
        int anInt = getIntent().getIntExtra("tag", 0);
        if (anInt == 1) {
            return getString(R.string.group_group);
        }
        return getResources().getString(R.string.select_group);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        preTvTitle.setText(getString(R.string.group));
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdpter(this);
        groupAdapter.setOnItemClickListener(this);
        groupList.setAdapter(groupAdapter);
        currentUser = ChatHelper.getCurrentUser();
        groupList.addItemDecoration(new DividerItemDecorationUtils(this, 0, 1, this.getResources().getColor(R.color.black_divider)));
        // Loading has to follow the adapter setup and the currentUser lookup, because the query
        // reads currentUser and the reply event feeds groupAdapter.
        loadGroups();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the search text reloads the full list from the database rather than
                // restoring a cached copy.
                if (StringUtils2.isEmpty(editable.toString().trim())) {
                    loadGroups();

                } else {

                    filteredGroups = new ArrayList<>();
                    String pattern = searchEdit.getText().toString().trim();
                    if (pattern == null || "".equals(pattern.toString())) {
                        return;
                    }
                    List<ImGroupEntivity> source = allGroups;
                    if (source != null && source.size() > 0) {
                        // Each group matches first on a case-sensitive substring of its name, then
                        // on the lower-cased string PinyinHelper returns for the name, so a name
                        // can match through its pinyin form even when the typed text is not in the
                        // name itself.
                        for (int m = 0; m < source.size(); m++) {

                            String content = source.get(m).getName();

                            //按名称模糊查询
                            if (content.contains(pattern)) {
                                filteredGroups.add(source.get(m));
                            } else if (PinyinHelper.getInstance().toPinyin(content).toLowerCase().contains(pattern.toLowerCase())) {//按汉语拼音简写查询
                                filteredGroups.add(source.get(m));
                            }
                        }
                    }
                    // An empty result only shows a toast and leaves the previous list on screen,
                    // with groupItems unchanged.
                    if (filteredGroups.size() == 0) {
                        ToastUtils.show(getString(R.string.group_was_not_queried));
                    } else {
                        // groupItems is refilled in place, and the adapter then receives that same
                        // list object.
                        groupItems.clear();
                        groupItems.addAll(filteredGroups);
                        groupAdapter.setData(groupItems);
                    }
                }
            }
        });

    }

    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position is an index into groupItems, so groupItems has to hold the list the adapter
        // is showing.
        ImGroupEntivity groupEntivity = groupItems.get(position);

        long num = 0;
        // Looks up the stored message record for this group with from_type "2" and the current
        // user's send_id; the first row's count is passed on, and it stays 0 when no row exists.
        List<MessageEntivity> msgList = MessageEntivity.find(MessageEntivity.class, "from_type=? and destid =? and send_id =?", "2", groupEntivity.getId() + "", App.getCurrentUserId());
        if (null != msgList && msgList.size() > 0) {
            num = msgList.get(0).getMessageNum();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("groupSeri", groupEntivity);
        bundle.putLong("groupid", groupEntivity.getId());
        bundle.putLong("fromid", groupEntivity.getCreaterId());
        // msgCount is always added as text, while the long "num" extra is added only when the
        // count is positive.
        bundle.putString("msgCount", num + "");
        if (num > 0) {
            bundle.putLong("num", num);
        }

        openPageWithBundle(ChatGroupsActivity.class, bundle);
    }


    //加载群聊列表数据
    private void loadGroups() {
        if (currentUser != null) {
            ChoseGroupActivity activity = ChoseGroupActivity.this;
            // The database query runs off the main thread, and its result comes back through the
            // EventBus post in queryGroups.
            new Thread(() -> activity.queryGroups()).start();
        }
    }

    private void queryGroups() {
        // A new list reference is assigned instead of changing the old list, so the main thread
        // sees either the old list or the complete new one.
        this.allGroups = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ?", currentUser.getId() + "");
        // "1117" is the signal that onEventMainThread checks for; it ignores any other String
        // event.
        EventBus.getDefault().post("1117");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String context) {
        if ("1117".equals(context)) {
            // While search text is present, the reloaded list is kept for searching and the view stays.
            if (!StringUtils2.isEmpty(searchEdit.getText().toString().trim())) {
                return;
            }
            // Taking a copy means that later search refills of groupItems leave allGroups
            // unchanged.
            groupItems = new ArrayList<>(allGroups);
            if (groupItems.size() == 0) {
                // With an empty result only the placeholder is shown; the adapter is not given the
                // empty list.
                nocircle.setVisibility(View.VISIBLE);
            } else {
                nocircle.setVisibility(View.GONE);
                groupAdapter.setData(groupItems);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in initView, so no event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chosegroup;
    }
}
