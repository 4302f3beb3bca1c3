/*
 * Shows the current user's friends as a pinyin-sorted list with a letter side bar, above header
 * rows for new friends, groups, search and phone contacts. refresh() reads friend rows from the
 * local store on a background executor, converts and sorts them, then swaps them into
 * sortedFriends on the main thread and posts "1116". The "1116" handler pushes that list into the
 * adapter. Several bus events trigger the same reload: friend edits, deletions, group avatar
 * changes and tag strings. A static needRefresh flag requests one reload on the next resume, and
 * clickGuard lets only one page open at a time.
 */
package com.my.easy.kaka.uis.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.EventEntity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.activities.ChoseGroupActivity;
import com.my.easy.kaka.uis.activities.NewFriendsActivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.activities.SelectPhoneActivity;
import com.my.easy.kaka.uis.activities.SelecteLocalFriendActivity;
import com.my.easy.kaka.uis.adapters.FriendAdpter;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortComparator;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.view.SlideView;
import com.my.easy.kaka.widgets.MyLinearLayoutManager;
import com.orhanobut.logger.Logger;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：好友界面
 */

public class FriendFragment extends BaseFragment implements FriendAdpter.OnHeaderClickListener {
    @BindView(R.id.list_friend)
    RecyclerView list_friend;//好友

    @BindView(R.id.friend_dialog)
    TextView dialog;//好友字母索引
    @BindView(R.id.slideview)
    SlideView slideView;//好友的滑动条

    private FriendAdpter friendAdapter;
    private CountrySortComparator pinyinComparator;
    private LetterIndexer sortModelHelper;
    private PinyinHelper pinyinParser;
    private List<ImFriendEntivity> friendEntities = new ArrayList<>();
    /**
     * Backs the adapter. Friend i appears at adapter position i + 1 because position 0 holds the
     * header rows, and both onItemClick and the side bar rely on that offset.
     */
    private List<CountrySortModel> sortedFriends = new ArrayList<>();
    private String TAG = "-----";

    /**
     * 0 means a page may open. The first guarded click raises it to 1, which blocks further
     * guarded clicks until onResume, or a non-OK result for request 1008, sets it back to 0.
     */
    private int clickGuard;// 防止重复点击打开页面

    /**
     * Static, so it is shared by all instances and can be set through setNeedRefresh before this
     * fragment resumes. onResume consumes it.
     */
    private static boolean needRefresh;


    // 收到好友列表后排序并刷新适配器
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A what of 1000 carries a list of CountrySortModel in obj, which is sorted again here
            // before it is displayed.
            if (msg.what == 1000) {
                sortedFriends = (List<CountrySortModel>) msg.obj;
                Collections.sort(sortedFriends, pinyinComparator);
                friendAdapter.setFriends(sortedFriends);
            }
        }
    };
    /**
     * Raw friend rows from the last load. They are only touched inside refresh's synchronized
     * block.
     */
    private List<ImFriendEntivity> friendRecords = new ArrayList<>();
    /**
     * Set to the current user's id on each refresh and used as the currentid filter of the friend
     * query.
     */
    String userId = "";

    ApiRepository imHelper;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRobot(String tag) {
        // EventBus hands every posted String to each String subscriber in this class, so each one
        // filters by value. Here setIsShow gets true only when the current user's is_valid is "1",
        // and the current list is then re-applied.
        if ("更新Robot标志".equals(tag)) {
            if ("1".equals(ChatHelper.getCurrentUser().getIs_valid())) {
                friendAdapter.setIsShow(true);
            } else {
                friendAdapter.setIsShow(false);
            }
            friendAdapter.setFriends(sortedFriends);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFNum(String tag) {
        // The unread count is computed on a new thread because it queries the local database.
        if ("MAIN_FRIENTS_TIP".equals(tag)) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadUnreadMessageCount();
                        }
                    }).start();
        }
    }

    /**
     * Sums messageNum over stored messages whose destid is the current user and whose message_type
     * is 11. For example, rows of 2 and 3 give 5, and no rows give 0. The total reaches the
     * adapter on the UI thread.
     */
    private void loadUnreadMessageCount() {
        long unread = 0;
        App.getInstance();
        String userId = App.getCurrentUserId();
        List<MessageEntivity> list = MessageEntivity.find(MessageEntivity.class, "destid=? and message_type=?",
                new String[]{"" + userId, "11"},
                null, "time desc", null);
        for (MessageEntivity item : list) {
            unread = unread + item.getMessageNum();
        }
        // Copied to a final local so the anonymous Runnable can capture it.
        final long finalUnread = unread;
        final Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, and in that case the count is
        // dropped.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                friendAdapter.setNewFriendCount(finalUnread);
            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before refresh, because refresh's task uses the pinyin helpers and comparator
        // created there, and its result ends up in friendAdapter.
        initViews();
        imHelper = ApiRepository.getInstance();
        refresh();
        slideView.setOnTouchListener(new SlideView.OnLetterTouchListener() {
            @Override
            public void onTouch(String s) {
                // Finds the first friend whose section letter equals the touched letter and
                // scrolls to i + 1 to skip the header. A letter with no friends does nothing.
                for (int i = 0; i < sortedFriends.size(); i++) {
                    if (sortedFriends.get(i).sortLetters.equals(s)) {
                        Log.i(TAG, "onTouch: ===" + i);
                        smoothScrollToIndex(i + 1);
                        break;
                    }
                }
            }
        });
        slideView.setTouchDown(new SlideView.OnTouchDownListener() {
            @Override
            public void onDown() {
                // Posted for other subscribers; none of this fragment's String handlers match this
                // tag or the one posted on touch up.
                EventBus.getDefault().post("禁止滑动");
            }
        });
        slideView.setTouchUp(new SlideView.OnTouchUpListener() {
            @Override
            public void onUp() {
                EventBus.getDefault().post("允许滑动");
            }
        });
    }

    MyLinearLayoutManager layoutManager;

    /**
     * Brings an adapter position to the top. Positions before or after the visible range use
     * smoothScrollToPosition. A visible position is scrolled by its child's top offset, so it
     * lands exactly at the top.
     */
    private void smoothScrollToIndex(int index) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        if (index <= firstPos) {
            // 当要置顶的项在当前显示的第一个项的前面时
            list_friend.smoothScrollToPosition(index);
        } else if (index <= lastPos) {    // 显示范围之内
            // getChildAt counts only attached children, so index - firstPos converts the adapter
            // position to a child index. For example, with first visible 3 and index 5, child 2's
            // top is the distance to scroll.
            int top = list_friend.getChildAt(index - firstPos).getTop();
            list_friend.smoothScrollBy(0, top);
        } else {    // 显示范围之后
            list_friend.smoothScrollToPosition(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置点击事件的防护
        clickGuard = 0;
        if (needRefresh == true) {
            this.refresh();
            FriendFragment.setNeedRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        if (slideView != null) {
            slideView.removePromptBox();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String s) {
        // "1101" and "1001" reload the list. "1116" is posted by refresh after new data is swapped
        // in, and applies it to the adapter the same way showRobot does.
        if (s.equals("1101")) {
            refresh();
        }
        if (s.equals("1001")) {
            refresh();
        }
        if (s.equals("1116")) {
            if ("1".equals(ChatHelper.getCurrentUser().getIs_valid())) {
                friendAdapter.setIsShow(true);
            } else {
                friendAdapter.setIsShow(false);
            }
            friendAdapter.setFriends(sortedFriends);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changfriendinfo(EventEntity entity) {
        // Only type "4" is handled. groupcontent holds a UserEntivity as JSON, and the friend is
        // matched by kaka number. Long.parseLong throws NumberFormatException on a non-numeric
        // value.
        if (entity.getType().equals("4")) {
            String groupcontent = entity.getGroupcontent();
            Gson gson = new Gson();
            UserEntivity userEntivity = gson.fromJson(groupcontent, UserEntivity.class);

            ImFriendEntivity friendEntivity = ChatHelper.findFriendByKakaNumber(Long.parseLong(userEntivity.getUser_kaka_number()));
            if (friendEntivity != null) {
                Log.i(TAG, "changfriendinfo: ==" + friendEntivity.toString());
                // Both name and nickName take the new nickname. After saving, the list reloads,
                // and the updated entity is reposted for other subscribers. If no local friend
                // matches, nothing changes.
                friendEntivity.setName(userEntivity.getNickName());
                friendEntivity.setNickName(userEntivity.getNickName());
                friendEntivity.setHeadUrl(userEntivity.getHeadUrl());
                friendEntivity.save();
                refresh();
                EventBus.getDefault().post(friendEntivity);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImessageThread(ImMessage imMessage) {
        // Only fromType 3 with messageType 7 deletes the friend row whose id is destid, then
        // reloads. A missing row is ignored.
        if (imMessage.getFromType() == 3) {
            if (imMessage.getMessageType() == 7) {
                ImFriendEntivity friendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, imMessage.getDestid());
                if (friendEntivity != null) {
                    friendEntivity.delete();
                    refresh();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiteHeaderEvent(String string) {
        if (string.equals("群头像更新")) {
            Logger.d("走了群头像更新");
            refresh();
            // refresh is asynchronous, so this redraws the current rows at once, and the reloaded
            // list arrives later through "1116".
            friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend;
    }

    public void refresh() {
        // Runs on the send executor. The lock on the fragment stops two refreshes from
        // interleaving their loads, and the loaded list is swapped in on the main thread.
        ThreadPools.getSendExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (FriendFragment.this) {
                    UserEntivity user = ChatHelper.getCurrentUser();
                    // With no current user the task ends and the displayed list stays unchanged.
                    if (user == null) return;
                    userId = user.getId() + "";
                    friendRecords.clear();
                    // Keeps only rows owned by this user whose is_black column is "0".
                    friendRecords = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", userId, "0");
                    final List<CountrySortModel> loaded = new ArrayList<>();

                    for (int i = 0; i < friendRecords.size(); i++) {
                        CountrySortModel sortedFriend = ChatHelper.toCountrySortModel(friendRecords.get(i), pinyinParser, sortModelHelper);
                        loaded.add(sortedFriend);
                    }
                    // Sorting happens off the main thread, so the main thread only assigns the
                    // result.
                    Collections.sort(loaded, pinyinComparator);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned before "1116" is posted, so that event's handler applies
                            // the new list.
                            sortedFriends = loaded;
                            EventBus.getDefault().post("1116");
                        }
                    });
                }
            }
        });
    }


    /**
     * Creates the sort helpers and adapter. clickGuard is passed as an int value, so the adapter
     * holds its own copy and later changes here do not reach it.
     */
    private void initViews() {
        pinyinComparator = new CountrySortComparator();
        sortModelHelper = new LetterIndexer();
        pinyinParser = new PinyinHelper();

        layoutManager = new MyLinearLayoutManager(getActivity());
        list_friend.setLayoutManager(layoutManager);

        sortedFriends = new ArrayList<>();
        friendAdapter = new FriendAdpter(getActivity(), clickGuard, sortedFriends);
        friendAdapter.setHeaderListener(this);//设置点击事件
        friendAdapter.notifyDataSetChanged();
        list_friend.setAdapter(friendAdapter);
        list_friend.addItemDecoration(new DividerItemDecorationUtils(getActivity(), 0, 1,
                getResources().getColor(R.color.black_divider)));
    }

    @Override
    public void onItemClick(View root, int position) {
        if (clickGuard == 0) {
            clickGuard++;
            // Position 1 opens sortedFriends[0], the first friend. Request code 1008 lets
            // onActivityResult reset the guard when that page returns without RESULT_OK.
            if (position > 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", sortedFriends.get(position - 1).getId());
                bundle.putInt("type", 1);// 1 表示点击了好友
                openPageForResultWithBundle(PersonMsgActivity.class, 1008, bundle);
            }
        }


    }


    //    新朋友
    @Override
    public void onNewFriendsClick(int position) {
        if (clickGuard == 0) {
            clickGuard++;
            Intent intent = new Intent(getContext(), NewFriendsActivity.class);
            startActivity(intent);
        }
    }

    //   群聊
    @Override
    public void onGroupClick(int position) {
        if (clickGuard == 0) {
            clickGuard++;
            Intent intent = new Intent(getContext(), ChoseGroupActivity.class);
            intent.putExtra("tag", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onSearchClick(int position) {
        // Unlike the friend, new-friend and group clicks, the search and phone clicks do not check
        // clickGuard.
        openPage(SelecteLocalFriendActivity.class);
    }

    @Override
    public void onPhoneClick(int position) {

        // From API 23 READ_CONTACTS is a runtime permission, so the contact picker opens only once
        // it is granted. Request code 100 routes the answer to onRequestPermissionsResult. Older
        // versions open the picker directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
            } else {
                Intent phoneIntent = new Intent(getActivity(), SelectPhoneActivity.class);
                startActivity(phoneIntent);
            }
        } else {
            Intent phoneIntent = new Intent(getActivity(), SelectPhoneActivity.class);
            startActivity(phoneIntent);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // 没有获取到权限，做特殊处理
                    ChatHelper.showConfirmDialog(getActivity(), getString(R.string.get_phone_permission_tips), "", getString(R.string.got_it), null, () -> noOp());
                } else {
                    // 获取到权限，继续程序
                    Intent phoneIntent = new Intent(getActivity(), SelectPhoneActivity.class);
                    startActivity(phoneIntent);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Passed as the dialog's action, so confirming has no further effect.
     */
    private static void noOp() {

    }

    public static void setNeedRefresh(boolean refresh) {
        FriendFragment.needRefresh = refresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return leaves clickGuard unchanged here; onResume still resets it.
        if (Activity.RESULT_OK == resultCode) {
            return;
        } else {
            switch (requestCode) {
                case 1008:
                    clickGuard = 0;
                    break;
                default:
                    break;
            }
        }
    }
}
