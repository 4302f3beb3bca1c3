/*
 * Shows one group's avatar, name and up to six members, and drives a single button that either
 * asks to join the group or opens its chat. The group arrives as a serialized extra, and its id is
 * replaced by the "groupid" extra. loadMembers then fetches the member list from ApiRepository and
 * sets isMember when the current user is among them. Tapping the button as a non-member sends a
 * join request, after which loadPendingApply fetches the group and labels the button as awaiting
 * review. The approval string received in waitingPass saves that pending group for the current
 * user and switches the screen to member mode.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.chat.ChatGroupsActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.AddFriendEntity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.SearchUserEntity;
import com.my.easy.kaka.uis.adapters.GroupMemberAdpter;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群详情
 */

public class GroupDetailsActivity extends BaseSwipeBackActivity implements GroupMemberAdpter.OnMemberChangeListener, GroupMemberAdpter.OnItemClickListener {


    private static final String TAG = "GroupDetailsActivity";
    @BindView(R.id.group_member)
    RecyclerView groupMember;
    @BindView(R.id.apply_add)
    Button apply_add;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;
    @BindView(R.id.name)
    TextView name;
    private GroupMemberAdpter memberAdapter;
    @BindView(R.id.per_more)
    LinearLayout per_more;

    /**
     * Set true by loadMembers when the current user's id is in the member list, or by waitingPass
     * after approval; nothing here sets it back to false. It decides which branch onClick takes
     * for apply_add.
     */
    private boolean isMember = false;
    private ApiRepository apiService;
    /**
     * Assigned by loadPendingApply before its request. waitingPass parses it as a long, which
     * works because pendingApply only becomes non-null after loadPendingApply has set this field.
     */
    private String userId;
    /**
     * Rows shown in the member grid, at most six; onItemClick indexes into this list by grid
     * position.
     */
    private List<ImFriendEntivity> members = new ArrayList<>();
    /**
     * Group fetched by loadPendingApply while a join request awaits review; waitingPass saves it
     * once the request is approved.
     */
    private ImGroupEntivity pendingApply;
    ImGroupEntivity group;
    private long groupIdValue;
    private int type;

    @Override
    protected String getTitleText() {
        return getString(R.string.group_details);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration for waitingPass
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        apiService = ApiRepository.getInstance();
        groupMember.setLayoutManager(new GridLayoutManager(this, 4));
        memberAdapter = new GroupMemberAdpter(this, 2);
        groupMember.setAdapter(memberAdapter);
        groupMember.addItemDecoration(new DividerItemDecorationUtils(this, 0, 1, getResources().getColor(R.color.black_divider)));
        group = (ImGroupEntivity) getIntent().getSerializableExtra("groupSeri");
        groupIdValue = getIntent().getLongExtra("groupid",0L);
        type =  getIntent().getIntExtra("type",0);
        // The "groupid" extra overrides the id carried in the serialized group, so a missing extra
        // leaves the id at 0 and loadMembers asks for group 0.
        if (group != null) {
            group.setId(groupIdValue);
        }
        // When type is 11, the group named by the "id" extra is fetched into pendingApply and the
        // button shows the waiting-for-review label.
        if(type==11){
            loadPendingApply(getIntent().getLongExtra("id", 0L)+"");
        }
        // Without a serialized group nothing is loaded, and the avatar, name and member grid stay
        // empty.
        if (group != null) {
            loadMembers(group.getId() + "");
            ImageLoaderUtils.loadPortrait(getApplicationContext(), group.getHeadUrl(), image);
            name.setText(group.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so the bus stops holding and calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAddClick() {

    }

    @Override
    public void onReduceClick() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the tapped member's profile with type 0, the same extras GroupUsersActivity passes
        // for a member row.
        Bundle bundle = new Bundle();
        bundle.putLong("id",members.get(position).getId());
        bundle.putInt("type",0);
        openPageWithBundle(PersonMsgActivity.class, bundle);
    }

    /**
     * Fetches the group's members for the current user, marks membership, hands at most six of
     * them to the grid and relabels the button. The loading dialog is dismissed both on success
     * and on an API error.
     */
    private void loadMembers(String gid) {
        showLoading(null);
        apiService.getGroupMember(gid, App.getCurrentUserId()).subscribe(new BaseObserver<SearchUserEntity>() {
            @Override
            public void onNext(SearchUserEntity searchUserEntity) {
                onSuccess(searchUserEntity);
            }

            public void onSuccess(SearchUserEntity searchUserEntity) {
                // A fresh list on each response, so members from an earlier load are not kept.
                members = new ArrayList<ImFriendEntivity>();
                List<ImFriendEntivity> list;
                list = searchUserEntity.getInfo();
                if (list != null) {
                    String userId = App.getCurrentUserId();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Membership compares the member's id as text with the current user id, so
                        // both must use the same string form.
                        if (list.get(i).getId().toString().equals(userId)) {
                            isMember = true;
                        }
                    }
                    //最多只显示前6个成员
                    if (size < 6) {
                        // Example: 4 members are shown as the server's own list, while 10 members
                        // give a new list holding the first 6.
                        members = list;
                    } else {
                        for (int i = 0; i < size && i < 6; i++) {
                            members.add(list.get(i));
                        }
                    }
                }
                memberAdapter.setMembers(members);
                // The label tells the user what a tap on apply_add will do, matching the two
                // branches in onClick.
                if (isMember) {
                    apply_add.setText(getString(R.string.send_message));
                } else {
                    apply_add.setText(getString(R.string.group_details_apply_add));
                }
                dismissLoading();
            }

            @Override
            protected void onApiError(ApiException ex) {
                dismissLoading();
            }
        });
    }

    /**
     * Sends a join request through the friend-request endpoint with type "2" and a fixed note. On
     * success loadPendingApply is called with the group id so the button switches to the waiting
     * label. On failure a network error toast is shown.
     */
    private void sendJoinRequest(String groupId) {

        showLoading(null);
        apiService.sendFriendRequest("2", groupId, App.getCurrentUserId(), "add group").subscribe(new BaseObserver<AddFriendEntity>() {
            @Override
            public void onNext(AddFriendEntity user) {
                onSuccess(user);
            }

            public void onSuccess(AddFriendEntity addFriendEntity) {


                loadPendingApply(groupId);

                dismissLoading();

            }

            @Override
            protected void onApiError(ApiException ex) {
                Log.e("-----", "--001ex.getDisplayMessage()-- 不知道是不是这里错了？" + ex.getDisplayMessage());
                dismissLoading();
                ToastUtils.show(getString(R.string.net_visit_exception));
            }
        });
    }

    /**
     * 获取群信息，并显示等待审核
     * @param uid
     */
    private void loadPendingApply(String uid) {
        userId = App.getCurrentUserId();

        // Fetches the group by id for the current user; on success the result becomes pendingApply
        // and the button reads as waiting for review. No loading dialog covers this request.
        apiService.getGroupById(uid, userId).subscribe(new BaseObserver<ImGroupEntivity>() {
            @Override
            public void onNext(ImGroupEntivity user) {
                onSuccess(user);
            }

            @Override
            protected void onApiError(ApiException ex) {
                ToastUtils.show(getString(R.string.net_visit_exception));

            }

            public void onSuccess(ImGroupEntivity group) {
                pendingApply  = group;
                apply_add.setText(getString(R.string.wait_review));

            }
        });
    }

    /**
     * Runs on the main thread for every String posted on EventBus, and only the exact approval
     * string is handled. If a pending group exists, it is stamped with the current user id, saved,
     * announced with the "1101" event, and membership is granted. The button label changes in
     * either case, while isMember changes only when a pending group existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void waitingPass(String messageStrs) {
        if (messageStrs.equals("加群请求被通过")) {
            if(pendingApply!=null){
                pendingApply.setCurrentid(Long.valueOf(userId));
                pendingApply.save();
                EventBus.getDefault().post("1101");
                isMember = true;

            }

            apply_add.setText("发消息");
        }
    }

    @OnClick({R.id.apply_add, R.id.pre_v_back, R.id.per_more})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_add:
                // Non-members send a join request; members open the group chat with the group and
                // its id.
                if (!isMember) {
                    if(group!=null){
                        sendJoinRequest(group.getId() + "");
                    }
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("groupSeri",  group);
                    bundle.putLong("groupid",group.getId());
                    openPageWithBundle(ChatGroupsActivity.class,bundle);

                }
                break;
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.per_more:
                Bundle mBundle = new Bundle();
                // Passes only a group id, so GroupUsersActivity starts in plain viewing mode: not
                // creator, select mode 0.
                mBundle.putString("groupId", group.getId() + "");
                openPageWithBundle(GroupUsersActivity.class, mBundle);

                break;
        }
    }


}
