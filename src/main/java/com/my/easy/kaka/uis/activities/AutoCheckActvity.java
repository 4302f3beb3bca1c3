/*
 * Handles real-name verification by checking a phone number, a text-message code, a name and an ID
 * card number. Text watchers on the four inputs enable the submit button only when all four fields
 * are non-empty. The get-code button checks the phone number, starts a 60-second countdown driven
 * by Handler messages, and asks the API for a code. Picking a country returns a dialing prefix
 * that is put in front of the number in both requests. Submitting checks the fields and the ID
 * card, sends the update request, and on success marks the stored current user as verified and
 * closes the screen.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.IdCardUtils;
import com.my.login.controller.CountrySelectActivity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.text.ParseException;

public class AutoCheckActvity extends BaseSwipeBackActivity implements Handler.Callback, TextWatcher {
    ApiRepository authApi;
    @BindView(R.id.pre_v_back) LinearLayout preVBack;
    @BindView(R.id.pre_tv_title) TextView preTvTitle;
    @BindView(R.id.edittext) EditText edittext;
    @BindView(R.id.right) ImageView right;
    @BindView(R.id.ok) TextView ok;
    @BindView(R.id.country) TextView country;
    @BindView(R.id.country_code) TextView countryCode;
    @BindView(R.id.phone_number) EditText phoneNumber;
    @BindView(R.id.get_sign) TextView getSign;
    @BindView(R.id.auth_code) EditText authCode;
    @BindView(R.id.username_ed) EditText usernameEd;
    @BindView(R.id.idcard) EditText idcard;
    @BindView(R.id.docheck) Button docheck;
    private String selectedCountry;
    /**
     * Seconds left before the get-code button works again; handleMessage counts it down and sets
     * it back to 60 when it reaches zero.
     */
    private int countdown = 60;
    /**
     * The handler is built with this activity as its callback, so each delayed message lands in
     * handleMessage.
     */
    private Handler handler=new Handler(this);
    /**
     * The dialing prefix put before the number in sendAuthCode; onActivityResult replaces it with
     * the selected country's mobileCode.
     */
    private String mobileCode="+86";

    @Override
    public void initView(Bundle savedInstanceState) {
        authApi=ApiRepository.getInstance();
        preTvTitle.setText("实名认证");
        idcard.addTextChangedListener(this);
        usernameEd.addTextChangedListener(this);
        authCode.addTextChangedListener(this);
        phoneNumber.addTextChangedListener(this);
        // Starts disabled and faded because all four watched fields are empty at first;
        // afterTextChanged turns it on later.
        docheck.setEnabled(false);
        docheck.setAlpha(0.5f);
        ChatHelper.setInputFilters(usernameEd,8);
    }

    @OnClick({ R.id.pre_v_back, R.id.country, R.id.country_code, R.id.get_sign, R.id.docheck })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.country:
            case R.id.country_code:
                // Request code 1000 is the one onActivityResult checks before it reads the country
                // extras.
                openPageForResult(CountrySelectActivity.class,1000);
                break;
            case R.id.get_sign:
                // Checks run in this order: empty, exactly 11 characters, equal to the current
                // user's stored mobile, then ChatHelper.isValidPhone. The first failure shows a
                // toast and stops, so no countdown starts.
                String phon=phoneNumber.getText().toString().trim();
                boolean validPhone = ChatHelper.isValidPhone(phon);
                if("".equals(phon)){
                    showToast("手机号码不能为空");
                    return;
                }
                if(phon.length()!= 11){
                    showToast(getString(R.string.pleaseinputelevenphonum));
                    return;
                }
                if(!phon.equals(ChatHelper.getCurrentUser().getMobile())){
                    showToast(getString(R.string.pleaseinputthismobile));
                    return ;
                }
                if(!validPhone){
                    Log.i("info","phone=="+phon);
                    showToast(getResources().getString(R.string.error_phone));
                    return;
                }
                // The button is disabled and the countdown started before the request is sent, so
                // the countdown runs even when the request fails. The first 1002 message arrives
                // after one second.
                getSign.setEnabled(false);
                getSign.setText(countdown+"s");
                getSign.setTextColor(getResources().getColor(R.color.middle_gray_2));
                handler.sendEmptyMessageDelayed(1002,1000);
                // The prefix is joined straight onto the digits, so with the default the request
                // gets "+86" followed by the 11 digits.
                sendAuthCode(mobileCode+phon);
                break;
            case R.id.docheck:
                if (isReady()) submitVerify();
                break;
        }
    }

    /**
     * On success the code returned in the result's info is written into the code field. An API
     * error code of -1 gets the phone-error toast, and any other code gets the network-error
     * toast.
     */
    private void sendAuthCode(String phon) {
        authApi.getValidateNum(phon).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onSuccess((ValidateEntivity) o);
            }

            public void onSuccess(ValidateEntivity result) {
                authCode.setText(result.getInfo().toString());
            }

            @Override
            protected void onApiError(ApiException e) {
                if(e.getCode()==-1){
                    showToast(getResources().getString(R.string.phone_error));
                }else{
                    showToast(getResources().getString(R.string.net_visit_exception));

                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each 1002 message lowers the count by one. From 60 the button shows "59s", then "58s"
        // and so on. When the count reaches 0, the label, colour and enabled state come back and
        // the count is reset to 60 for the next run.
        if(msg.what==1002){
            countdown--;
            if(countdown>0){
                getSign.setText(countdown+"s");
                handler.sendEmptyMessageDelayed(1002,1000);
            }else{
                getSign.setText(R.string.get_auth_code);
                getSign.setTextColor(getResources().getColor(R.color.colorAccent));
                countdown=60;
                getSign.setEnabled(true);
            }
        }
        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown message so that none arrives after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from the request started with code 1000 is used; the extras
        // "country" and "mobileCode" are read from the returned Intent.
        if(resultCode==RESULT_OK&&requestCode==1000){
            selectedCountry=data.getStringExtra("country");
            mobileCode=data.getStringExtra("mobileCode");
            country.setText(selectedCountry);
            countryCode.setText(mobileCode);
        }
    }

    /**
     * Repeats the get-code phone checks on the untrimmed text, then requires the code, name and ID
     * fields to be non-empty. It returns false at the first failure after showing its toast.
     */
    private boolean isReady() {
        Log.i("info", "====="+phoneNumber.getText().toString());
        if ("".equals(phoneNumber.getText().toString())) {
            showToast("手机号码不能为空");
            return false;
        }
        if(phoneNumber.getText().toString().length()!= 11){
            showToast(getString(R.string.pleaseinputelevenphonum));
            return false;
        }
        if(!phoneNumber.getText().toString().equals(ChatHelper.getCurrentUser().getMobile())){
            showToast(getString(R.string.pleaseinputthismobile));
            return false;
        }
        if(!ChatHelper.isValidPhone(phoneNumber.getText().toString())){
            showToast(getResources().getString(R.string.error_phone));
            return false;
        }
        if ("".equals(authCode.getText().toString())) {
            showToast("验证码不能为空");
            return false;
        }
        if ("".equals(usernameEd.getText().toString())) {
            showToast("姓名不能为空");
            return false;
        }
        if ("".equals(idcard.getText().toString())) {
            showToast("身份证号码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Returns without feedback from this method when ChatHelper reports no network. Once the
     * loading view is shown, every early return dismisses it first.
     */
    private void submitVerify() {
        if(!ChatHelper.checkNetworkAvailable(AutoCheckActvity.this)){
            return;
        }
        showLoading(null);
        String username = usernameEd.getText().toString().trim();
        String id=idcard.getText().toString().trim();
        String code=authCode.getText().toString().trim();
        String phone=phoneNumber.getText().toString().trim();
        // The prefix comes from the country-code label, so it matches whatever onActivityResult
        // last wrote there.
        String amdhone=countryCode.getText().toString().trim();
        try {
            // IdCardUtils.validateIdCard returns an empty string for a number it accepts and a
            // message otherwise. A ParseException is also handled as an invalid number.
            String valid=IdCardUtils.validateIdCard(id);
            if(!"".equals(valid)){
                dismissLoading();
                showToast(valid);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            dismissLoading();
            showToast("身份证号码无效");
            return;
        }
        String u_id=App.getCurrentUserId();
        Log.i("info", "==="+username+"=="+u_id+"=="+amdhone+phone);
        // The phone is sent with its prefix, for example the label text "+86" joined to the 11
        // digits.
        authApi.updateAuth(username,code,u_id,id,amdhone+phone).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onSuccess((ValidateEntivity) o);
            }

            @Override
            protected void onApiError(ApiException e) {
                showToast(getString(R.string.real_name_affirm_defeat));
                dismissLoading();
            }

            // Marks the local current user as verified with the submitted ID and name, saves that
            // user, and closes the screen.
            public void onSuccess(ValidateEntivity result) {
                dismissLoading();
                showToast(result.getInfo());
                UserEntivity authUser = ChatHelper.getCurrentUser();
                authUser.setIsAuth(1);
                authUser.setIdNo(id);
                authUser.setRealName(username);
                authUser.save();
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_check_actvity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The non-short-circuit | checks all four fields, and any empty one disables the button.
        // The same watcher is on all four inputs, so every edit re-checks all of them.
        if(""
                .equals(phoneNumber.getText().toString())
                |""
                .equals(authCode.getText().toString())
                |""
                .equals(usernameEd.getText().toString())
                |""
                .equals(idcard.getText().toString())){
            docheck.setEnabled(false);
            docheck.setAlpha(0.5f);
        }else{
            docheck.setAlpha(1.0f);
            docheck.setEnabled(true);
        }
    }
}
