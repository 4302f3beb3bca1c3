/*
 * Shows the current user's stored group-join requests and lets them approve each one. The rows are
 * MessageEntivity records with message_type "13" whose send_id and fromid both equal the current
 * user. initView registers with EventBus, clears notification 0, builds an adapter that parses
 * each row's JSON content into a ShengqingGroupBean, and starts loadLocalRequests. Approving a row
 * calls acceptFriendRequest. If the server's reply text contains "同意", a background thread sets
 * that request's states to 1, saves it, and reloads the list. Both loaders query on a worker
 * thread and replace the shared messages list only inside runOnUiThread, then post the Integer
 * event 1003.
 */
package com.my.easy.kaka.uis.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.ShengqingGroupBean;
import com.yuyh.library.nets.entities.ResultEntity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGroupActivity extends BaseSwipeBackActivity {


    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.activity_new_friends)
    LinearLayout activityNewFriends;
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    /**
     * Backing list of the adapter; it is cleared and refilled as a whole, and only on the UI
     * thread, whenever a loader finishes.
     */
    List<MessageEntivity> messages = new ArrayList<>();

    CommonAdapter<MessageEntivity> adapter;

    @Override
    protected String getTitleText() {
        return "加群申请";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registration lets getevnet receive String events; onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);

        //去取消通知
        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the notification with id 0 is cancelled; notifications posted under other ids stay
        // visible.
        nm.cancel(0);

        // Each row uses item_new_friend, and the request details come from the message's JSON
        // content rather than from its columns.
        adapter = new CommonAdapter<MessageEntivity>(this, R.layout.item_new_friend, messages) {
            @Override
            protected void convert(ViewHolder holder, MessageEntivity message, int position) {


                String content = message.getContent();
                // The content must be the JSON of a ShengqingGroupBean; name, avatar, group name,
                // state and applicant id all come from it.
                ShengqingGroupBean shengqingGroupBean = new Gson().fromJson(content, ShengqingGroupBean.class);
                String groupName = shengqingGroupBean.getGroupName();
                String name = shengqingGroupBean.getName();
                String headUrl = shengqingGroupBean.getHeadUrl();
                int states = shengqingGroupBean.getStates();
                final String fromId = shengqingGroupBean.getFromId();
                // destId comes from the message row, not the JSON, and identifies the group both
                // in the API call and when matching the row to update.
                final long destId = message.getDestid();

                ImageView avatar = holder.getView(R.id.head_image);
                holder.setVisible(R.id.content, true);
                holder.setText(R.id.content, "申请加入群"+"\""+groupName+"\"");
                ImageLoaderUtils.loadImage(getApplicationContext(), headUrl, avatar);
                holder.setText(R.id.nick, name);

                final TextView btn = (TextView) holder.getView(R.id.agree);
                // A state of 1 means already approved, so the button is dimmed and disabled to
                // block a second approval. Any other value, for example 0, shows an active button.
                // Because list rows are recycled, both branches set text, alpha and enabled.
                if (states==1) {
                    btn.setText("已同意");
                    btn.setAlpha(0.5f);
                    btn.setEnabled(false);
                } else {
                    btn.setText("同意");
                    btn.setAlpha(1.0f);
                    btn.setEnabled(true);
                }
                // The listener is set again on every bind, so it always captures this row's fromId
                // and destId.
                holder.setOnClickListener(R.id.agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("NewGroupActivity", "onClick: "+fromId+"-"+destId+"-");
                        // Sends the answer through acceptFriendRequest with the request's fromId and the
                        // group's destId.
                        ApiRepository.getInstance()
                                .acceptFriendRequest(fromId,"2",null,destId+"",App.getCurrentUserId())
                                .subscribe(new BaseObserver() {
                                    @Override
                                    public void onNext(Object testData) {
                                        // The result is cast to ResultEntity; a different payload
                                        // type would throw a ClassCastException here.
                                        handleResult((ResultEntity) testData);
                                    }

                                    @Override
                                    protected void onApiError(ApiException ex) {

                                    }

                                    public void handleResult(ResultEntity testData) {
                                        showToast(testData.getInfo());
                                        // Posted whatever the reply says, with the group id after
                                        // a comma; for example, destId 42 gives "同意加入群组,42".
                                        EventBus.getDefault().post("同意加入群组,"+destId);
                                        // The local row is marked approved only when the server's
                                        // info text contains "同意".
                                        if (testData.getInfo().contains("同意")) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Same query and newest-first order as
                                                    // loadLocalRequests, so the refreshed list keeps the
                                                    // same shape.
                                                    final List<MessageEntivity> all = MessageEntivity.find(MessageEntivity.class, "send_id=? and fromid=? and message_type=?",
                                                            new String[]{App.getCurrentUserId(), App.getCurrentUserId(), "13"}, null, "time desc", null);
                                                    Log.i("NewGroupActivity", "run: ===="+ all.toString());
                                                    // With no matching rows, no event is posted and the
                                                    // list is left as it was.
                                                    if (all.size()>0){
                                                        for (int k=0;k<all.size();k++){
                                                            // Only the row for the same group and applicant is
                                                            // marked, so other pending requests to that group stay
                                                            // open.
                                                            if (all.get(k).getDestid()==destId){
                                                                String content1 = all.get(k).getContent();
                                                                try {
                                                                    ShengqingGroupBean shengqingGroupBean = new Gson().fromJson(content1, ShengqingGroupBean.class);
                                                                    // Skips requests to the same group from other
                                                                    // applicants.
                                                                    if (!TextUtils.equals(shengqingGroupBean.getFromId(), fromId)) continue;
                                                                    shengqingGroupBean.setStates(1);
                                                                    String json = new Gson().toJson(shengqingGroupBean);
                                                                    all.get(k).setContent(json);
                                                                    all.get(k).save();
                                                                }catch (Exception e){
                                                                    Log.i("NewGroupActivity", "run: ",e);
                                                                }
                                                            }
                                                        }
                                                        // The list is swapped on the UI thread because the
                                                        // adapter's data may only change there before
                                                        // notifyDataSetChanged.
                                                        EventBus.getDefault().post(1003);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                messages.clear();
                                                                messages.addAll(all);
                                                                adapter.notifyDataSetChanged();
                                                            }
                                                        });
                                                    }


                                                }
                                            }).start();

                                        }

                                    }
                                });
                    }
                });

            }
        };
        listview.setAdapter(adapter);
        loadLocalRequests();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getevnet(String msg){
        if (msg.equals("刷新申请群组")){
        }
    }

    /**
     * Reads the stored join requests on a worker thread and sets messageNum to 0 on each row,
     * saving it. It then posts 1003 and shows the rows. When nothing is found, the list and the
     * event are left untouched.
     */
    private void loadLocalRequests() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MessageEntivity> all = MessageEntivity.find(MessageEntivity.class, "send_id=? and fromid=? and message_type=?",
                        new String[]{App.getCurrentUserId(), App.getCurrentUserId(), "13"}, null, "time desc", null);
                Log.i("NewGroupActivity", "run: 本地加群请求:"+ all.toString());
                if (all.size()>0){
                    for (int i=0;i<all.size();i++){
                        MessageEntivity messageEntivity = all.get(i);
                        // Every loaded request gets messageNum 0, whether or not it was shown
                        // before.
                        messageEntivity.setMessageNum(0L);
                        MessageEntivity.save(messageEntivity);
                    }

                    EventBus.getDefault().post(1003);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messages.clear();
                            messages.addAll(all);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }


            }
        }).start();

    }

    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        // The back container closes the screen; NewGroupActivity_ViewBinding routes its click
        // here.
        NewGroupActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_group;
    }
}
