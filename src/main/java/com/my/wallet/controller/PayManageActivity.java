/*
 * Runs the payment-settings screen. The change-password row navigates directly. The
 * forgot-password and Google-authenticator rows both query the user's Google auth status first,
 * then act on the reply according to the pswAction that the tapped row recorded. For
 * forgot-password, the reply decides whether the GoogleAuthDialog asks for an SMS code alone or
 * for an SMS code plus a Google code. A successful verification closes the dialog and opens
 * SetPayPasswordActivity with the returned token. Every request runs on the RxJava io scheduler
 * and is observed on the main thread, and each success and error handler hides the progress bar.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.dialogs.FullScreenDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.GoogleAuthStatusEnty;
import com.my.wallet.views.dialog.GoogleAuthDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayManageActivity extends BaseActivity {
    @BindView(R.id.pre_v_back)
    View backView;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.right)
    ImageView ivRightBar;
    @BindView(R.id.tv_tips)
    TextView tvBackTips;

    @BindView(R.id.rl_modify_psw)
    View rlModifyPsw;

    @BindView(R.id.rl_forget_pay_psw)
    View rlForgetPayPsw;
    @BindView(R.id.rl_google_auth)
    RelativeLayout mRlGoogleAuth;
    /**
     * Created afresh on each forgot-password status reply, then shared by the send-code, verify
     * and onDestroy paths. The send and verify calls are reachable only from this dialog's
     * listeners, so it already exists when they run; onDestroy null-checks it.
     */
    private GoogleAuthDialog googleAuthDialog;
    /**
     * Set only in the non-1 branch of the forgot-password reply. The confirm handler of that
     * dialog reads it later to choose between the two verification calls.
     */
    boolean googleAuthBound;
    private Context mContext;
    /**
     * Records which row started the status query. handleGoogleAuthStatus reads it when the reply
     * arrives, so it must be assigned before checkGoogleAuthStatus is called.
     */
    private String pswAction;

    @Override
    protected void setupViews() {
        mContext = this;
        title.setText(context.getString(R.string.pay_manage));

        backView.setOnClickListener(v -> finish());
        // Changing the password needs no status query, so this row opens the change page at once.
        rlModifyPsw.setOnClickListener(v -> {
            pswAction = "CHANGE_PSW";
            startActivity(new Intent(context, ModifyPayPswActivity.class));
        });
        // The two rows below share one status query; only the pswAction value each sets makes the
        // reply handler behave differently.
        rlForgetPayPsw.setOnClickListener(v -> {
            pswAction = "FORGET_PSW";
            checkGoogleAuthStatus(ChatHelper.getUserId());
        });
        mRlGoogleAuth.setOnClickListener(v -> {
            pswAction = "GOOGLE_AUTH";
            checkGoogleAuthStatus(ChatHelper.getUserId());
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Lets another screen open this activity straight into the forgot-password flow. The
            // PSW_CHANGE extra must hold exactly "PSW_CHANGE"; any other value or a missing extra
            // leaves the screen idle.
            String push_type = intent.getStringExtra("PSW_CHANGE");
            if (push_type != null && TextUtils.equals(push_type, "PSW_CHANGE")) {
                pswAction = "FORGET_PSW";
                checkGoogleAuthStatus(ChatHelper.getUserId());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_manage;
    }

    /**
     * 查询用户谷歌验证码状态
     */
    private void checkGoogleAuthStatus(String userId) {
        //显示ProgressBar
        setProgressBarVisibility(View.VISIBLE);
        // The subscription is registered through helper.addDisposable. The reply is routed to
        // handleGoogleAuthStatus and any error to handleGoogleAuthStatusError.
        helper.addDisposable(appCache.checkFirstEntryGoogleAuth(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGoogleAuthStatus, this::onGoogleAuthStatusFailed));
    }

    private void onGoogleAuthStatus(CommonData commonData) throws Exception {
        handleGoogleAuthStatus(commonData);
    }

    private void onGoogleAuthStatusFailed(Throwable throwable) throws Exception {
        handleGoogleAuthStatusError(throwable);
    }

    /**
     * Only hides the progress bar and passes the error to logError; no dialog is built on this
     * path.
     */
    private void handleGoogleAuthStatusError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * Branches first on the row that asked, then on the reply code. Forgot password with code 1
     * gives a divider, input style 1 and SMS-only verification through verifyPayCode. Forgot
     * password with any other code reads googleStatus: "1" means bound, with style 2 and SMS plus
     * Google code through verifyGoogleCode; any other value gives style 1 with a divider and
     * SMS-only verification. On the Google auth row, code 1 opens BindGoogleAuthActivity and any
     * other code opens GoogleAuthCenterActivity.
     */
    private void handleGoogleAuthStatus(CommonData<GoogleAuthStatusEnty> commonData) {
        setProgressBarVisibility(View.GONE);
        switch (pswAction) {
            case "FORGET_PSW":
                //显示谷歌验证码弹窗
                googleAuthDialog = new GoogleAuthDialog(mContext, AppConstants.phone, true);
                if (commonData.getCode() == 1) {
                    //展示分割线
                    googleAuthDialog.showDivider();
                    //输入框样式
                    googleAuthDialog.setInputStyle(1);
                    //底部按钮
                    googleAuthDialog.showBottomButton();
                    googleAuthDialog.setDialogListener(new GoogleAuthDialog.GoogleAuthDialogListener() {
                        @Override
                        public void onConfirm(FullScreenDialog dialog, View view) {
                            //获取短信验证码
                            String smsCode = googleAuthDialog.getSmsCode();
                            // A null or empty SMS code stops here with a toast, and no request is
                            // sent.
                            if (smsCode == null || TextUtils.isEmpty(smsCode)) {
                                showToast(getString(R.string.auth_code2));
                                return;
                            }
                            verifyPayCode(AppConstants.countryEnglish, AppConstants.phone, ChatHelper.getUserId(), smsCode);
                        }

                        @Override
                        public void onSendCode(FullScreenDialog dialog, View view, int codeType) {
                            // Any running countdown is stopped before the new request.
                            // handleSmsCodeResult or handleEmailCodeResult restarts it on success
                            // or resets the send button otherwise. codeType 1 sends an SMS; every
                            // other value goes to sendEmailCode.
                            googleAuthDialog.cancelCountDown();
                            //调用接口 获取验证码
                            if (1 == codeType) {
                                //发送短信验证码
                                sendSmsCode(AppConstants.countryEnglish, AppConstants.phone);
                            } else {
                                //调用接口 发送邮件验证码
                                sendEmailCode(AppConstants.countryEnglish, AppConstants.phone);
                            }
                        }
                    });
                } else {
                    // Only the exact string "1" counts as bound; null or any other status falls to
                    // the SMS-only layout.
                    if (TextUtils.equals(commonData.getData().getGoogleStatus(), "1")) {
                        //谷歌已绑定
                        googleAuthBound = true;
                        //输入框样式
                        googleAuthDialog.setInputStyle(2);
                    } else {
                        googleAuthBound = false;
                        //输入框样式
                        googleAuthDialog.setInputStyle(1);
                        //展示分割线
                        googleAuthDialog.showDivider();
                    }
                    //底部按钮
                    googleAuthDialog.showBottomButton();

                    googleAuthDialog.setDialogListener(new GoogleAuthDialog.GoogleAuthDialogListener() {
                        @Override
                        public void onConfirm(FullScreenDialog dialog, View view) {
                            //获取短信验证码
                            String smsCode = googleAuthDialog.getSmsCode();
                            // The flag is read when Confirm is pressed, not when this listener was
                            // attached.
                            if (googleAuthBound) {
                                //校验谷歌二次验证码
                                //获取弹窗中的谷歌验证码
                                String googleAuth = googleAuthDialog.getGoogleCode();
                                // The outer test only gates the inner ones. The SMS code is
                                // checked first, so with both fields empty only the auth_code2
                                // toast appears.
                                if (smsCode == null || TextUtils.isEmpty(smsCode) || googleAuth == null || TextUtils.isEmpty(googleAuth)) {
                                    if (smsCode == null || TextUtils.isEmpty(smsCode)) {
                                        showToast(getString(R.string.auth_code2));
                                        return;
                                    }
                                    if (googleAuth == null || TextUtils.isEmpty(googleAuth)) {
                                        showToast(getString(R.string.please_input_google_auth_code));
                                        return;
                                    }
                                }
                                // The trailing 1 is passed through as verifyCodeType to
                                // verifyPhoneAndGoogleCode.
                                verifyGoogleCode(AppConstants.countryEnglish, AppConstants.phone, ChatHelper.getUserId(),
                                        smsCode, googleAuth, 1);
                            } else {
                                if (smsCode == null || TextUtils.isEmpty(smsCode)) {
                                    showToast(getString(R.string.auth_code2));
                                    return;
                                }
                                verifyPayCode(AppConstants.countryEnglish, AppConstants.phone, ChatHelper.getUserId(), smsCode);
                            }
                        }

                        @Override
                        public void onSendCode(FullScreenDialog dialog, View view, int codeType) {
                            googleAuthDialog.cancelCountDown();
                            //调用接口 获取验证码
                            if (1 == codeType) {
                                //发送短信验证码
                                sendSmsCode(AppConstants.countryEnglish, AppConstants.phone);
                            } else {
                                //调用接口 发送邮件验证码
                                sendEmailCode(AppConstants.countryEnglish, AppConstants.phone);
                            }
                        }
                    });
                }
                break;
            case "GOOGLE_AUTH":
                // The same code-1 test that picks the dialog layout above picks the destination
                // page here.
                if (commonData.getCode() == 1) {
                    //跳转谷歌页面
                    startActivity(new Intent(context, BindGoogleAuthActivity.class));
                } else {
                    startActivity(new Intent(context, GoogleAuthCenterActivity.class));
                }

                break;
            default:
                break;
        }
    }

    /**
     * 忘记密码 发送短信验证码
     */
    private void sendSmsCode(String country_code, String phone) {
        // Shows the progress bar that handleSmsCodeResult or handleSmsCodeError hides again.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getValidateNum(country_code, phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSmsCodeSent, this::onSmsCodeFailed));
    }

    private void onSmsCodeSent(CommonData commonData) throws Exception {
        handleSmsCodeResult(commonData);
    }

    private void onSmsCodeFailed(Throwable throwable) throws Exception {
        handleSmsCodeError(throwable);
    }

    /**
     * 忘记密码 发送邮件验证码
     */
    private void sendEmailCode(String country_code, String phone) {
        setProgressBarVisibility(View.VISIBLE);
        // Goes through appCache.getVoiceValidateNum; the reply is handled the same way as on the
        // SMS path.
        helper.addDisposable(appCache.getVoiceValidateNum(country_code, phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmailCodeSent, this::onEmailCodeFailed));
    }

    private void onEmailCodeSent(CommonData commonData) throws Exception {
        handleEmailCodeResult(commonData);
    }

    private void onEmailCodeFailed(Throwable throwable) throws Exception {
        handleEmailCodeError(throwable);
    }

    /**
     * Resetting the send button lets the user retry, since the countdown was cancelled before the
     * request was sent.
     */
    private void handleSmsCodeError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
        googleAuthDialog.resetSendButton();
    }

    private void handleEmailCodeError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
        googleAuthDialog.resetSendButton();
    }

    private void handleSmsCodeResult(CommonData commonData) {
        setProgressBarVisibility(View.GONE);
        // A reply code of 1 starts the resend countdown; any other code re-enables the send
        // button. Both cases show the server message.
        if (commonData.getCode() == 1) {
            showToast(commonData.getMsg());
            googleAuthDialog.startCountDown();
        } else {
            googleAuthDialog.resetSendButton();
            showToast(commonData.getMsg());
        }
    }

    private void handleEmailCodeResult(CommonData commonData) {
        setProgressBarVisibility(View.GONE);
        if (commonData.getCode() == 1) {
            showToast(commonData.getMsg());
            googleAuthDialog.startCountDown();
        } else {
            googleAuthDialog.resetSendButton();
            showToast(commonData.getMsg());
        }
    }


    /**
     * 验证手机/邮件/谷歌验证码
     */
    private void verifyGoogleCode(String country_code, String phone, String user_id, String sms_code, String google_code, int verifyCodeType) {
        //显示ProgressBar
        setProgressBarVisibility(View.VISIBLE);
        // Reached only when the account is bound, so it carries both the SMS code and the Google
        // code.
        helper.addDisposable(appCache.verifyPhoneAndGoogleCode(country_code, phone, user_id, sms_code, google_code, verifyCodeType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifyResult, this::onVerifyFailed));
    }

    private void onVerifyResult(CommonData commonData) throws Exception {
        openSetPasswordPage(commonData);
    }

    private void onVerifyFailed(Throwable throwable) throws Exception {
        handleVerifyError(throwable);
    }

    private void handleVerifyError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * 忘记密码 跳转修改密码
     */
    private void openSetPasswordPage(CommonData<GoogleAuthStatusEnty> commonData) {
        setProgressBarVisibility(View.GONE);
        // On code 1 the dialog is closed, and SetPayPasswordActivity opens with PSW_TYPE set to
        // PSW_TYPE_FORGET and the token from the reply data as AUTH_TOKEN. Any other code keeps
        // the dialog open and shows the server message.
        if (commonData.getCode() == 1) {
            //回调关闭弹窗
            googleAuthDialog.closeDialog();
            //跳转修改密码
            GoogleAuthStatusEnty googleAuthSuccess = commonData.getData();
            Intent intent = new Intent(mContext, SetPayPasswordActivity.class);
            intent.putExtra("PSW_TYPE", "PSW_TYPE_FORGET");
            intent.putExtra("AUTH_TOKEN", googleAuthSuccess.getToken());
            startActivity(intent);
        } else {
            showToast(commonData.getMsg());
        }
    }

    /**
     * 验证手机/邮件验证码
     */
    private void verifyPayCode(String country_code, String phone, String user_id, String sms_code) {
        //显示ProgressBar
        setProgressBarVisibility(View.VISIBLE);
        // SMS-only verification. Its reply goes through openResetPasswordPage, which takes the
        // same steps as openSetPasswordPage.
        helper.addDisposable(appCache.verifySecurityPhone(country_code, phone, user_id, sms_code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifyPayCodeResult, this::onVerifyPayCodeFailed));
    }

    private void onVerifyPayCodeResult(CommonData commonData) throws Exception {
        openResetPasswordPage(commonData);
    }

    private void onVerifyPayCodeFailed(Throwable throwable) throws Exception {
        handleVerifyPayCodeError(throwable);
    }

    private void handleVerifyPayCodeError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * 忘记密码 跳转修改密码
     */
    private void openResetPasswordPage(CommonData<GoogleAuthStatusEnty> commonData) {
        setProgressBarVisibility(View.GONE);
        if (commonData.getCode() == 1) {
            //回调关闭弹窗
            googleAuthDialog.closeDialog();
            //跳转修改密码
            GoogleAuthStatusEnty googleAuthSuccess = commonData.getData();
            Intent intent = new Intent(mContext, SetPayPasswordActivity.class);
            intent.putExtra("PSW_TYPE", "PSW_TYPE_FORGET");
            intent.putExtra("AUTH_TOKEN", googleAuthSuccess.getToken());
            startActivity(intent);
        } else {
            showToast(commonData.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a forgot-password status reply, so it may still be null
        // here. Cancelling stops the resend countdown once the screen is destroyed.
        if (googleAuthDialog != null) {
            googleAuthDialog.cancelCountDown();
        }
    }
}
