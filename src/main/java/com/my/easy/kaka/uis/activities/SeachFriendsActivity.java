/*
 * Search screen that runs in one of two modes, chosen by the "tag" extra. In "group" mode the hint
 * changes, the user list is hidden, the user's local groups are loaded on a background thread, and
 * a ListView adapter over groupList offers join requests and opens group chats. Otherwise the
 * group ListView is hidden and input is limited to numbers. In both modes, pressing Enter calls
 * search, which queries users through ApiRepository. Results replace friends and feed
 * SearchFriendAdpter; tapping a result opens PersonMsgActivity unless it is the current user.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.chat.ChatGroupsActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.AddFriendEntity;
import com.my.easy.kaka.entities.GroupBean;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.adapters.SearchFriendAdpter;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeachFriendsActivity extends BaseSwipeBackActivity implements SearchFriendAdpter.OnItemClickListener {
    @BindView(R.id.activity_seach_friends)
    LinearLayout activitySeachFriends;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.friends_list)
    RecyclerView friendsList;
    @BindView(R.id.relative_noresult)
    LinearLayout relativeNoresult;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.txt_clean)
    TextView txt_clean;

    private SearchFriendAdpter adapter;
    /**
     * Holds the latest search result; it is the same list given to the adapter, so onItemClick can
     * index it by adapter position.
     */
    List<ImFriendEntivity> friends;
    ApiRepository api;

    private String group;

    private List<ImGroupEntivity> groups;// Locally stored groups of the current user

    @BindView(R.id.listview)
    ListView listView;
    CommonAdapter<GroupBean.InfoBean> groupAdapter;
    /**
     * Backing data for groupAdapter; each entry's ismygroup value decides how its row is drawn and
     * what its clicks do.
     */
    List<GroupBean.InfoBean> groupList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.add_friend);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        api = ApiRepository.getInstance ();
        adapter = new SearchFriendAdpter(this);
        friendsList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        friendsList.addItemDecoration(new DividerItemDecorationUtils(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.black_divider)));
        friendsList.setAdapter(adapter);
        friends = new ArrayList<>();

        searchEdit.setOnKeyListener(keyListener);

        group = getIntent().getStringExtra("tag");
        // TextUtils.isEmpty also covers a missing extra, so a null tag falls through to
        // user-search mode.
        if (!TextUtils.isEmpty(group) && group.equals("group")) {

            searchEdit.setHint(getString(R.string.input_group_name));
            friendsList.setVisibility(View.GONE);

            // The local group query runs off the UI thread; dismissLoading is then posted back
            // with runOnUiThread because it touches views.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Reads the stored groups whose currentid column equals the current user id,
                    // then posts a string event on the default EventBus.
                    groups = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ?", App.getInstance ().getCurrentUserId ());
                    EventBus.getDefault().post("1117");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            refreshGroups();
                        }
                    });
                }

                private void refreshGroups() {
                    dismissLoading();
                }
            }).start();

            listView.setAdapter(groupAdapter = new CommonAdapter<GroupBean.InfoBean>(this, R.layout.item_search_friend, groupList) {
                @Override
                protected void convert(ViewHolder helper, GroupBean.InfoBean info, int position) {

                    helper.setVisible(R.id.sign, false);

                    helper.setText(R.id.nick, info.getName());
                    ImageView imageView = (ImageView) helper.getView(R.id.image);
                    ImageLoaderUtils.loadRoundedPortrait(SeachFriendsActivity.this, info.getHeadUrl(), imageView);

                    TextView tvAgree = (TextView) helper.getView(R.id.agree);


                    // ismygroup 0 gives an enabled apply-to-join button, 2 gives a dimmed,
                    // disabled submitted-for-review button, and any other value hides the button.
                    if (info.ismygroup() == 0) {//不是我的群
                        tvAgree.setEnabled(true);
                        tvAgree.setAlpha(1.0f);
                        helper.setText(R.id.agree, getString(R.string.apply_join));
                        tvAgree.setVisibility(View.VISIBLE);
                    } else if (info.ismygroup() != 2)
                        tvAgree.setVisibility(View.GONE);
                    else {//已经提交审核
                        tvAgree.setAlpha(0.5f);
                        tvAgree.setEnabled(false);
                        tvAgree.setVisibility(View.VISIBLE);
                        helper.setVisible(R.id.agree, true);
                        helper.setText(R.id.agree, getString(R.string.submitted_audit));
                    }

                    // Tapping join sets the entry to 2 and redraws before the request is sent, so
                    // the button switches to its submitted state at once.
                    helper.setOnClickListener(R.id.agree, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //加群
                            info.setIsmygroup(2);
                            groupAdapter.notifyDataSetChanged();
                            requestFriend(info.getId());
                        }
                    });


                    // Only rows with ismygroup 1 get a row click, which parses the group id as a
                    // long and opens ChatGroupsActivity with it under "groupid".
                    if (info.ismygroup() == 1) {
                        helper.setOnClickListener(R.id.relative, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("groupid", Long.parseLong(info.getId()));
                                openPageWithBundleAndFlag(ChatGroupsActivity.class, bundle, false);
                            }
                        });
                    }
                }
            });

        } else {
            listView.setVisibility(View.GONE);
            searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        }

    }

    /**
     * Sends a request with the group id and the current user id, showing a loading dialog until
     * the reply. Success casts the data to AddFriendEntity and toasts its info; an API error
     * toasts the exception's display message.
     */
    private void requestFriend(String groupId) {
        showLoading(getString(R.string.submit_request));
        Log.i("", "requestFriend: " + groupId);
        api.sendFriendRequest("2", groupId + "", App.getInstance ().getCurrentUserId (), "").subscribe(new BaseObserver() {
            @Override
            public void onNext(Object data) {
                onAddFriendSuccess((AddFriendEntity) data);
            }


            public void onAddFriendSuccess(AddFriendEntity data) {
                dismissLoading();
                ToastUtils.show(data.getInfo());
            }

            @Override
            protected void onApiError(ApiException ex) {
                dismissLoading();
                ToastUtils.show(ex.getDisplayMessage());
                Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
            }
        });
    }


    /**
     * Reacts only to the key-down of Enter, so one press starts one search; other keys return
     * false and are handled normally.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String name = searchEdit.getText().toString().trim();
                // Blank or whitespace-only input shows a toast, and the key is still consumed.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(getString(R.string.search_content_on_empty));
                    return true;
                }
                search(name.toString());
                return true;
            }
            return false;
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown after a delay on each resume and hidden in onDestroy before super
        // runs, while searchEdit still exists.
        ChatHelper.showKeyboardDelayed(searchEdit);
    }

    @Override
    protected void onDestroy() {
        ChatHelper.hideKeyboard(this, searchEdit);
        super.onDestroy();
    }

    /**
     * Both the back view and the clean text close the screen.
     */
    @OnClick({R.id.back, R.id.txt_clean})
    public void onClick() {
        finish();
    }

    /**
     * 查询好友列表
     */
    private void search(String search) {
        showLoading(getString(R.string.under_inquiry));
        api.queryUsers(search).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object data) {
                onSearchResult((List<ImFriendEntivity>) data);
            }


            public void onSearchResult(List<ImFriendEntivity> data) {
                dismissLoading();
                friends = data;
                // An empty result hides the list and shows the no-user message; the adapter keeps
                // its previous rows but is not visible.
                if (friends.size() == 0) {
                    // 提示无结果
                    friendsList.setVisibility(View.GONE);
                    relativeNoresult.setVisibility(View.VISIBLE);
                    tvContent.setText(getString(R.string.no_user));

                } else {
                    friendsList.setVisibility(View.VISIBLE);
                    relativeNoresult.setVisibility(View.GONE);

                    adapter.setData(friends);
                }
            }

            @Override
            protected void onApiError(ApiException ex) {
                // Errors only dismiss the loading dialog, so whatever was shown before stays on
                // screen.
                dismissLoading();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

        ImFriendEntivity user = friends.get(position);
        UserEntivity currentUser = ChatHelper.getCurrentUser();

        // Both ids are turned into strings before comparison, so the check matches on their text
        // form.
        if (("" + user.getId()).equals("" + currentUser.getId()))
            ToastUtils.show(getResources().getString(R.string.conot_add_self_be_friend));
        else {
            Intent intent = new Intent();
            intent.setClass(SeachFriendsActivity.this.getApplicationContext(), PersonMsgActivity.class);

            Log.e("AAAAAAAAAAAAA", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");

            // PersonMsgActivity receives the user id, the user's kaka number and a type of 0.
            intent.putExtra("id", user.getId());    //传递用户id
            intent.putExtra("kakaNumber", user.getUser_kaka_number());
            intent.putExtra("type", 0);
            startActivity(intent);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_seach_friends;
    }
}
