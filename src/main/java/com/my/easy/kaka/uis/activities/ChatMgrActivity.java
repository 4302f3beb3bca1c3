/*
 * Shows the settings page for a one-to-one chat with the peer whose id arrives in the "destid"
 * intent extra, and runs the peer-level actions from it. initView reads the peer's local record
 * and fills in the title name, avatar and the two switches from local tables, then hooks those
 * switches to server calls for mute and pin. Taps open the peer's profile, the full history, a
 * contact picker for a new group, or a confirm dialog. Confirming wipes local messages on a worker
 * thread and posts "1103" on EventBus. The activity stays registered on EventBus from onCreate to
 * onDestroy, so updateHeard can refresh the avatar or close the page.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.my.chat.SetGroupNameActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.TipEntity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ContactSelectOptions;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMgrActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;

    @BindView(R.id.head_image)
    ImageView head_image;
    @BindView(R.id.create_group)
    ImageView create_group;
    @BindView(R.id.clear_chat_message)
    LinearLayout clearChatMessage;
    /**
     * Mute value that is sent to the server and saved locally: 1 when the do-not-disturb switch is
     * on, 0 when it is off. The success callback reads it again when the response arrives, so a
     * second toggle before then changes what is stored.
     */
    private int notDisturbState = 0;
    /**
     * Display name from the "name" intent extra, used only in the delete prompt; the truncated
     * locals in initView shadow it and leave it unchanged.
     */
    private String name = "";

    @BindView(R.id.is_not_disturb)
    SwitchViewSuper isNotDisturb;
    @BindView(R.id.is_top_chat)
    SwitchViewSuper isTopChat;


    @BindView(R.id.find_all_chat_message)
    LinearLayout find_all_chat_message;
    @BindView(R.id.chat_name)
    TextView chat_name;
    @BindView(R.id.progressBar_view)
    View progressBarView;
    private ApiRepository apiService;
    private UserEntivity currentUser;
    /**
     * Peer user id, 0 when the intent lacks the "destid" extra; its string form is the key for the
     * server calls and local queries here.
     */
    private Long destid;
    /**
     * Local contact row for the peer; when it is null, the name, avatar and mute switch keep their
     * layout defaults.
     */
    ImFriendEntivity friend;
    private CommontCenterDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded because EventBus throws if the same subscriber registers twice;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_Details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        apiService = ApiRepository.getInstance();
        destid = getIntent().getLongExtra("destid", 0);
        name = getIntent().getStringExtra("name");

        friend = ImFriendEntivity.findById(ImFriendEntivity.class, destid);
        if (friend != null) {
            Log.e("----mfriend----", friend.toString() + "");
            // A remark wins over the plain name when set, and either is cut to three characters
            // plus "..." once it is longer than four: "Alexander" shows "Ale..." while "Anna"
            // stays whole.
            if (friend.getRemark() == null || friend.getRemark().equals("")) {
                String name = friend.getName().length() > 4 ? friend.getName().substring(0, 3) + "..." : friend.getName();
                chat_name.setText(name);
            } else {
                String name = friend.getRemark().length() > 4 ? friend.getRemark().substring(0, 3) + "..." : friend.getRemark();
                chat_name.setText(name);
            }
        }

        currentUser = ChatHelper.getCurrentUser();
        //查询置顶表
        List<TipEntity> find = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", currentUser.getId() + "", destid+"","1");
        for (int i = 0; i < find.size(); i++) {
            TipEntity tipEntity = find.get(i);
            if (tipEntity.getDestId().equals(destid + "") && tipEntity.getUserId().equals(currentUser.getId() + "") && tipEntity.getDestType() == 1) {
                isTopChat.setToggleOn(true);
            }
        }

        // Each toggle records the new mute state first, because setNotDisturb sends
        // notDisturbState as the value.
        isNotDisturb.setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    notDisturbState = 1;
                } else {
                    notDisturbState = 0;
                }
                setNotDisturb(destid + "");
            }
        });
        // On sends a setTop request and off sends cancelTop; neither writes local tables, and the
        // result only appears as a toast.
        isTopChat.setOnToggleChanged(new SwitchViewSuper.OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    setTopChat(destid + "");
                } else {
                    cancelTopChat(destid + "");
                }
            }
        });
        if (friend != null) {
            ImageLoaderUtils.loadPortrait(getApplicationContext(), friend.getHeadUrl(), head_image);
            // A null or empty receiveTip counts as "1", so the mute switch shows on; "0" turns it
            // off, and any other number leaves it untouched.
            String read = "".equals(friend.getReceiveTip()) || friend.getReceiveTip() == null ? "1" : friend.getReceiveTip();
            switch (Integer.parseInt(read)) {
                case 0:
                    isNotDisturb.setToggleOn(false);
                    break;
                case 1:
                    isNotDisturb.setToggleOn(true);
                    break;
            }
        }
        showDeleteDialog();
    }

    //设置不接受消息
    public void setNotDisturb(String fid) {

        // Sends the peer id, type "1", the current mute value and the user id. On success it
        // toasts the reply's info, updates the contact row's receiveTip, and sets isreceive to the
        // same 0 or 1 on every summary row from this user to the peer.
        apiService.setIgnore(fid, "1", String.valueOf(notDisturbState),App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object bean) {
                onValidateSuccess((ValidateEntivity) bean);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            public void onValidateSuccess(final ValidateEntivity loginEntity) {
                ToastUtils.show(loginEntity.getInfo());
                ImFriendEntivity mFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, destid);
                if (mFriendEntivity != null) {
                    mFriendEntivity.setReceiveTip("" + notDisturbState);
                    mFriendEntivity.save();
                }
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", App.getCurrentUserId() + "", String.valueOf(destid));
                for (int i = 0; i < messageEntivities.size(); i++) {
                    MessageEntivity mesEntity = messageEntivities.get(i);
                    mesEntity.setIsreceive(notDisturbState);
                    mesEntity.save();
                }
            }
        });
    }

    //置顶聊天
    public void setTopChat(String fid) {
        UserEntivity currentUser = ChatHelper.getCurrentUser();
        // Pins the conversation on the server with type "1"; local TipEntity rows are not written
        // here.
        apiService.setTop(fid, "1", currentUser.getId() + "").subscribe(new BaseObserver() {
            @Override
            public void onNext(Object bean) {
                onValidateSuccess((ValidateEntivity) bean);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            public void onValidateSuccess(final ValidateEntivity loginEntity) {
                ToastUtils.show(loginEntity.getInfo());
            }
        });

    }

    //取消置顶
    private void cancelTopChat(String fid) {
        UserEntivity currentUser = ChatHelper.getCurrentUser();
        // Counterpart of setTopChat for unpinning, with the same type "1" and user id; an error
        // only raises a toast, and the switch stays where the user left it.
        apiService.cancelTop(fid, "1", currentUser.getId() + "").subscribe(new BaseObserver() {
            @Override
            public void onNext(Object bean) {
                onValidateSuccess((ValidateEntivity) bean);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            public void onValidateSuccess(final ValidateEntivity loginEntity) {
                ToastUtils.show(loginEntity.getInfo());
            }
        });
    }

    @Override
    @OnClick
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.head_image:
                Bundle bundle = new Bundle();
                // The profile page receives the peer id as a long, with type 0.
                bundle.putLong("id", Long.parseLong(destid + ""));
                bundle.putInt("type", 0);
                openPageWithBundle(PersonMsgActivity.class, bundle);
                break;
            case R.id.clear_chat_message:
                // The dialog built once in initView is reused for each tap.
                new XPopup.Builder(this).asCustom(deleteDialog).show();//显示对话框
                break;
            case R.id.create_group:
                // Opens the contact picker with request code 101 and passes the peer's id in
                // itemFilter; onActivityResult later puts the peer first in the member list.
                ContactSelectActivity.Option option = ContactSelectOptions.createOption(null, 10000);
                option.isShowDialog = false;
                ArrayList<String> itemFilter = new ArrayList<>();
                itemFilter.add(destid + "");
                option.itemFilter = itemFilter;
                ContactSelectActivity.start(context, option, 101);
                break;
            case R.id.find_all_chat_message://查看所有聊天记录
                Long uid = destid;
                // History opens with an empty startMsgId, the peer id as a string, and isGroup set
                // to 1.
                Intent intent = new Intent(this, ChatHistoryActivity.class);
                intent.putExtra("uid", uid + "");
                intent.putExtra("startMsgId", "");
                intent.putExtra("isGroup", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1008 result from a 1008 request is passed up to the caller and this page closes; the
        // data branch below still runs.
        if (requestCode == 1008 && resultCode == 1008) {
            setResult(1008);
            finish();
        }
        if (data != null) {
            ArrayList<String> selectUids = data.getStringArrayListExtra("RESULT_DATA");
            if (requestCode == 101) {
                // insert(0) prepends each id, so the order is reversed. Selecting "5" then "7"
                // builds "7,5,", the trailing comma is dropped, and with peer 42 put first the
                // string sent to SetGroupNameActivity is "42,7,5".
                String[] intUids = selectUids.toArray(new String[]{});
                StringBuilder mSelectedUids = new StringBuilder();
                for (String intUid : intUids) {
                    mSelectedUids.insert(0, intUid + ",");
                }
                String currents_uids = "";
                if (mSelectedUids.length() > 0 && mSelectedUids.toString().endsWith(",")) {
                    currents_uids = mSelectedUids.substring(0, mSelectedUids.length() - 1);
                }
                currents_uids = destid + "," + currents_uids;
                Log.e("创建群聊就看见：", currents_uids);
                Intent intent = new Intent(context, SetGroupNameActivity.class);
                intent.putExtra("create_groups_uids", currents_uids);
                startActivity(intent);
            }
        }
    }

    //创建删除聊天记录对话框
    private void showDeleteDialog() {
        // listMode is a static on the dialog class, so it is reset before construction; the prompt
        // is formatted with the intent's name, not the truncated display name.
        CommontCenterDialog.listMode = 0;
        deleteDialog = new CommontCenterDialog(this, "", getString(R.string.str_delete_msg_content, name));
        deleteDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                // The progress view stays visible until the worker thread in deleteChatMessages
                // hides it through runOnUiThread.
                progressBarView.setVisibility(View.VISIBLE);
                deleteChatMessages();
            }

            @Override
            public void cancel() {
            }
        });
    }

    //删除聊天记录
    private void deleteChatMessages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes single-chat rows (from_type 1) sent in either direction between the
                // current user and the peer, limited to rows whose send_id is the current user.
                ImMessage.deleteAll(ImMessage.class, "from_type=? and ((fromid=? and destid=? and send_id=?) or (destid=? and fromid=? and send_id=?))", "1",
                        App.getCurrentUserId(), String.valueOf(destid), App.getCurrentUserId(), App.getCurrentUserId(), String.valueOf(destid), App.getCurrentUserId());
                // Only the first summary row for the conversation is blanked: its content is
                // emptied and its messageType is set to 2.
                List<MessageEntivity> find1 = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", App.getCurrentUserId() + "", String.valueOf(destid));
                if (find1 != null && find1.size() > 0) {
                    MessageEntivity messageEntivity = find1.get(0);
                    messageEntivity.setContent("");
                    messageEntivity.setMessageType(2);
                    messageEntivity.save();
                }
                try {
                    // The fixed 1.5 second pause keeps the progress view up at least that long
                    // after deletion; an interrupt only ends the pause early.
                    Thread.sleep(1500);// 睡眠1.5秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> hideProgressBar());
                // The "1103" event is posted from the worker thread; subscribers declared with the
                // main thread mode receive it on the main thread.
                EventBus.getDefault().post("1103");
            }

            private void hideProgressBar() {
                progressBarView.setVisibility(View.GONE);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no further events reach this page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_mgr;
    }

    /**
     * Handles two string events. One contains the single-chat avatar tag; it is split on commas
     * into tag, peer id and new URL, and the avatar reloads only when the id equals destid, e.g.
     * "...,42,<url>" while destid is 42. The other contains the profile-page tag and closes this
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeard(String s) {
        if (s.contains("头像更新单聊,")) {
            String[] split = s.split(",");
            String destId = split[1];
            String heardUrl = split[2];
            if (String.valueOf(destid).equals(destId)) {
                ImageLoaderUtils.loadPortrait(getApplicationContext(), heardUrl, head_image);
            }
        } else if (s.contains("个人详情页面,")) {
            finish();
        }
    }
}
