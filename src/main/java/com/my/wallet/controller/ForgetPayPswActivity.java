/*
 * Runs the first step of resetting the payment password: the user proves ownership of the stored
 * phone number with an SMS code. The phone shown and the numbers sent are read from AppConstants.
 * Each request runs on an io thread, is handled on the main thread, and is added to helper. The
 * progress bar shown before each request is hidden in both its result handler and its error
 * handler. A successful send locks the send button behind a 60-second countdown. A successful
 * check opens FindPayPswByWordActivity and closes this screen.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ForgetPayPswActivity extends BaseActivity implements  View.OnFocusChangeListener {

    @BindView(R.id.pre_v_back)
    View backView;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_tips)
    TextView tvBackTips;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.right)
    ImageView ivRightBar;
    @BindView(R.id.tvPhoneCode)
    TextView tvPhoneCode;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.account_number_line)
    View account_number_line;
    @BindView(R.id.verification_code)
    EditText verification_code;
    @BindView(R.id.get_auth_code)
    TextView mTvGetAuthCode;
    @BindView(R.id.verification_code_line)
    View verification_code_line;
    @BindView(R.id.next)
    Button next;

    /**
     * Set to the activity itself in setupViews; the countdown uses it to read colors and strings.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pay_psw;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupViews() {
        mContext = this;
        title.setText(context.getString(R.string.forget_pay_psw));
        tvBackTips.setText(context.getString(R.string.back));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        phone.setOnFocusChangeListener(this);
        verification_code.setOnFocusChangeListener(this);
        // Shows the dialing code and the number joined by one space; requests later read the
        // number from AppConstants again, not from this view.
        phone.setText(AppConstants.mobileCode + " " + AppConstants.phone);
        mTvGetAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server to send an SMS code to the stored phone; the countdown that
                // locks this button starts only after a successful reply.
                sendAuthCode(AppConstants.countryEnglish, AppConstants.phone);
            }
        });
        // Ties the next button's enabled state to whether the field holds text, as read in
        // beforeTextChanged; the click handler below repeats the empty check, so an empty submit
        // shows a toast instead of sending a request.
        verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String code = verification_code.getText().toString();
                if (code == null || TextUtils.isEmpty(code)) {
                    next.setEnabled(false);
                } else {
                    next.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        next.setOnClickListener(new View.OnClickListener() {//下一步 校验验证码
            @Override
            public void onClick(View view) {
                String code = verification_code.getText().toString();
                if (code == null || TextUtils.isEmpty(code)) {
                    showToast(context.getString(R.string.auth_code2));
                } else {
                    submitVerification(AppConstants.countryEnglish, AppConstants.phone, code);
                }
            }
        });
    }

    /**
     * Marks the underline selected while the code field has focus and unselected when it loses
     * focus; any other view id falls through the switch unchanged.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.verification_code:
                if (hasFocus) {
                    verification_code_line.setSelected(true);
                } else {
                    verification_code_line.setSelected(false);
                }
                break;
        }
    }

    /**
     * The progress bar turned on here is turned off by whichever of the two handlers RxJava calls
     * for this single request.
     */
    private void sendAuthCode(String phoneCode, String phone) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getValidateNum(phoneCode, phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendCodeSuccess, this::onSendCodeError));
    }

    /**
     * These method-reference targets for subscribe only forward to the handle methods, which do
     * the UI work.
     */
    private void onSendCodeSuccess(CommonData commonData) throws Exception {
        handleSendCodeResult(commonData);
    }

    private void onSendCodeError(Throwable throwable) throws Exception {
        handleSendCodeError(throwable);
    }

    private void handleSendCodeError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * Code 1 means success: the server message is shown and the 60-second lockout starts; any
     * other code only logs the message, so the button stays clickable for a retry.
     */
    private void handleSendCodeResult(CommonData result) {
        setProgressBarVisibility(View.GONE);
        if (result.getCode() == 1) {
            showToast(result.getMsg());
            startCountdown(60L);
        } else {
            logMessage(result.getMsg());
        }
    }

    /**
     * Sends the typed code for checking, using the same threading, disposal and progress handling
     * as sendAuthCode.
     */
    private void submitVerification(String phoneCode, String phone, String code) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.verifyFindCode(phoneCode, phone, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifySuccess, this::onVerifyError));


    }

    private void onVerifySuccess(CommonData commonData) throws Exception {
        handleVerifyResult(commonData);
    }

    private void onVerifyError(Throwable throwable) throws Exception {
        handleVerifyError(throwable);
    }

    private void handleVerifyError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * On code 1 the flow moves to FindPayPswByWordActivity, and this screen finishes so that back
     * does not return to it; otherwise the message is only logged and the user can edit the code
     * and try again.
     */
    private void handleVerifyResult(CommonData result) {
        setProgressBarVisibility(View.GONE);
        if (result.getCode() == 1) {
            startActivity(new Intent(context, FindPayPswByWordActivity.class));
            finish();
        } else {
            logMessage(result.getMsg());
        }
    }

    /**
     * Greys out and disables the send button, then ticks once per second starting at once. With
     * take(1 + seconds) and seconds - index, 60 gives the 61 values 60, 59, … 0, shown as "60s"
     * down to "0s". When the ticks end, the blue color, the original label and clickability come
     * back.
     */
    private void startCountdown(final long seconds) {
        mTvGetAuthCode.setTextColor(mContext.getResources().getColor(R.color.pas_gry));
        mTvGetAuthCode.setClickable(false);
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(1L + seconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to helper lets it be disposed along with the
                        // activity's other requests, which stops the ticks without this observer's
                        // help.
                        helper.addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        showCountdown(aLong);
                    }

                    private void showCountdown(Long aLong) {
                        mTvGetAuthCode.setText(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mTvGetAuthCode.setTextColor(mContext.getResources().getColor(R.color.blue9));
                        mTvGetAuthCode.setText(mContext.getString(R.string.get_auth_code));
                        mTvGetAuthCode.setClickable(true);
                    }
                });
    }
}
