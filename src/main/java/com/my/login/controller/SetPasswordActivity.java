/*
 * Lets the user choose a new login password after a phone verification step, then either logs in
 * with it or moves on to the privacy screen. The phone number and verification code arrive as
 * intent extras. The Done button stays disabled until both password fields hold text. Tapping it
 * checks characters, length and match before posting the password to the server. A success code of
 * 1 leads to a password login when AppConstants.isFindPassword is set, and that login's result
 * stores the token and expiry before handing off to ChatHelper.performLogin. Both requests run on
 * the IO scheduler and report back on the main thread.
 */
package com.my.login.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.LoginEntivity;
import com.my.easy.kaka.uis.activities.PrivacyActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.login.entity.SetPwdBean;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPasswordActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.ivVisible1)
    ImageView ivVisible1;
    @BindView(R.id.confirmPwd)
    EditText confirmPwd;
    @BindView(R.id.ivVisible2)
    ImageView ivVisible2;
    @BindView(R.id.tvErrorTips)
    TextView tvErrorTips;
    @BindView(R.id.complete)
    Button complete;

    /**
     * Phone number and verification code from the launching intent; both are sent with the new
     * password, and the phone is reused by the follow-up login.
     */
    private String phone;
    private String validateNum;
    /**
     * Validated password kept after a Done tap so the login request can reuse it once the change
     * succeeds.
     */
    private String password;
    private ApiRepository dbHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initData() {
        dbHelper = ApiRepository.getInstance();
    }

    @Override
    protected void setupViews() {
        // Starts dimmed and disabled; onTextChanged lifts this once both fields hold text.
        complete.setAlpha((float) 0.5);
        complete.setEnabled(false);
        // getStringExtra gives null when the extra was not passed, and the value is forwarded to
        // the request as is.
        validateNum = getIntent().getStringExtra("validateNum");
        phone = getIntent().getStringExtra("phone");
        pwd.addTextChangedListener(this);
        confirmPwd.addTextChangedListener(this);
        // AppConstants.isFindPassword sets the label here and also decides in handleSetPwdResponse
        // whether a login follows a successful change.
        if(AppConstants.isFindPassword){
            complete.setText(getString(R.string.complete_and_login));//完成并登录
        }else {
            complete.setText(getString(R.string.finish));//完成
        }
    }


    /**
     * All four views reach this method through the binding class, and the switch picks the action
     * by view id.
     */
    @OnClick({R.id.pre_v_back, R.id.complete, R.id.ivVisible1, R.id.ivVisible2})
    public void onClick(View view) {
        String pwdStr = "";
        String pwdAgain = "";
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ivVisible1:
                togglePasswordVisible(pwd,ivVisible1);
                break;
            case R.id.ivVisible2:
                togglePasswordVisible(confirmPwd,ivVisible2);
                break;
            case R.id.complete:
                // Both texts are trimmed before checking, so spaces at either end are dropped from
                // the saved password, while inner spaces still fail the special-character test.
                pwdStr = pwd.getText().toString().trim();
                pwdAgain = confirmPwd.getText().toString().trim();
                //以数字、英文或其组合，不可特殊字符。
                if (containsSpecialChar(pwdStr)) {
                    tvErrorTips.setVisibility(View.VISIBLE);
                    tvErrorTips.setText(getString(R.string.pwd_can_only_used_numbers_letters));//密码只能以数字、英文或其组合，不可特殊字符。
                    return;
                }
                if (pwdStr.length() < 6 || pwdStr.length() > 18) {//密码长度为6至18位
                    tvErrorTips.setVisibility(View.VISIBLE);
                    tvErrorTips.setText(getString(R.string.please_input_pwd_position));
                    return;
                }
                if (!pwdStr.equals(pwdAgain)) {//两次密码不一致
                    tvErrorTips.setVisibility(View.VISIBLE);
                    tvErrorTips.setText(getString(R.string.two_inconsistent_passwords));
                    return;
                }
                password = pwdStr;
                submitPassword(phone,password,validateNum, AppConstants.countryEnglish);
                break;
        }

    }
    /**
     * Returns true as soon as any character falls in the bracketed set or is a newline, carriage
     * return or tab. Only those characters count, so letters, digits and any unlisted symbol pass,
     * and an empty string returns false. The pattern is compiled again on every call.
     */
    public static boolean containsSpecialChar(String str) {

        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Tapping switches to visible unless the input type is a visible-password text type. Any other
     * type counts as hidden. The icon is swapped to match.
     */
    private void togglePasswordVisible(EditText pwd,ImageView ivVisible) {
        int inputType = pwd.getInputType();
        if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == inputType) {
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivVisible.setImageResource(R.mipmap.icon_biyan);
        } else {
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivVisible.setImageResource(R.mipmap.icon_kayan);
        }
        // Puts the cursor back at the end of the text after the input type and transformation
        // change.
        pwd.setSelection(pwd.getText().toString().length());
    }
    private void submitPassword(String mobile, String password,String validateNum,String country) {
        // The progress bar stays visible until handleSetPwdResponse or onSetPwdFailure hides it.
        setProgressBarVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("validateNum", validateNum);
        params.put("country",country);
        // The subscription is registered with helper so it can be disposed with the screen;
        // appCache and helper come from BaseActivity.
        helper.addDisposable(appCache.findPwdByMobile(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSetPwdSuccess, this::onSetPwdError));
    }
    /**
     * Method-reference targets that adapt the subscriber callbacks to the handlers below.
     */
    private void onSetPwdSuccess(CommonData data) throws Exception {
        handleSetPwdResponse(data);
    }
    private void onSetPwdError(Throwable throwable) throws Exception {
        onSetPwdFailure(throwable);
    }
    //设置登录密码
    private void handleSetPwdResponse(CommonData<SetPwdBean> data) {
        setProgressBarVisibility(View.GONE);
        // Only code 1 counts as success. Any other code shows the server's msg in tvErrorTips and
        // keeps the user on this screen.
        if (data.getCode() == 1) {
            ToastUtils.show(data.getData().getInfo());
            // The progress bar was hidden above; requestLogin shows it again for the login round
            // trip.
            if(AppConstants.isFindPassword){
                //完成后登录
                requestLogin(AppConstants.countryEnglish,phone,password);
            }else {
                // Otherwise PrivacyActivity replaces this screen and receives the R.string.i text
                // under "BackStr".
                Bundle bundle = new Bundle();
                bundle.putString("BackStr", getString(R.string.i));
                launchActivity(PrivacyActivity.class,bundle);
                finish();
            }
        } else {
            tvErrorTips.setVisibility(View.VISIBLE);
            tvErrorTips.setText(data.getMsg());
        }
    }
    /**
     * A network or parse failure only hides the progress bar and logs the error. No tip is shown,
     * so the user can tap Done again.
     */
    private void onSetPwdFailure(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }
    private void requestLogin(String countryCode,String phone,String password) {
        setProgressBarVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        // Fixed request values: device type 1 and versionType "0". The password goes under "pwd"
        // here, unlike the "password" key of the change request.
        int deviceType = Integer.parseInt("1");
        String deviceVersion = "0";
        params.put("mobile", phone);
        params.put("device", deviceType);
        params.put("versionType", deviceVersion);
        params.put("country", countryCode);
        params.put("pwd", password);
        helper.addDisposable(appCache.loginByPassword(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, this::onLoginError));
    }
    private void onLoginSuccess(CommonData data) throws Exception {
        handleLoginResponse(data);
    }
    private void onLoginError(Throwable throwable) throws Exception {
        onLoginFailure(throwable);
    }
    //登录
    private void handleLoginResponse(CommonData<LoginEntivity>data) {
        // On success the progress bar is left showing and passed to ChatHelper.performLogin along
        // with the repository, the credentials and the login data.
        if (data.getCode() == 1) {
            LoginEntivity entivity=data.getData();
            App.token = entivity.getToken();
            App.userId=entivity.getUserId();
            // the HTTP client sends the token and user id it finds stored here
            SpUtils storage = new SpUtils(context, "judgmentFirstEntry");
            // expires_in is read as seconds and turned into an absolute deadline in milliseconds,
            // so "7200" gives now + 7,200,000. A non-numeric value throws NumberFormatException.
            storage.put("TOKEN_OUT_TIME", Long.parseLong(entivity.getExpires_in()) * 1000 + System.currentTimeMillis());
            storage.put("TOKEN_VALUE", entivity.getToken());
            storage.put("USERID_VALUE", entivity.getUserId());
            ChatHelper.performLogin(dbHelper,AppConstants.mobileCode,AppConstants.countryEnglish,phone,password,App.token,AppConstants.isCodeLogin,entivity,this,getLoadProgressBar());
        } else {
            setProgressBarVisibility(View.GONE);
            tvErrorTips.setVisibility(View.VISIBLE);
            tvErrorTips.setText(data.getMsg());
        }
    }
    private void onLoginFailure(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }
    /**
     * Left empty because TextWatcher requires it; the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This watcher is shared by pwd and confirmPwd, so any edit in either field hides the last
        // error and re-evaluates both fields.
        tvErrorTips.setVisibility(View.INVISIBLE);
        String pwdStr = pwd.getText().toString().trim();
        String pwdAgain = confirmPwd.getText().toString().trim();
        // The button is enabled only when both trimmed texts pass the NumberUtils.isEmpty check;
        // otherwise it returns to the dimmed, disabled state.
        if (!NumberUtils.isEmpty(pwdStr) && !NumberUtils.isEmpty(pwdAgain)) {
            complete.setEnabled(true);
            complete.setAlpha(1.0f);
        }else {
            complete.setAlpha((float) 0.5);
            complete.setEnabled(false);
        }
    }

    /**
     * Left empty for the same reason as beforeTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
