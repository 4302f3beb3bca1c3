/*
 * Shows the settings screen for one friend: it reads the friend's uid and name from the launching
 * intent and fills the avatar, sex icon, id and remark from the locally stored friend record. It
 * then asks the server for the two feed-visibility flags and wires the two switches to send them
 * back. Clicks route through onClick to remark editing, blacklisting, complaints and deletion. The
 * blacklist and delete paths call the server first, and only on success change local friend and
 * conversation records and post EventBus events. The activity registers with EventBus in initView
 * and unregisters in onDestroy, and receives remark updates through changeData.
 */
package com.my.easy.kaka.uis.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendSetActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.is_see_his_circle)
    SwitchViewSuper isNoSeeHisCircle;
    @BindView(R.id.is_see_my_circle)
    SwitchViewSuper isNoSeeMyCircle;

    /**
     * Set once in initView from the shared repository instance; every server call on this screen
     * goes through it.
     */
    ApiRepository friendApi;

    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.rl_complain)
    RelativeLayout rlComplain;
    @BindView(R.id.delete_friend)
    Button deleteFriend;
    @BindView(R.id.set_remarks)
    TextView set_remarks;//设置备注
    @BindView(R.id.remark_name)
    TextView remark_name;//设置备注姓名
    String name = "";

    /**
     * Parsed from the "uid" extra in initView and reused as the friend id for every request, for
     * the remark page and for the local friend lookups; 0 skips the local profile fill.
     */
    Long friendUid;
    private String headUrl;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.tv_id)
    TextView tvID;
    @BindView(R.id.name)
    TextView names;

    private List<ImMessage> messages = new ArrayList<>();
    private ImFriendEntivity friend;
    private MessageEntivity message;
    /**
     * Both flags hold the "1"/"0" strings sent to the server; they start null, are filled from the
     * settings response and are overwritten by each updateCircleSettings call before its request
     * goes out.
     */
    private String meNoShowFlag;//不给他看我的朋友圈
    private String himNoShowFlag;//不看他的朋友圈

    private boolean dataLoaded = false;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.set_friend_data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroy, so changeData only receives events
        // while the screen exists.
        EventBus.getDefault().register(this);
        friendApi = ApiRepository.getInstance();

        name = getIntent().getStringExtra("name");
        // The "uid" extra must be a decimal string; a missing or non-numeric extra makes
        // Long.parseLong throw NumberFormatException during view setup.
        friendUid = Long.parseLong(getIntent().getStringExtra("uid"));
        // With uid 0 no local friend is loaded, so the avatar and profile views keep their layout
        // defaults, but the feed settings are still requested with id "0".
        if (0L != friendUid) {
            friend = ChatHelper.findFriendById(friendUid);

            //加载头像
            loadHeadImage();
            showFriendInfo();
        }
        Logger.d("朋友资料设置界面设置资料：" + friendUid);

        loadInitialData();
    }

    private void loadInitialData() {
        fetchFriendSettings();
    }

    /**
     * 加载朋友头像
     */
    private void loadHeadImage() {
        headUrl = friend.getHeadUrl();
        ImageLoaderUtils.loadRoundedPortrait(getApplicationContext(), headUrl, img);
    }

    /**
     * 显示朋友信息
     */
    private void showFriendInfo() {
        String names = friend.getName();
        // The stored sex is compared with the localized male and female strings; any other value,
        // including null, leaves img_sex as laid out.
        if (getResources().getString(R.string.male).equals(friend.getSex())) {
            img_sex.setImageResource(R.drawable.manimg);
        } else if (getResources().getString(R.string.female).equals(friend.getSex())) {
            img_sex.setImageResource(R.drawable.womenimg);
        }
        String remark = friend.getRemark();
        tvID.setText(getString(R.string.kaka_number) + "：" + friend.getUser_kaka_number() + "");
        Log.i("朋友资料设置界面", "setViewText: " + friend.getRemark() + "-------" + friend.getName());
        // Example: remark "R" and name "N" make remark_name show "R" and the names view show "N"
        // followed by four spaces; with a null or empty remark, remark_name shows "N" and the
        // names view is not set.
        if (null != remark && !remark.equals("")) {
            remark_name.setText(remark);
            this.names.setText(names + "    ");
        } else {
            this.remark_name.setText(names);
        }
    }

    /**
     * 加载朋友圈设置
     */
    private void fetchFriendSettings() {
        // Both outcomes of the request dismiss this indicator: the success handler at its end and
        // onApiError directly.
        showLoading("");

        String friendId = String.valueOf(friendUid);
        App.getInstance();
        friendApi
                .getFeedSetting(friendId, App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object t) {
                        // The observer is raw-typed, so the response object is cast to String here
                        // before parsing.
                        handleSettingsResponse((String) t);
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        ToastUtils.show(ex.getDisplayMessage());
                        dismissLoading();
                    }

                    public void handleSettingsResponse(String ret) {
                        // {"noShowHim":"1","noShowMe":"0"}
                        Logger.d("朋友资料设置界面初始化状态:" + ret);
                        // An empty response turns both switches off and leaves both flag fields
                        // unchanged, which is null on first load.
                        if (!"".equals(ret) && ret != null) {
                            //初始化开关
                            JSONObject authentication = JSON
                                    .parseObject(ret);
                            // A key missing from the JSON gives null, which the "1".equals checks
                            // below treat as off.
                            himNoShowFlag = authentication.getString("noShowHim");
                            meNoShowFlag = authentication.getString("noShowMe");
                            // The switches are set before the listeners below are attached, so
                            // showing the loaded state sends no update; on an API error no
                            // listeners are attached at all, and toggling sends nothing.
                            isNoSeeHisCircle.setToggleOn("1".equals(himNoShowFlag));
                            isNoSeeMyCircle.setToggleOn("1".equals(meNoShowFlag));
                        } else {
                            isNoSeeMyCircle.setToggleOn(false);
                            isNoSeeHisCircle.setToggleOn(false);
                        }

                        // Each switch sends both flags: its own new value and the other flag as
                        // stored in the field at toggle time, i.e. the last loaded or sent value.
                        isNoSeeHisCircle
                                .setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
                                    @Override
                                    public void onToggle(boolean on) {
                                        if (on) {
                                            updateCircleSettings("1", meNoShowFlag);
                                        } else {
                                            updateCircleSettings("0", meNoShowFlag);
                                        }
                                    }
                                });
                        isNoSeeMyCircle
                                .setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
                                    @Override
                                    public void onToggle(boolean on) {
                                        if (on) {
                                            // Example: after loading noShowHim "1" and noShowMe
                                            // "0", turning this switch on sends ("1", "1").
                                            updateCircleSettings(himNoShowFlag, "1");
                                        } else {
                                            updateCircleSettings(himNoShowFlag, "0");
                                        }
                                    }
                                });

                        dismissLoading();
                    }
                });
    }

    /**
     * 朋友圈设置
     */
    private void updateCircleSettings(final String noShowHim, String noShowMe) {
        Logger.d("朋友资料设置界面设置参数：:  " + noShowHim + "noShowMe::  " + noShowMe);
        // The fields change before the request, so the other switch's next toggle sends these
        // values even if this request fails.
        himNoShowFlag = noShowHim;
        meNoShowFlag = noShowMe;
        String friendId = String.valueOf(friendUid);
        App.getInstance();
        // The response body is ignored; only a failure is reported, as a toast.
        friendApi.getBlockSetting(noShowHim, noShowMe, friendId, App.getCurrentUserId()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onApiError(ApiException ex) {
                ToastUtils.show(ex.getDisplayMessage());
            }

            @Override
            public void onNext(Object t) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(ImFriendEntivity friendEntivity) {
        // Any ImFriendEntivity posted on the bus arrives here on the main thread, with no check of
        // which friend it belongs to; an empty remark leaves the current text.
        if (!TextUtils.isEmpty(friendEntivity.getRemark())) {
            remark_name.setText(friendEntivity.getRemark());
        }
    }

    @Override
    @OnClick({R.id.pre_v_back, R.id.delete_friend, R.id.set_remarks, R.id.rl_black_list, R.id.rl_complain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.delete_friend:
                showDeleteDialog();
                break;
            case R.id.set_remarks://设置备注
                // The remark page receives the friend id as a string and the remark_name text
                // currently shown, which is the friend's name when no remark is set.
                Bundle bundle = new Bundle();
                bundle.putString("destid", friendUid + "");
                bundle.putString("remark", remark_name.getText().toString().trim());
                openPageWithBundle(AlterRemarkActivity.class, bundle);

                break;
            case R.id.rl_black_list:
                // The block request is sent only from the confirm dialog's positive button.
                ChatHelper.showConfirmDialog(FriendSetActivity.this, "拉黑此人拒收对方消息?", "再想想", "确定", null, new ChatHelper.PositiveClickListener() {
                    @Override
                    public void onclick() {
                        String destid = friendUid + "";
                        App.getInstance();
                        addToBlackList(destid, App.getCurrentUserId());
                    }
                });
                break;
            case R.id.rl_complain:
                openPage(FanKuiActivity.class);
                break;
        }
    }

    //添加进黑名单
    private void addToBlackList(final String destid, final String myUid) {

        friendApi
                .setBlock(destid, myUid)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object t) {
                        onBlackListAdded((ValidateEntivity) t);
                    }

                    public void onBlackListAdded(ValidateEntivity entivity) {
                        ToastUtils.show(getResources().getString(R.string.add_black_list_success));

                        //删除会话
                        List<MessageEntivity> msgentivitys = MessageEntivity.find(
                                MessageEntivity.class,
                                "from_type=? and fromid=? and destid=?", "1",
                                myUid, destid);
                        if (msgentivitys.size() > 0) {
                            MessageEntivity messageEntivity = msgentivitys.get(0);
                            messageEntivity.delete();
                        }
                        //将对方添加进黑名单标识
                        ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, friendUid);
                        friend.setIsBlack("1");
                        friend.save();

                        // None of these payloads is an ImFriendEntivity, so this activity's
                        // changeData does not receive them; the screen then closes.
                        EventBus.getDefault().post("拉黑_" + destid);
                        EventBus.getDefault().post("1101");
                        EventBus.getDefault().post(1010);
                        finish();
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        // On error the screen stays open and the message is shown to the user and
                        // logged.
                        ToastUtils.show(ex.getDisplayMessage());
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                    }
                });


    }

    /*
     * 弹出对话框
     */
    protected void showDeleteDialog() {

        // Deletion starts only from the positive button; both buttons dismiss the dialog first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.is_delete_this_friend));
        builder.setTitle(getString(R.string.reminder));
        builder.setPositiveButton(getString(R.string.sure),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteFriend(friendUid + "");
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    //删除好友
    public void deleteFriend(final String friendid) {
        // 显示正在加载
        showLoading("正在删除好友...");

        App.getInstance();
        // Local cleanup runs only after the server confirms; on error the indicator is dismissed
        // and no local data changes.
        friendApi
                .delFriend(friendid, App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object t) {
                        onDeleteSuccess((ValidateEntivity) t);
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        ToastUtils.show(ex.getDisplayMessage());
                        dismissLoading();
                    }

                    public void onDeleteSuccess(ValidateEntivity entivity) {
                        dismissLoading();


                        // The id is parsed back from the string form of friendUid built in
                        // showDeleteDialog; if no local record exists, the delete is skipped.
                        ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, Long.parseLong(friendid));
                        if (friend != null)
                            friend.delete();

                        // The message records this user as sender, the friend as destination and
                        // fromType 1002; it is posted from the background thread once the cleanup
                        // is done.
                        message = new MessageEntivity();
                        message.setFromType(1002);
                        message.setDestid(Long.parseLong(friendid));
                        try {
                            App.getInstance();
                            // If the current user id is not a number, parsing throws, the empty
                            // catch swallows it, and no cleanup or events run, though the toast
                            // below still shows.
                            final long userIdLong = Long.parseLong(App.getCurrentUserId());
                            message.setFromid(userIdLong);
                            // The database deletes run on a new thread, so onDeleteSuccess returns
                            // and shows its toast before the cleanup finishes, and the events
                            // below are posted from that thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Every ImMessage of type "1" from this user to the friend is
                                    // deleted, but only the first matching conversation record
                                    // below.
                                    List<ImMessage> messages = ImMessage.find(ImMessage.class, "from_type=? and fromid=? and destid=?", "1", String.valueOf(userIdLong), friendid);
                                    if (messages.size() > 0) {
                                        for (int i = 0; i < messages.size(); i++) {
                                            messages.get(i).delete();
                                        }
                                    }
                                    List<MessageEntivity> list = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", String.valueOf(userIdLong), friendid);
                                    if (list.size() != 0) {
                                        list.get(0).delete();
                                    }

                                    EventBus.getDefault().post(message);

                                    EventBus.getDefault().post("1001");
                                    EventBus.getDefault().post("1105");
                                    EventBus.getDefault().post("1101");

                                }
                            }).start();
                        } catch (Exception e) {
                        }
                        // Unlike the blacklist path, the screen stays open after a successful
                        // delete.
                        ToastUtils.show(entivity.getInfo());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears the sticky events on the default bus for every subscriber,
        // not only for this activity.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
