/*
 * Turns the notice JSON in the content extra into a screen with the inviting user, the number of
 * invitees and a grid of them. setupViews picks the bean type from switchType, takes the name,
 * applicant list and id from it, then parses the applicant list a second time into ApplyMemberBean
 * rows for InviteDetailAdapter. It writes into the view fields, so they must already hold views
 * when it runs. The confirm path uses the id kept by setupViews; on success it updates every
 * stored notice with the same msgId, broadcasts each one and closes.
 */
package com.my.chat;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.my.chat.adapter.InviteDetailAdapter;
import com.my.chat.bean.ApplyMemberBean;
import com.my.chat.bean.GroupJoinBean;
import com.my.chat.bean.GroupVerifyAddBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.ImMessage;
import com.my.wallet.controller.base.BaseActivity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The detail of a join or invitation notice of a group chat, opened from the notice row: who
 * invites, the invitees, and (while pending) the owner's confirm button. Extras: content (the
 * notice), headUrl, msgId, inviteStatus ("0" pending, "1" confirmed) and switchType ("1" link,
 * "2" code: a GroupJoinBean; "0": a GroupVerifyAddBean).
 */
public class InviteDetailActivity extends BaseActivity {
    TextView preTvTitle;
    LinearLayout preVBack;
    ImageView imgHead;
    TextView tvHeadName;
    TextView tvInviteCount;
    RecyclerView recyclerView;
    TextView btnSureInvite;

    /**
     * Set in setupViews from either bean type and read later by confirm().
     */
    private String applyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupViews() {
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String name;
        String applyInfo;
        // Only "0" selects GroupVerifyAddBean; "1", "2", a missing extra or any other value parses
        // the content as GroupJoinBean.
        if ("0".equals(intent.getStringExtra("switchType"))) {
            GroupVerifyAddBean bean = JSONObject.parseObject(content, GroupVerifyAddBean.class);
            name = bean.getUserName();
            applyInfo = bean.getApplyInfo();
            applyId = bean.getId();
        } else {
            GroupJoinBean bean = JSONObject.parseObject(content, GroupJoinBean.class);
            name = bean.getApplyName();
            applyInfo = bean.getApplyInfo();
            applyId = bean.getId();
        }
        // applyInfo is itself a JSON array held as a string inside the notice, so it needs its own
        // parse; an array of three entries gives three members.
        List<ApplyMemberBean> members = JSONObject.parseArray(applyInfo, ApplyMemberBean.class);
        preTvTitle.setText(R.string.group_invite_detail);
        tvHeadName.setText(name);
        // The invitee count is the list size, e.g. 3 members are shown as 3 in the formatted
        // string.
        tvInviteCount.setText(getString(R.string.group_invite_count, members.size()));
        ImageLoaderUtils.loadPortrait(this, intent.getStringExtra("headUrl"), imgHead);
        // Five cells per row: seven invitees fill one row of five and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(new InviteDetailAdapter(this, members));
        // Only a pending notice ("0") shows the confirm button; "1" or a missing status hides it.
        btnSureInvite.setVisibility("0".equals(intent.getStringExtra("inviteStatus")) ? View.VISIBLE : View.GONE);
    }

    /**
     * Click handler dispatched by view id; ids other than back and confirm are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.btn_sure_invite:
                confirm();
                break;
        }
    }

    /** The owner agrees ("2"); the notice is then marked confirmed. */
    private void confirm() {
        // applyId comes from the parsed notice, so confirm depends on setupViews having run.
        ApiRepository.getInstance().applyGroupOwnerAddMember(applyId, "2").subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // Every local ImMessage row with this msg_id is updated, so duplicates stay in the
                // same state.
                List<ImMessage> notices = ImMessage.find(ImMessage.class, "msg_id=?", getIntent().getStringExtra("msgId"));
                for (ImMessage notice : notices) {
                    notice.setInviteStatus(1);
                    notice.save();
                    // Each notice is posted after it is saved, so subscribers reading it see
                    // status 1.
                    EventBus.getDefault().post(notice);
                }
                // The screen closes only on success; on an API error it stays open with the button
                // still shown.
                finish();
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }
        });
    }
}
