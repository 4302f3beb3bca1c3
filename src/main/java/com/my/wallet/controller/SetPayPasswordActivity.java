/*
 * Collects a payment password twice through a PwdEditTex and, once both entries match, sends it to
 * the server by one of two requests chosen by pwdType. For the change and setting types, the MD5
 * of the password and the user id are put in a JSON map, encrypted with the public key from
 * resources and posted through appCache.createPaymentPassword. A result code of 1 stores the
 * user's WalletKey_ flag and then fetches the Google auth status, which decides whether binding is
 * offered before the screen closes. For the forget type, the token from the intent goes with the
 * MD5 password to appCache.resetPaymentPassword. Every request runs on the io scheduler and its
 * result is handled on the main thread.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.uis.dialogs.CenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.login.entity.SetPwdBean;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.GoogleAuthStatusEnty;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.views.PwdEditTex;
import com.my.wallet.views.dialog.CenterWarnDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置交易密码
 */
public class SetPayPasswordActivity extends BaseActivity {

    @BindView(R.id.pre_tv_title)
    TextView title;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.pre_v_back)
    View backView;

    @BindView(R.id.tvPaymentTips)
    TextView tvPaymentTips;

    @BindView(R.id.tvTipsWord)
    TextView tvTipsWord;

    /**
     * The finish listener of this field drives the whole two-step entry set up in setupViews.
     */
    @BindView(R.id.et_pay_password)
    PwdEditTex et_pay_password;

    @BindView(R.id.tv_tips)
    TextView tvBackTips;

    @BindView(R.id.ok)
    TextView tvOk;

    /**
     * Holds the first entry. Empty means the next finished input is the first entry; non-empty
     * means it is the confirmation. A mismatch resets it to empty.
     */
    private String pwd = "";

    /**
     * Read from the AUTH_TOKEN extra and sent only by resetPayPassword. It stays null when the
     * extra is absent.
     */
    private String authToken;

    /**
     * Compared against PSW_TYPE_CHANGE, PSW_TYPE_SEETING and PSW_TYPE_FORGET in setupViews. Any
     * other value makes a matching confirmation send nothing.
     */
    private String pwdType;

    /**
     * Store named judgmentFirstEntry that receives a per-user WalletKey_ flag after the password
     * is created.
     */
    private SpUtils firstEntryCache;

    @Override
    protected void initData() {
        // A missing intent or extra leads to submitPayPassword, the same path as PSW_TYPE_SEETING.
        pwdType = "PSW_TYPE_CHANGE";
        Intent intent = getIntent();
        if (intent != null) {
            // 未传类型时保留默认值
            if (intent.getStringExtra("PSW_TYPE") != null) {
                pwdType = intent.getStringExtra("PSW_TYPE");
            }
            authToken = intent.getStringExtra("AUTH_TOKEN");
        }

        firstEntryCache = new SpUtils(context, "judgmentFirstEntry");
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.setup_pay_password));
        ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.icon_off));
        // No confirm button is needed, because completing input in the password field triggers the
        // next step.
        tvOk.setVisibility(View.GONE);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs each time the field reports a full input. Example: entering 123456 stores it and
        // asks for confirmation. Entering 123456 again then submits, while 654321 clears the
        // stored value and starts over at the first entry.
        et_pay_password.setOnInputFinishListener(pwd -> {
            if (SetPayPasswordActivity.this.pwd.equals("")) {

                SetPayPasswordActivity.this.pwd = pwd;
                tvPaymentTips.setText(context.getResources().getString(R.string.confirm_payment_password));
                tvTipsWord.setText("");
                // Clears the field so the confirmation is typed from empty.
                et_pay_password.setText("");

            } else {

                if (!SetPayPasswordActivity.this.pwd.equals(pwd)) {

                    tvPaymentTips.setText(context.getResources().getString(R.string.please_setup_pay_password));
                    tvTipsWord.setText(context.getResources().getString(R.string.twince_password_different_try_again));
                    // Emptying pwd sends the next input back to the first-entry branch.
                    SetPayPasswordActivity.this.pwd = "";
                    et_pay_password.setText("");

                } else {

                    // This key is used only by submitPayPassword; resetPayPassword loads its own
                    // copy.
                    String publicKey = context.getString(R.string.public_key);

                    // TextUtils.equals accepts null on either side, so an unexpected null type
                    // just falls through.
                    if (TextUtils.equals(pwdType, "PSW_TYPE_CHANGE") || TextUtils.equals(pwdType, "PSW_TYPE_SEETING")) {

                        submitPayPassword(App.getCurrentUserId(), pwd, publicKey);

                    } else if (TextUtils.equals(pwdType, "PSW_TYPE_FORGET")) {

                        //忘记密码
                        resetPayPassword(App.getCurrentUserId(), authToken, pwd);
                    }
                }
            }

        });
    }

    /**
     * Hashes newPwd with NumberUtils.md5, puts it with userId into a JSON string, encrypts that
     * string with publicKey and posts it as the single encWalletInfo field. If hashing, encryption
     * or request building throws, only the stack trace is printed, and no call on that path hides
     * the progress bar again.
     */
    private void submitPayPassword(String userId, String newPwd, String publicKey){
        setProgressBarVisibility(View.VISIBLE);
        try {
            setProgressBarVisibility(View.VISIBLE);
            String encPwd = NumberUtils.md5(newPwd);

            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            params.put("pwd", encPwd);
            String encInfo = CryptoUtils.encrypt(JsonRequests.toJson(params), publicKey);

            Map<String, Object> body = new HashMap<>();
            body.put("encWalletInfo", encInfo);

           // Registered with helper.addDisposable. The call runs on the io scheduler, and the
           // callbacks run on the main thread, where they touch views.
           helper.addDisposable(appCache.createPaymentPassword(JsonRequests.toJsonRequestBody(body))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            // 成功
                            commonData -> onSubmitSuccess(commonData),
                            error -> onSubmitError(error)
                    )
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Named targets for the subscribe lambdas. They only forward to the handle methods.
     */
    private void onSubmitSuccess(CommonData commonData) throws Exception {
        handleSubmitResult(commonData);
    }

    private void onSubmitError(Throwable error) throws Exception {
        handleSubmitError(error);
    }

    /**
     * The screen stays open and pwd still holds the first entry, so the next input in the field is
     * checked as a confirmation again.
     */
    private void handleSubmitError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    /**
     * On code 1 the progress bar is left showing for the status request that follows. Any other
     * code hides it, logs with -1 and keeps the screen open.
     */
    private void handleSubmitResult(CommonData commonData) {
        if (commonData.getCode() == 1) {
            // 设置交易密码成功，更新钱包状态
            //更新用户首次进入key
            firstEntryCache.put("WalletKey_" + App.getCurrentUserId(), true);
            // The status is requested with ChatHelper.getUserId, a different id source from the
            // App.getCurrentUserId used for the password.
            fetchGoogleAuthStatus(ChatHelper.getUserId());
        } else {
            setProgressBarVisibility(View.GONE);
            logStringResource(-1);
        }
    }

    private void fetchGoogleAuthStatus(String imUserId){
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getGoogleAuthStatus(imUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // 成功
                        commonData -> onGoogleAuthStatus(commonData),
                        error -> onGoogleAuthError(error)
                )
        );
    }

    private void onGoogleAuthStatus(CommonData commonData) throws Exception {
        showGoogleAuthDialog(commonData);
    }

    private void onGoogleAuthError(Throwable error) throws Exception {
        handleGoogleAuthError(error);
    }

    /**
     * The password is already set at this point, but the screen stays open with only a log entry.
     */
    private void handleGoogleAuthError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    /**
     * Code 1 from the status call opens a non-cancelable-flagged dialog offering Google auth
     * binding. Both buttons dismiss it and finish this activity; confirm first starts
     * BindGoogleAuthActivity, cancel first shows the success toast. Any other code shows the
     * success toast and finishes. The GoogleAuthStatusEnty payload itself is not read.
     */
    private void showGoogleAuthDialog(CommonData<GoogleAuthStatusEnty> commonData) {
        if (commonData.getCode() == 1) {
                    CenterWarnDialog warnDialog=new CenterWarnDialog(context,false);
                    warnDialog.setWarnMessage(context.getString(R.string.paypassword_ok_setting_google_auth));
                    warnDialog.setCancelText(context.getString(R.string.next_time));
                    warnDialog.setConfirmText(context.getString(R.string.to_open));
                    warnDialog.show();
                    warnDialog.setButtonListener(new CenterWarnDialog.OnWarnButtonListener() {
                        @Override
                        public void onCancel(CenterDialog dialog, View confirmButton) {
                            warnDialog.dismiss();
                            showToast(context.getString(R.string.password_setup_success));
                            finish();
                        }

                        @Override
                        public void onConfirm(CenterDialog dialog, View confirmButton) {
                            warnDialog.dismiss();
                            startActivity(new Intent(context,BindGoogleAuthActivity.class));
                            finish();
                        }
                    });
        } else {
            showToast(context.getString(R.string.password_setup_success));
            finish();
        }
    }

    /**
     * Sends userId, token and the MD5 of pwd under both newPwd1 and newPwd2, with the map
     * encrypted into encWalletInfo. The request is built outside the try block, so it is sent
     * whatever the encryption step does.
     */
    private void resetPayPassword(String userId, String token, String pwd) {
        setProgressBarVisibility(View.VISIBLE);

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> body = new HashMap<>();
        String encPwd = NumberUtils.md5(pwd);

        params.put("userId", userId);
        params.put("token", token);
        // Both fields get the same hash because the two entries already matched in setupViews.
        params.put("newPwd1", encPwd);
        params.put("newPwd2", encPwd);
        try {
            String publicKey = context.getString(R.string.public_key);
            String encInfo = CryptoUtils.encrypt(JsonRequests.toJson(params), publicKey);
            body.put("encWalletInfo", encInfo);
        } catch (Exception e) {
            // 加密失败时仍按空请求体提交
        }

        helper.addDisposable(appCache.resetPaymentPassword(JsonRequests.toJsonRequestBody(body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // 成功
                        commonData -> onResetSuccess(commonData),
                        error -> onResetError(error)
                )
        );
    }

    private void onResetSuccess(CommonData commonData) throws Exception {
        handleResetResult(commonData);
    }

    private void onResetError(Throwable error) throws Exception {
        handleResetError(error);
    }

    /**
     * Both result codes show the server's message and close the screen.
     */
    private void handleResetResult(CommonData<SetPwdBean> commonData) {
        setProgressBarVisibility(View.GONE);
        if (commonData.getCode() == 1) {
            showToast(commonData.getMsg());
            finish();

        } else {
            showToast(commonData.getMsg());
            finish();
        }
    }

    /**
     * Unlike a failed submit, a failed reset also closes the screen.
     */
    private void handleResetError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_password;
    }
}
