/*
 * Shows whether Google authenticator checking is on for the current user and lets the user switch
 * it. On start it fetches the status and sets both the switch icon and isOpen. A tap on the switch
 * reads isOpen to choose a path. When off, a GoogleAuthDialog collects an SMS code and an
 * authenticator code, and the request's result flips isOpen. When on, a warning dialog asks first,
 * and the disable request's result flips isOpen. Every request runs on an io thread, is handled on
 * the main thread, and is added to helper; the progress bar is hidden in each handler.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.dialogs.CenterDialog;
import com.my.easy.kaka.uis.dialogs.FullScreenDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.GoogleAuthStatusEnty;
import com.my.wallet.views.dialog.CenterWarnDialog;
import com.my.wallet.views.dialog.GoogleAuthDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GoogleAuthCenterActivity extends BaseActivity {

    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    @BindView(R.id.iv_set_google_auth)
    ImageView mIvSetGoogleAuth;

    /**
     * Set to the activity itself in setupViews; used as the context for the dialogs built on
     * click.
     */
    private Context mContext;
    /**
     * Assigned only when the enable path opens its dialog; the send-code and bind handlers call
     * back into it, and they are reached only from that dialog.
     */
    private GoogleAuthDialog googleAuthDialog;
    /**
     * Mirrors the server's status: set from the fetched value, then flipped by each successful
     * enable or disable, and read on every switch tap to choose a path.
     */
    private boolean isOpen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_google_auth_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupViews() {
        mContext = this;
        mPreTvTitle.setText(getString(R.string.google_auth_util));

        loadGoogleAuthStatus(ChatHelper.getUserId());
    }

    private void loadGoogleAuthStatus(String imUserId) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(
                appCache.getGoogleAuthStatus(imUserId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onStatusSuccess, this::onStatusError));
    }

    private void onStatusSuccess(CommonData commonData) throws Exception {
        handleStatusResult(commonData);
    }

    private void onStatusError(Throwable throwable) throws Exception {
        handleStatusError(throwable);
    }

    private void handleStatusError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    private void handleStatusResult(CommonData<GoogleAuthStatusEnty> result) {
        setProgressBarVisibility(View.GONE);
        if (result.getCode() == 1) {
            // The status arrives as a string and is parsed here; in RxJava 2 an exception thrown
            // in the lambda subscriber's success path goes to its error handler, so a non-numeric
            // status ends in onStatusError and is only logged.
            int data = Integer.parseInt(result.getData().getStatus());
            if ( 1 == data) {//启用
                isOpen = true;
                mIvSetGoogleAuth.setImageDrawable(getResources().getDrawable(R.mipmap.kai));
            } else {
                isOpen = false;
                mIvSetGoogleAuth.setImageDrawable(getResources().getDrawable(R.mipmap.guan));
            }
        } else {
            showToast(getString(R.string.get_google_auth_status_fail));
        }
    }

    private void disableGoogleAuth(String imUserId) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(
                appCache.closeGoogleAuth(imUserId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDisableSuccess, this::onDisableError));
    }

    private void onDisableSuccess(CommonData commonData) throws Exception {
        handleDisableResult(commonData);
    }

    private void onDisableError(Throwable throwable) throws Exception {
        handleDisableError(throwable);
    }

    private void handleDisableError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * This handler is reached only through the warning dialog, which opens only while isOpen is
     * true, so the flip sets it to false.
     */
    private void handleDisableResult(CommonData result) {
        setProgressBarVisibility(View.GONE);
        if (result.getCode() == 1) {
            isOpen = !isOpen;
            showAuthState(isOpen, result.getMsg());
        } else {
            showToast(getString(R.string.set_google_auth_fail));
        }
    }

    /**
     * Sets the switch icon for the given state, then shows msg as a toast.
     */
    private void showAuthState(boolean isStart, String msg) {
        if (isStart) {
            mIvSetGoogleAuth.setImageDrawable(getResources().getDrawable(R.mipmap.kai));
        } else {
            mIvSetGoogleAuth.setImageDrawable(getResources().getDrawable(R.mipmap.guan));
        }
        showToast(msg);
    }

    private void sendAuthCode(String phoneCode, String phone) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getValidateNum(phoneCode, phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendCodeSuccess, this::onSendCodeError));
    }

    private void onSendCodeSuccess(CommonData commonData) throws Exception {
        handleSendCodeResult(commonData);
    }

    private void onSendCodeError(Throwable throwable) throws Exception {
        handleSendCodeError(throwable);
    }

    /**
     * Lets the dialog make its send button usable again, because no countdown will follow a failed
     * request.
     */
    private void handleSendCodeError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
        googleAuthDialog.resetSendButton();
    }

    /**
     * On code 1 the dialog starts its own countdown; otherwise its send button is reset. Both
     * cases show the server message.
     */
    private void handleSendCodeResult(CommonData result) {
        setProgressBarVisibility(View.GONE);
        if (result.getCode() == 1) {
            showToast(result.getMsg());
            googleAuthDialog.startCountDown();
        } else {
            googleAuthDialog.resetSendButton();
            showToast(result.getMsg());
        }
    }

    /**
     * Sends both codes with the user id and the type value supplied by the caller, which the only
     * call passes as 2.
     */
    private void bindGoogleAuth(String phoneCode, String phone, String imUserId, String smsCode, String googleAuthCode, int type) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(
                appCache.verifyPhoneAndGoogleCode(phoneCode, phone, imUserId, smsCode, googleAuthCode, type)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBindSuccess, this::onBindError));
    }

    private void onBindSuccess(CommonData commonData) throws Exception {
        handleBindResult(commonData);
    }

    private void onBindError(Throwable throwable) throws Exception {
        handleBindError(throwable);
    }

    private void handleBindError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * On success the flip turns isOpen on, since this path opens only while it is off; the dialog
     * closes and a fixed success text is shown. On failure the dialog stays open, showing the
     * server message.
     */
    private void handleBindResult(CommonData<GoogleAuthStatusEnty> result) {
        setProgressBarVisibility(View.GONE);
        if (result.getCode() == 1) {
            isOpen = !isOpen;
            googleAuthDialog.closeDialog();
            showAuthState(isOpen, getString(R.string.set_google_auth_success));
        } else {
            showToast(result.getMsg());
        }
    }

    @OnClick({R.id.pre_v_back, R.id.iv_set_google_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                this.finish();
                break;
            case R.id.iv_set_google_auth://开启或关闭
                // A new dialog and listener are built on each tap while the feature is off,
                // replacing the reference any earlier dialog held.
                if (!isOpen) {
                    googleAuthDialog = new GoogleAuthDialog(mContext, AppConstants.phone, true);
                    googleAuthDialog.showDialog();
                    googleAuthDialog.setDialogListener(new GoogleAuthDialog.GoogleAuthDialogListener() {
                        @Override
                        public void onConfirm(FullScreenDialog dialog, View view) {
                            String googleAuthCode = googleAuthDialog.getGoogleCode();
                            String smsCode = googleAuthDialog.getSmsCode();
                            // Both codes must be non-empty before binding. Otherwise one toast
                            // names the first missing code, so with both empty only the SMS prompt
                            // appears.
                            if (smsCode != null && !TextUtils.isEmpty(smsCode) && googleAuthCode != null && !TextUtils.isEmpty(googleAuthCode)) {
                                bindGoogleAuth(AppConstants.countryEnglish, AppConstants.phone, ChatHelper.getUserId(), smsCode, googleAuthCode, 2);
                            } else {
                                if (smsCode == null || TextUtils.isEmpty(smsCode)) {
                                    showToast(getString(R.string.auth_code2));
                                } else {
                                    if (googleAuthCode == null || TextUtils.isEmpty(googleAuthCode)) {
                                        showToast(getString(R.string.please_input_google_auth_code));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onSendCode(FullScreenDialog dialog, View view, int position) {
                            sendAuthCode(AppConstants.countryEnglish, AppConstants.phone);
                        }
                    });

                } else {//关闭
                    // Asks for confirmation before disabling; the second argument is passed as
                    // given.
                    CenterWarnDialog warnDialog = new CenterWarnDialog(mContext, false);
                    warnDialog.setWarnMessage(getString(R.string.close_google_auth_warn));
                    warnDialog.show();
                    warnDialog.setButtonListener(new CenterWarnDialog.OnWarnButtonListener() {
                        @Override
                        public void onCancel(CenterDialog dialog, View view) {
                            warnDialog.dismiss();
                        }

                        @Override
                        public void onConfirm(CenterDialog dialog, View view) {
                            // The warning closes before the request starts; the progress bar then
                            // covers the wait.
                            warnDialog.dismiss();
                            disableGoogleAuth(ChatHelper.getUserId());
                        }
                    });
                }
                break;
        }
    }
}
