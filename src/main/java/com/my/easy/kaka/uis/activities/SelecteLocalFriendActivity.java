/*
 * Shows a friend list from ChatHelper, sorted by pinyin, with a search box to narrow it. A tap on
 * a friend leads to one of three outcomes, chosen from the launching intent: a
 * forward-confirmation dialog, a result carrying the friend's name and id, or the friend's profile
 * page. initView reads the intent extras and wires the search box. It then calls
 * initSidebarAndList, which creates the comparator, indexer, pinyin parser and adapter before the
 * first initData call, because initData needs all of them. Both search paths replace
 * filteredFriends and call initData. initData drops excluded friends, keeps only group members in
 * @ mode, sorts the rest into sortModels and hands them to the adapter. The activity stays
 * registered on EventBus from initView until onDestroy, so a string event can close it.
 */
package com.my.easy.kaka.uis.activities;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.uis.adapters.FriendAdpter;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortComparator;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.uis.widgets.sidebar.SideBar;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.DebouncedClickListener;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class SelecteLocalFriendActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, FriendAdpter.OnHeaderClickListener {

    private static final String TAG = SelecteLocalFriendActivity.class.getName();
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
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.selector_group)
    TextView selectorGroup;

    private FriendAdpter friendAdapter;
    private LetterIndexer pinyinSortHelper;
    private CountrySortComparator pinyinComparator;
    private PinyinHelper characterParser;
    /**
     * Rows the adapter currently shows, rebuilt by initData. Item clicks and the ok button read
     * them by position, so their order must match what is on screen.
     */
    private List<CountrySortModel> sortModels;
    /**
     * Source for the next initData call: the full ChatHelper list, or the matches of the latest
     * search.
     */
    private List<ImFriendEntivity> filteredFriends;
    /**
     * Friends to leave out, matched by id. initView replaces this empty default with the
     * mFriendEntivities extra, which is null when the extra is absent; initData then skips nobody.
     */
    private List<ImFriendEntivity> excludedFriends = new ArrayList<>();
    ApiRepository userManager;
    /**
     * Group members from the groups extra. When tags contains @, only friends whose id equals one
     * of these uids are listed.
     */
    private List<GroupFriendEntivity> groupFriends;
    private int selectCount = 0;
    /**
     * Mode from the tag extra, default 0. Any nonzero value shows the group selector, and 11 makes
     * an item tap open the forward dialog.
     */
    private int tag;
    private ImMessage imMessage;  //转发的消息
    private ImMessage colMsg;//收藏msg消息
    /**
     * From the tags extra. Containing @ restricts the list to group members; being exactly "@"
     * makes a tap return the friend to the caller.
     */
    private String tags;
    /**
     * Comma-separated ids of the selected rows, rebuilt each time ok is tapped.
     */
    String uid = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_selecte_groupfriend;
    }

    @Override
    protected String getSearchHint() {
        return getString(R.string.searchmyfriend);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        search_edit.clearFocus();
        // The guard prevents a second registration if initView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userManager = ApiRepository.getInstance();
        // Overwrites the empty list set at declaration, and may leave null.
        excludedFriends = (List<ImFriendEntivity>) getIntent().getSerializableExtra("mFriendEntivities");
        search_edit.setOnKeyListener(searchKeyListener);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank query restores the full friend list.
                if (StringUtils2.isEmpty(s.toString().trim())) {
                    filteredFriends = ChatHelper.getWFriendsInfo();
                    initData();
                } else {

                    String searchContent = search_edit.getText().toString().trim();

                    if (searchContent == null || "".equals(searchContent)) {
                        return;
                    }
                    filteredFriends = new ArrayList<>();
                    // Every keystroke matches afresh against the full list, so deleting characters
                    // widens the result again instead of narrowing the last one.
                    List<ImFriendEntivity> friends = ChatHelper.getWFriendsInfo();
                    if (friends != null && friends.size() > 0) {
                        for (int i = 0; i < friends.size(); i++) {
                            com.yuyh.library.utils.log.Logger.debug("zhujian==:" + friends.get(i));
                            String displayName = ChatHelper.getNickOrName(friends.get(i));
                            String mobile = ChatHelper.getMobileNumber(friends.get(i));
                            String kakaNumber = friends.get(i).getUser_kaka_number();
                            String remark = friends.get(i).getRemark();
                            // Any of these fields may be null. A null field is skipped, so the
                            // remaining fields are still compared. The
                            // kaka number must match exactly; the other fields match as
                            // substrings.
                            try {
                                if ((displayName != null && displayName.contains(searchContent)) || (mobile != null && mobile.contains(searchContent)) || searchContent.equals(kakaNumber) || (remark != null && remark.contains(searchContent))) {
                                    filteredFriends.add(friends.get(i));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // With no match, a toast is shown and initData runs on the empty list, which
                    // hides the RecyclerView.
                    if (filteredFriends.size() == 0) {
                        ToastUtils.show(getString(R.string.no_inquiries_were_made_about_friend));
                        initData();
                    } else {
                        initData();
                    }
                }
            }
        });
        // The remaining extras are read before initSidebarAndList because its first initData call
        // depends on tags, groupFriends and excludedFriends.
        tag = getIntent().getIntExtra("tag", 0);
        tags = getIntent().getStringExtra("tags");
        imMessage = (ImMessage) getIntent().getSerializableExtra("msg");
        colMsg = (ImMessage) getIntent().getSerializableExtra("imessage");
        groupFriends = (List<GroupFriendEntivity>) getIntent().getSerializableExtra("groups");
        Logger.debug(TAG + " initViews mFriendEntivities：" + (excludedFriends == null) + " intenttag " + tag + " tagstring " + tags + " imMessage  " + (imMessage == null) + " colactionmsg " + colMsg + null + " groufriends " + (groupFriends == null));
        if (tag != 0) {
            selectorGroup.setVisibility(View.VISIBLE);
        }
        initSidebarAndList();
        ChatHelper.hideKeyboard(this, search_edit);
    }

    /**
     * Rebuilds sortModels from filteredFriends. In @ mode a friend gets one row for each group
     * entry whose uid equals its id; otherwise it gets one row. Any friend whose id matches an
     * excludedFriends id is skipped. Example: filteredFriends A, B, C with excludedFriends B gives
     * rows A and C, sorted by pinyinComparator. An empty or null source only hides the list.
     */
    private void initData() {
        sortModels = new ArrayList<>();
        if (filteredFriends != null && filteredFriends.size() > 0) {
            list_friend.setVisibility(View.VISIBLE);
            // @ mode needs both an @ in tags and the groups extra; without groupFriends, the
            // unrestricted branch runs.
            if (tags != null && tags.contains("@") && groupFriends != null) {
                Logger.debug(TAG + " 条件内initData: mBFriends" + filteredFriends.toString() + " tagstring " + tags);
                for (int i = 0; i < filteredFriends.size(); i++) {//@群友
                    for (int j = 0; j < groupFriends.size(); j++) {
                        if (filteredFriends.get(i).getId().equals(groupFriends.get(j).getUid())) {
                            if (excludedFriends != null && excludedFriends.size() != 0) {
                                boolean isContains = false;
                                for (int k = 0; k < excludedFriends.size(); k++) {
                                    if (excludedFriends.get(k).getId().equals(filteredFriends.get(i).getId())) {
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (!isContains) {
                                    // Conversion uses the parser and indexer that
                                    // initSidebarAndList created, so this method must not run
                                    // before it.
                                    CountrySortModel mFriendEntivity = ChatHelper.toCountrySortModel(filteredFriends.get(i), characterParser, pinyinSortHelper);
                                    sortModels.add(mFriendEntivity);
                                }
                            } else {
                                CountrySortModel mFriendEntivity = ChatHelper.toCountrySortModel(filteredFriends.get(i), characterParser, pinyinSortHelper);
                                sortModels.add(mFriendEntivity);
                            }

                        }
                    }
                }
            } else {
                Logger.debug(TAG + " else === initData: mBFriends" + filteredFriends.toString());
                for (int i = 0; i < filteredFriends.size(); i++) {
                    if (excludedFriends != null && excludedFriends.size() != 0) {
                        boolean isContains = false;
                        for (int k = 0; k < excludedFriends.size(); k++) {
                            if (excludedFriends.get(k).getId().equals(filteredFriends.get(i).getId())) {
                                isContains = true;
                                break;
                            }
                        }
                        if (!isContains) {
                            CountrySortModel mFriendEntivity = ChatHelper.toCountrySortModel(filteredFriends.get(i), characterParser, pinyinSortHelper);
                            sortModels.add(mFriendEntivity);
                        }
                    } else {
                        CountrySortModel mFriendEntivity = ChatHelper.toCountrySortModel(filteredFriends.get(i), characterParser, pinyinSortHelper);
                        sortModels.add(mFriendEntivity);
                    }
                }
            }

            // Sorted in place after filtering, then handed to the adapter, whose section positions
            // drive the sidebar scroll.
            Collections.sort(sortModels, pinyinComparator);
            friendAdapter.setFriends(sortModels);
        } else {
            // The adapter is not updated on this path, so it keeps its previous rows behind the
            // hidden list.
            list_friend.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets up the helpers and the adapter in the order initData needs them, then loads the full
     * friend list and calls initData once.
     */
    private void initSidebarAndList() {
        friend_sidebar.setTextView(friend_dialog);
        // The sidebar starts hidden. Its listener scrolls only when the adapter returns a position
        // other than -1 for the first character of the touched letter.
        friend_sidebar.setVisibility(View.GONE);
        pinyinComparator = new CountrySortComparator();
        pinyinSortHelper = new LetterIndexer();
        characterParser = new PinyinHelper();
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
        sortModels = new ArrayList<>();
        // The adapter starts with an empty list; initData supplies the real rows through
        // setFriends.
        friendAdapter = new FriendAdpter(getApplicationContext(), sortModels);
        friendAdapter.setHeaderListener(this);
        // With the header hidden, item clicks still arrive as a position one past the sortModels
        // index (see onItemClick).
        friendAdapter.setHeaderHidden(true);
        list_friend.setAdapter(friendAdapter);
        list_friend.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1, getResources().getColor(R.color.black_divider)));
        swipeRefreshWidget.setOnRefreshListener(this);
        // Offsets the refresh spinner 24dp, converted to pixels for the current screen density.
        swipeRefreshWidget.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The first load always uses the full ChatHelper list, whatever is in the search box.
        filteredFriends = ChatHelper.getWFriendsInfo();
        Logger.debug(TAG + " initView ::" + filteredFriends.size());
        initData();
    }

    /**
     * 确定是否转发给好友
     */
    protected void showForwardDialog(final Bundle bundle, final int p) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.farwarding_msg_layout, null);
        builder.setView(view);
        TextView send = view.findViewById(R.id.tv_send);
        TextView cancle = view.findViewById(R.id.tv_cancle);
        BQMMMessageText textContent = view.findViewById(R.id.tv_content);
        ImageView imgContent = view.findViewById(R.id.img_content);
        // Only messageType 34 and 3 get a preview. Any other type shows the dialog with neither
        // content view made visible.
        if (imMessage.getMessageType() == 34) {  //bqmm消息
            textContent.setVisibility(View.VISIBLE);
            Log.i("info", "iiii==" + imMessage.getContent());
            // The content is JSON parsed into MsgEntity. Null or empty msgCodes means plain text
            // with 40dp stickers. Otherwise msgCodes is parsed as a JSON array and shown with
            // 100dp stickers; a JSONException is only printed, leaving the view visible but
            // unfilled.
            MsgEntity entity = new Gson().fromJson(imMessage.getContent(), MsgEntity.class);
            if (entity.getMsgCodes() == null || "".equals(entity.getMsgCodes())) {
                textContent.setText(entity.getMsgString());
                textContent.setStickerSize(ScreenUtils.dpToPx(40));
                textContent.setPadding(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6));
            } else {
                try {
                    JSONArray array = new JSONArray(entity.getMsgCodes());
                    textContent.showMessage(entity.getMsgString(), entity.getMsgType(), array);
                    textContent.setStickerSize(ScreenUtils.dpToPx(100));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (imMessage.getMessageType() == 3) {
            // The content string is the image source both for Glide, with disk caching off, and
            // for the full-screen pager opened on tap.
            imgContent.setVisibility(View.VISIBLE);
            imgContent.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onViewClick(View view) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(imMessage.getContent());
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.launch(SelecteLocalFriendActivity.this, imgs, 0, imageSize);
                }
            });
            Glide.with(this).load(imMessage.getContent()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()).into(imgContent);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog is shown before Send and Cancel get their listeners, so the buttons only act
        // once these are attached.
        send.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClick(View view) {
                dialog.dismiss();
                // Result code 111 is set before finish so the caller receives it once this
                // activity closes.
                setResult(111);
                // p - 1 follows the indexing used in onItemClick. The id is read when Send is
                // tapped, from the sortModels current at that moment.
                bundle.putLong("destid", sortModels.get(p - 1).getId());
                bundle.putSerializable("msg", imMessage);
                openPageWithBundle(ChatlistActivity.class, bundle);
                finish();
            }
        });
        cancle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onNewFriendsClick(int p) {
        startActivity(new Intent(this, NewFriendsActivity.class));
    }

    @Override
    public void onGroupClick(int p) {
        // Opens group selection with tag 1; no result is awaited.
        Intent intent = new Intent(this, ChoseGroupActivity.class);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @Override
    public void onPhoneClick(int p) {
    }

    @Override
    public void onSearchClick(int p) {
    }

    /**
     * p is an adapter position one past the sortModels index, so p must be at least 1. Branch
     * order matters: tag 11 takes priority over tags. Only tags equal to exactly "@" returns the
     * friend's nickname and id with result code 1212. Every other case opens PersonMsgActivity
     * with the id and type 1.
     */
    @Override
    public void onItemClick(View v, int p) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", sortModels.get(p - 1).getId());
        bundle.putInt("type", 1);
        if (tag == 11) { //转发消息
            showForwardDialog(bundle, p);
        } else if (tags != null && !"".equals(tags) && tags.equals("@")) {  //@好友
            Intent intent = new Intent();
            intent.putExtra("friendname", sortModels.get(p - 1).getNickName());
            intent.putExtra("friendid", sortModels.get(p - 1).getId());
            setResult(1212, intent);
            finish();
        } else {
            openPageWithBundle(PersonMsgActivity.class, bundle);
            Log.e("AAAAAAAAAAAAA", "cccccccccccccccccccccccccc");
        }
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded; the spinner is stopped as soon as a pull starts it.
        swipeRefreshWidget.setRefreshing(false);
    }

    /**
     * On an Enter key-down, runs a separate search directly against the stored ImFriendEntivity
     * records for the current user whose is_black value is 0. A record matches when its display
     * name contains the query, or when its lowercased pinyin contains the lowercased query, so the
     * query's case does not matter for pinyin. Unlike the text watcher, an empty result leaves the
     * previous list on screen. Enter is consumed even for a blank query; other keys pass through.
     */
    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String searchContent = search_edit.getText().toString().trim();
                if (searchContent == null || "".equals(searchContent)) {
                    return true;
                }
                filteredFriends = new ArrayList<>();
                List<ImFriendEntivity> friends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid = ? and is_black=? ", App.getCurrentUserId() + "", "0");
                if (friends != null && friends.size() > 0) {
                    for (int i = 0; i < friends.size(); i++) {
                        String displayName = ChatHelper.getDisplayName(friends.get(i));
                        if (displayName.contains(searchContent) || PinyinHelper.getInstance().getPinyin(displayName).toLowerCase().contains(searchContent.toLowerCase())) {
                            filteredFriends.add(friends.get(i));
                        }
                    }
                }
                if (filteredFriends.size() != 0) {
                    initData();
                }
                return true;
            }
            return false;
        }
    };

    @OnClick({R.id.pre_v_back, R.id.ok, R.id.selector_group})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.selector_group:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", imMessage);
                openPageWithBundle(ChoseGroupActivity.class, bundle);
                break;
            // Joins the ids of rows flagged isSelecte. Example: selected ids 5 and 9 give "5,9,",
            // which is trimmed to "5,9"; with no selection uid stays empty.
            case R.id.ok:
                //确认选中的好友
                uid = "";
                if (sortModels != null && sortModels.size() > 0) {
                    for (int i = 0; i < sortModels.size(); i++) {
                        if (sortModels.get(i).isSelecte) {
                            uid += sortModels.get(i).getId() + ",";
                        }
                    }
                }

                if (uid.length() > 0 && uid.endsWith(",")) {
                    // 去除最后一个，
                    uid = uid.substring(0, uid.length() - 1);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. The string "关闭" finishes the activity; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        switch (event) {
            case "关闭":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in initView and happens before
        // super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
