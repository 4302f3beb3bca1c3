/*
 * Full-screen screen that shows one incoming group-join request carried in the launching intent
 * and lets the user accept or refuse it. onCreate binds the views and then init parses the message
 * content into the request entity, fills the two text views and stores groupId. Both buttons go
 * through onClick, which sends nothing until groupId is set; applyGroupRequest then sends the
 * decision and closes the screen on success or on an API error. The back key is swallowed, so the
 * screen closes itself after the server answers.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.GroupApplyEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.utils.toast.ToastUtils;

public class CheckGroupApplyActivity extends FragmentActivity {
    /**
     * Shared repository instance that carries the accept or refuse request.
     */
    private ApiRepository apiClient = ApiRepository.getInstance();
    @BindView(R.id.tv_bz)
    TextView tvBz;
    @BindView(R.id.tv_yz)
    TextView tvYz;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    private ImMessage imMessage;
    /**
     * Set only when a type-59 message was parsed in init; it stays null otherwise, which onClick
     * treats as an error.
     */
    private String groupId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check_group_apply);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and has to come before init, which writes to tvBz and tvYz.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("imMessage")) {
            imMessage = (ImMessage) intent.getSerializableExtra("imMessage");
            // Only message type 59 is parsed; for any other type the text views stay empty and
            // groupId stays null, so both buttons just show an error toast.
            if (imMessage.getMessageType() == 59) {
                GroupApplyEntivity groupApplyEntivity = JSONObject.parseObject(imMessage.getContent(), GroupApplyEntivity.class);
                // Concatenating with an empty string turns the id into text, which is later sent
                // as the first argument of the server call.
                groupId = groupApplyEntivity.getId() + "";
                String applyName = groupApplyEntivity.getApplyName();//申请加群的
                String remark = groupApplyEntivity.getRemark();//留言信息
                String userName = groupApplyEntivity.getUserName();//邀请人
                String ext = imMessage.getExt();//群名称

                tvBz.setText(remark);
                // Builds the invitation line from the inviter, the applicant and the group name
                // held in the message's ext field, e.g. inviter A, applicant B and group G give "A
                // 邀请 B加入群 G".
                tvYz.setText(userName + " 邀请 " + applyName + "加入群 " + ext);
            }
        }
    }


    /**
     * 同意或拒绝入群申请
     */
    private void applyGroupRequest(String applyedUserid, final boolean isAgree) {
        // Agree maps to state "2" and refuse maps to "3"; this string is what the server call
        // receives.
        String state = isAgree ? "2" : "3";
        apiClient.applyGroupOwnerAddMember(applyedUserid, state).subscribe(new BaseObserver() {

            @Override
            public void onNext(Object response) {
                // The body matters only for logging; reaching onNext is what counts as success.
                handleResponse((String) response);
            }

            @Override
            protected void onApiError(ApiException e) {
                // On an API error the message is shown and the screen closes, so no retry is
                // offered from here.
                ToastUtils.show(e.getDisplayMessage());
                CheckGroupApplyActivity.this.finish();
            }

            public void handleResponse(String resultJson) {
                Logger.d("申请进群消息：" + resultJson);
                if (isAgree) {
                    ToastUtils.show(CheckGroupApplyActivity.this.getString(R.string.add_group_success));
                } else {
                    ToastUtils.show(CheckGroupApplyActivity.this.getString(R.string.add_group_refuse));
                }
                // Either decision ends the flow here, which is how the user leaves, since the back
                // key is blocked.
                CheckGroupApplyActivity.this.finish();
            }
        });

    }


    /**
     * 同意/拒绝点击事件
     */
    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                // groupId is null when the intent had no type-59 message, so a toast is shown and
                // no request is sent.
                if (null == groupId) {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                    return;
                }
                applyGroupRequest(groupId, false);
                break;
            case R.id.tv_agree:
                if (null == groupId) {
                    ToastUtils.show(getString(R.string.server_unknow_error));
                    return;
                }
                applyGroupRequest(groupId, true);
                break;
        }
    }

    /**
     * 覆写键盘按下事件，屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user has to answer the request; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
