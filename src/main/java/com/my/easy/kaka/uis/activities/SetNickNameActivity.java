/*
 * Lets the user change their nickname. A text watcher enables confirm and shows the clear icon
 * only while the field has text. Confirm sends the name through updateProfile with the other
 * profile fields empty. On success the name and returned head URL are written to the local friend
 * record and the current user record, and MainActivity opens. On an API error the message is
 * shown, LoginActivity opens and this screen closes.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.UpdateProfileEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.login.controller.LoginActivity;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class SetNickNameActivity extends BaseSwipeBackActivity {

    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.et_input_nickname)
    EditText mEtInputNickname;
    @BindView(R.id.clear)
    ImageView mClear;

    private Context mContext;
    private ApiRepository profileRepo;

    @Override
    public void initView(Bundle savedInstanceState) {
        mContext = this;
        // Disabled at start because the field is empty; the watcher turns it on once text appears.
        mTvOk.setEnabled(false);
        profileRepo = ApiRepository.getInstance();
        ChatHelper.setInputFilters(mEtInputNickname, 15);
        mEtInputNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic ones such as the clear button's
                // setText.
                updateConfirmState(s);
            }
        });
    }

    private void updateConfirmState(Editable s) {
        // TextUtils.isEmpty only checks length, so a name of spaces still enables confirm.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            mClear.setVisibility(View.GONE);
            mTvOk.setEnabled(false);
            mTvOk.setBackground(getResources().getDrawable(R.drawable.wallet_gray_bg));
        } else {
            mTvOk.setEnabled(true);
            mClear.setVisibility(View.VISIBLE);
            mTvOk.setBackground(getResources().getDrawable(R.drawable.wallet_blue_bg));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_nick;
    }


    @OnClick({R.id.clear, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // Goes through the text watcher, which then hides this icon and disables confirm.
                mEtInputNickname.setText("");
                break;
            case R.id.tv_ok:
                submitNickName(mEtInputNickname.getText());
                break;
        }
    }

    private void submitNickName(Editable s) {
        // The error path dismisses this; the success path finishes the activity instead.
        showLoading(getString(R.string.submission));
        // Read once here and captured by the callback, so edits made while the request runs are
        // not saved.
        String nickName = s.toString();
        // Only the nickname and the user id carry values; the other profile arguments are empty
        // strings.
        profileRepo.updateProfile("",
                nickName, "", "", "", ChatHelper.getUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onProfileUpdated((UpdateProfileEntivity) o);
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        // Any API error sends the user to the login screen, not just back to
                        // editing.
                        showToast(error.getDisplayMessage());
                        dismissLoading();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        finish();
                    }

                    public void onProfileUpdated(UpdateProfileEntivity profile) {
                        // The friend record is found by App.userId parsed as a long.
                        ImFriendEntivity findImUser = ImFriendEntivity.findById(ImFriendEntivity.class, Long.parseLong(App.userId));
                        findImUser.setNickName(nickName);
                        findImUser.setName(nickName);
                        // The head URL comes from the server response so that both local records
                        // match the server.
                        findImUser.setHeadUrl(profile.getHeadUrl());
                        findImUser.save();

                        // The second copy is the current user record from ChatHelper, saved
                        // separately from the friend record.
                        UserEntivity loginUser = ChatHelper.getCurrentUser();
                        loginUser.setNickName(nickName);
                        loginUser.setName(nickName);
                        loginUser.setHeadUrl(profile.getHeadUrl());
                        loginUser.save();

                        showToast(getString(R.string.setting_nick_name_success));
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }
                });
    }
}
