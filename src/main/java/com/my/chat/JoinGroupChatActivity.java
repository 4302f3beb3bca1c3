/*
 * Shows a group's name, member count and logo from the extras and sends the join request when the
 * confirm button is tapped. setupViews fills the header and keeps groupId and memberAddStatus in
 * fields; join builds the request from those fields and other extras, and onJoined uses
 * memberAddStatus to decide what happens after the server answers. In both outcomes of a
 * successful request the activity finishes; an API error only shows a toast.
 */
package com.my.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.wallet.controller.base.BaseActivity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * Join a group from its QR code or link. Extras: name, people, logo, groupId, memberAddStatus ("1":
 * the owner approves, "2": open), desid and requestTag (the join type). An open group is joined at
 * once and its chat opens; otherwise the request waits for the owner.
 */
public class JoinGroupChatActivity extends BaseActivity {
    TextView preTvTitle;
    ImageView ivBack;
    LinearLayout preVBack;
    ImageView imgHead;
    TextView tvHeadName;
    TextView tvInviteCount;
    TextView btnSureInvite;

    /**
     * Both fields are copied from the extras in setupViews and read later by join and onJoined.
     */
    private String groupId;
    private String memberAddStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_group_chat;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupViews() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        memberAddStatus = intent.getStringExtra("memberAddStatus");
        preTvTitle.setText(R.string.group_join_title);
        tvHeadName.setText(intent.getStringExtra("name"));
        // The people extra is put into the string as given, without parsing.
        tvInviteCount.setText(getString(R.string.group_join_people, intent.getStringExtra("people")));
        ImageLoaderUtils.loadPortrait(this, intent.getStringExtra("logo"), imgHead);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.btn_sure_invite:
                join();
                break;
        }
    }

    private void join() {
        String desid = getIntent().getStringExtra("desid");
        String requestTag = getIntent().getStringExtra("requestTag");
        // Ids are parsed before the request is built, so a missing or non-numeric groupId or user
        // id throws NumberFormatException here. Missing desid falls back to the current user (user
        // "100" sends 100 twice) and a missing requestTag falls back to 2.
        ApiRepository.getInstance().requestJoinChat(2, Long.parseLong(App.getCurrentUserId()),
                Long.parseLong(desid == null ? App.getCurrentUserId() : desid), Long.parseLong(groupId),
                Integer.parseInt(requestTag == null ? "2" : requestTag))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer's value is cast to ImGroupEntivity; a null value goes on to
                        // the toast branch.
                        onJoined((ImGroupEntivity) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    private void onJoined(ImGroupEntivity group) {
        // Only an open group ("2") with a returned group opens the chat; "1", a missing status or
        // a null group shows the request-sent toast.
        if ("2".equals(memberAddStatus) && group != null) {
            // The group record is stamped with the current user id and saved locally before the
            // chat opens with it.
            group.setCurrentid(Long.parseLong(App.getCurrentUserId()));
            group.save();
            Intent intent = new Intent(this, ChatGroupsActivity.class);
            // The chat gets the whole group object under "groupSeri" and its id under "groupid".
            intent.putExtra("groupSeri", group);
            intent.putExtra("groupid", group.getId());
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.group_join_sent));
        }
        // Finishing in both branches means returning from the chat skips this screen.
        finish();
    }
}
