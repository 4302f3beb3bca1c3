/*
 * Lists the current user's stored friend invitations and lets the user view or accept each one.
 * Every onResume reloads the invitations of message type 11, newest first, zeroes their unread
 * counts, saves them and posts three EventBus events. The list then goes to the adapter, which
 * reports row actions back through onFriendAction. Accepting calls the accept-request API; when
 * the sender is not yet a local friend, it fetches the user, saves it as a friend, posts "1001"
 * and closes the page. An ImMessage subscriber deletes a stored invitation when a matching message
 * of type 12 arrives.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.uis.adapters.NewFriendAdpter;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFriendsActivity extends BaseSwipeBackActivity implements NewFriendAdpter.OnFriendActionListener {
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.new_friends_list)
    RecyclerView newFriendsList;
    @BindView(R.id.activity_new_friends)
    LinearLayout activityNewFriends;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.progressBar_view)
    ProgressBar progressBarView;

    /**
     * Shared ApiRepository instance, set in initView before any row action can use it.
     */
    ApiRepository imApi;

    private NewFriendAdpter newFriendAdapter;

    /**
     * Rows from the last initData. onFriendAction indexes this list by adapter position, so it
     * must stay the same list that was passed to setMessages.
     */
    private List<MessageEntivity> messages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.new_of_friend);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        right.setImageResource(R.mipmap.nav_icon_addfriend);
        right.setVisibility(View.VISIBLE);
        imApi = ApiRepository.getInstance();
        newFriendAdapter = new NewFriendAdpter(this);
        newFriendAdapter.setActionListener(this);
        newFriendsList.setLayoutManager(new LinearLayoutManager(this));
        newFriendsList.addItemDecoration(new DividerItemDecorationUtils(this, 0, 1, getResources().getColor(R.color.black_divider)));
        newFriendsList.setAdapter(newFriendAdapter);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the page returns to the foreground, for
        // example after the profile page closes.
        initData();
    }

    private void initData() {
        messages = MessageEntivity.find(MessageEntivity.class, "send_id = ? and message_type = ? ", new String[]{"" + App.getCurrentUserId(), "11"}, null, "time desc", null);
        Log.i("info", "邀请消息=" + messages.toString());
        // Unread counts are reset and events posted only when there is at least one invitation. An
        // empty result still reaches setMessages, so the adapter is cleared.
        if (messages.size() > 0) {
            for (MessageEntivity entivity : messages) {
                entivity.setMessageNum(0L);
                MessageEntivity.save(entivity);
            }
            // Three events of different types are posted: an Integer, a String and another
            // Integer. Subscribers outside this class decide what they mean.
            EventBus.getDefault().post(1003);
            EventBus.getDefault().post("MAIN_FRIENTS_TIP");
            EventBus.getDefault().post(321132);
        }
        newFriendAdapter.setMessages(messages);

    }

    @Override
    @OnClick({R.id.pre_v_back, R.id.right, R.id.search})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pre_v_back) {
            finish();
        } else if (id == R.id.right) {
            openPage(PhoneConstantActivity.class);
        } else if (id == R.id.search) {
            openPage(SeachFriendsActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFriend(final ImMessage message) {

        // Only fromType 3 with messageType 12 is handled; every other message is ignored here.
        if (message.getFromType().intValue() == 3 && message.getMessageType().intValue() == 12) {
            // 删除本地已存在的同一好友邀请消息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Matches the invitation by the current user id as both send_id and fromid, by
                    // the message's destid, and by type 11; only the first match is deleted.
                    List<MessageEntivity> list = MessageEntivity.find(MessageEntivity.class, "send_id=? and fromid = ? and destid = ? and message_type = ? ", App.getCurrentUserId(), "" + App.getCurrentUserId(), "" + message.getDestid(), "11");
                    if (list.size() > 0) {
                        list.get(0).delete();
                    }
                }
            }).start();

        }
    }

    @Override
    public void onFriendAction(View view, final int position, int action) {
        Log.i("info", "onAgreeNewFriendClick:忽略 ");

        // Action 0 opens the sender's profile with type 2 and the invitation text; any other
        // action value accepts the request.
        if (action == 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", messages.get(position).getFromid());
            bundle.putInt("type", 2);
            bundle.putString("auth_message", messages.get(position).getContent());
            openPageForResultWithBundle(PersonMsgActivity.class, 10000, bundle);
        } else {
            // The progress bar shown here is hidden by onApiError, when the sender is already a
            // local friend, or in addFriendById after the friend is saved or the fetch fails.
            progressBarView.setVisibility(View.VISIBLE);
            imApi.acceptRequest("" + messages.get(position).getFromid(), "1", "", "", App.getCurrentUserId()).subscribe(new BaseObserver() {
                @Override
                public void onNext(Object o) {
                    // The accept response is cast to ImFriendEntivity, and its id decides whether
                    // a second fetch is needed.
                    onFriendLoaded((ImFriendEntivity) o);
                }

                public void onFriendLoaded(ImFriendEntivity imFriendEntivity) {
                    // 本地没有该好友时再拉取并保存
                    if (!ChatHelper.isFriend(imFriendEntivity.getId())) {
                        addFriendById("" + imFriendEntivity.getId());
                    } else {
                        progressBarView.setVisibility(View.GONE);
                    }

                }

                @Override
                protected void onApiError(ApiException exception) {
                    progressBarView.setVisibility(View.GONE);
                    ToastUtils.show(exception.getDisplayMessage());

                }
            });
        }


    }

    /**
     * Fetches the full user record, stamps it with the current user's id, sets isBlack to "0" and
     * clears the period before saving. It then posts "1001", shows a toast and finishes the page.
     * A failed fetch only hides the progress bar, with no message.
     */
    private void addFriendById(String fromId) {
        //再去添加
        imApi.getUserById(App.getCurrentUserId(), fromId).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onFriendLoaded((ImFriendEntivity) o);
            }

            public void onFriendLoaded(ImFriendEntivity entivity) {
                entivity.setCurrentid(ChatHelper.getCurrentUser().getId());

                entivity.setIsBlack("0");
                entivity.setPeriod(null);
                entivity.save();
                EventBus.getDefault().post("1001");
                ToastUtils.show(getResources().getString(R.string.add_success));
                progressBarView.setVisibility(View.GONE);
                finish();
            }

            @Override
            protected void onApiError(ApiException exception) {
                progressBarView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100000) {
            initData();
        }

    }
}
