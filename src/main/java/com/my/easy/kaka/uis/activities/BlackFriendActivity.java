/*
 * Lists the current user's blocked friends and lets the user search them, jump to a letter, or
 * open one friend's profile. Local ImFriendEntivity records marked as blocked are turned into sort
 * models, sorted, and kept in friends. The search text builds filteredFriends, and the adapter
 * shows either that list or the full one. An empty filteredFriends means the full list is on
 * screen. Returning from the profile with RESULT_OK reloads the list and the empty-state view.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.adapters.BlackFriendAdpter;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortComparator;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SlideView;
import com.orhanobut.logger.Logger;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackFriendActivity extends BaseSwipeBackActivity implements BlackFriendAdpter.OnBlackFriendClickListener,BlackFriendAdpter.OnBlackFriendDeleteListener {

    private String TAG = BlackFriendActivity.class.getSimpleName();

    @BindView(R.id.is_not_black_friend)
    TextView isNotBlackFriend;
    @BindView(R.id.list_friend)
    RecyclerView list_friend;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.slideview)
    SlideView mSlideview;
    private CountrySortComparator sortComparator;
    private LetterIndexer sortModelFactory;
    private PinyinHelper characterParser;
    private List<ImFriendEntivity> friendList;
    private BlackFriendAdpter adapter;
    /**
     * When empty, the adapter is showing friends; onItemClick relies on this to turn a position
     * back into a model.
     */
    private List<CountrySortModel> filteredFriends = new ArrayList<>();
    private List<CountrySortModel> friends = new ArrayList<>();
    private UserEntivity currentUser;
    private Long selectedId;
    private LinearLayoutManager layoutManager;
    /**
     * Only an ENTER key-down with non-empty text runs the filter. Every ENTER key-down is
     * consumed, even with empty text, and other keys pass through.
     */
    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = mSearchEdit.getText().toString().trim();
                if (content != null && !"".equals(content)) {
                    filterFriends(content);
                }
                return true;
            }
            return false;
        }
    };
    ApiRepository authApi;
    @Override
    protected void initView(Bundle savedInstanceState) {
        authApi=ApiRepository.getInstance();
        sortComparator = new CountrySortComparator();
        sortModelFactory = new LetterIndexer();
        characterParser = new PinyinHelper();
        currentUser = ChatHelper.getCurrentUser();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        list_friend.setLayoutManager(layoutManager);
        adapter = new BlackFriendAdpter(getApplicationContext(), friends);
        adapter.setDeleteListener(this);
        adapter.setItemClickListener(this);
        list_friend.setAdapter(adapter);
        list_friend.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1, getResources().getColor(R.color.black_divider)));
        initData();
        initSearch();
        updateEmptyView();
        initSlideView();
    }

    private void initData() {
        // Selects the records stored for the current user whose is_black column is "1".
        friendList = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", "" + String.valueOf(currentUser.getId()), "1");
        updateList(friendList);
    }
    private void updateEmptyView() {
        if (friends.size() == 0) {
            isNotBlackFriend.setVisibility(View.VISIBLE);
            list_friend.setVisibility(View.GONE);
        } else {
            isNotBlackFriend.setVisibility(View.GONE);
            list_friend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_friend;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses whichever list is on screen. This matches filterFriends, which shows the full list
        // when nothing matches and then leaves filteredFriends empty.
        List<CountrySortModel> shown = filteredFriends.isEmpty() ? friends : filteredFriends;
        selectedId=shown.get(position).getId();
        // Opens the profile with the friend's id and type 4. onActivityResult reloads on any
        // RESULT_OK without checking the request code 10000.
        startActivityForResult(new Intent(BlackFriendActivity.this, PersonMsgActivity.class).putExtra("id",selectedId).putExtra("type",4),10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            initData();
            updateEmptyView();
        }
    }

    @Override
    public void onDelete(View view, int position) {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.black_list);
    }


    private void initSearch() {
        mSearchEdit.setOnKeyListener(searchKeyListener);
        mSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box removes the filter and shows the full list again.
                if (StringUtils2.isEmpty(s.toString().trim())) {
                    if (filteredFriends != null) {
                        filteredFriends.clear();
                    }
                    adapter.setSortModels(friends);
                } else {
                    String content = mSearchEdit.getText().toString().trim();
                    filterFriends(content);
                }
            }
        });
    }

    /**
     * A friend matches if the query is part of the name, or if the query is part of the name's
     * pinyin, ignoring case. If nothing matches, the full list is shown and filteredFriends stays
     * empty.
     */
    private void filterFriends(String data) {
        filteredFriends.clear();
        for (CountrySortModel sortModel : friends) {
            String friendName = sortModel.getName();
            if (friendName.contains(data) || PinyinHelper.getInstance().toPinyin(friendName).toLowerCase().contains(data.toLowerCase())) {
                filteredFriends.add(sortModel);
            }
        }
        if (filteredFriends.size() == 0) {
            adapter.setSortModels(friends);
        } else {
            adapter.setSortModels(filteredFriends);
        }
    }

    private void initSlideView() {
        // The slide view reports a touched letter, which is then looked up in the list.
        mSlideview.setOnTouchListener((s)->{scrollToLetter(s);});

        mSlideview.setTouchDown(()->{ onTouchDown(); });

        mSlideview.setTouchUp( () ->{onTouchUp();});
    }

    private static void onTouchUp() {
    }

    private static void onTouchDown() {
    }


    /**
     * 滚动到第一个首字母为 arr 的条目
     *
     * @param arr
     */
    private void scrollToLetter(String arr) {
        // Scans friends in sorted order and scrolls to the first entry whose sortLetters equals
        // the letter. It searches the full list even while a filter is on screen.
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).sortLetters.equals(arr)) {
                Logger.v("点击位置", arr + "onTouch: ===" + i);
                scrollToPosition(i);
                break;
            }
        }
    }
    /**
     * Rebuilds friends from the given records and clears any filter. It then sorts with
     * sortComparator and gives the full list to the adapter.
     */
    private void updateList(List<ImFriendEntivity> data) {
        friends.clear();
        filteredFriends.clear();
        for (int i = 0; i < data.size(); i++) {
            CountrySortModel sortModel = ChatHelper.toCountrySortModel(data.get(i), characterParser, sortModelFactory);
            friends.add(sortModel);
        }
        Collections.sort(friends, sortComparator);
        adapter.setSortModels(friends);
    }
    /**
     * There are three cases. A position at or above the first visible row gets
     * smoothScrollToPosition. A visible position is scrolled by its child's top so it lands at the
     * top of the list; with rows 5 to 12 visible, position 8 is child 3. A position below the
     * visible rows gets smoothScrollToPosition.
     */
    private void scrollToPosition(int position) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if(position<=firstPosition){
            list_friend.smoothScrollToPosition(position);
        }else if(position<=lastPosition){
            View view = list_friend.getChildAt(position - firstPosition);
            int top = view.getTop();
            list_friend.smoothScrollBy(0,top);
        }else{
            list_friend.smoothScrollToPosition(position );
        }
    }

}
