/*
 * Checks a phone number with a requested code before opening SetPayPasswordActivity. Tapping the
 * get-code view starts a 60-second countdown driven by the Handler and requests a code from
 * ApiRepository, and the response's info value is kept as the expected code. Tapping next compares
 * the typed code with that stored value. On a match it forwards mobile, money, type and the code.
 * The click handler, the Handler and the error callback share the countdown in seconds, and each
 * of them resets it to 60 when it re-enables the button.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class IdentityProvingActivity extends BaseSwipeBackActivity {

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.get_auth_code)
    TextView getAuthCode;
    @BindView(R.id.next)
    Button next;
    /**
     * Remaining countdown seconds shown on getAuthCode, and 60 whenever the button is enabled.
     */
    private int seconds = 60;
    private String type;
    /**
     * Stays null until a code response arrives, and since code.equals(null) is false, next always
     * shows the error toast before then.
     */
    private String expectedAuthCode;
    private String money;
    private ApiRepository authCodeService;
    @Override
    protected String getTitleText() {
        // The repository is assigned here, so requestAuthCode depends on getTitleText having been
        // called first.
        authCodeService = ApiRepository.getInstance();
        return getString(R.string.identity_proving);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        money = getIntent().getStringExtra("money");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_proving;
    }

    @OnClick
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_auth_code:
                String phone = mobile.getText().toString().trim();
                // Empty or all-space input does nothing, starting neither a countdown nor a
                // request.
                if (phone.length() > 0) {
                    getAuthCode.setEnabled(false);
                    getAuthCode.setText(seconds + "s");
                    getAuthCode.setTextColor(getResources().getColor(R.color.middle_gray_2));
                    // Message code 1000 marks a countdown tick, and the delay is also 1000 ms. The
                    // label already shows 60s, so the first tick shows 59s.
                    handler.sendEmptyMessageDelayed(1000, 1000);
                    requestAuthCode(phone);
                }
                break;
            case R.id.next:
                verifyAuthCode();
                break;
        }
    }

    private void verifyAuthCode() {
        String code = authCode.getText().toString().trim();
        if (code.equals(expectedAuthCode)) {
            Intent intent = new Intent(this, SetPayPasswordActivity.class);
            intent.putExtra("mobile", mobile.getText().toString().trim());
            intent.putExtra("money",money);
            intent.putExtra("nativeAuth", code);
            intent.putExtra("type",type);
            startActivity(intent);
        } else {
            showToast(getString(R.string.auth_code_error));
        }
    }

    private void requestAuthCode(String phone) {

        authCodeService.getValidateNum(phone).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                showToast(e.getDisplayMessage());
                // Cancels the pending tick, which stops the countdown and makes the button usable
                // again at once.
                handler.removeMessages(1000);
                getAuthCode.setText(R.string.get_auth_code);
                getAuthCode.setTextColor(getResources().getColor(R.color.colorAccent));
                seconds = 60;
                getAuthCode.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                storeAuthCode((ValidateEntivity) o);
            }

            public void storeAuthCode(ValidateEntivity validateEntivity) {
                // Concatenation turns the info value into a String, so it can be compared with the
                // typed text in verifyAuthCode.
                expectedAuthCode = "" + validateEntivity.getInfo();
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                seconds--;
                // Trace: starting from 60, the sixtieth tick brings seconds to 0, which restores
                // the label and colour and resets the count for the next request.
                if (seconds > 0) {
                    getAuthCode.setText(seconds + "s");
                    handler.sendEmptyMessageDelayed(1000, 1000);
                } else {
                    getAuthCode.setText(R.string.get_auth_code);
                    getAuthCode.setTextColor(getResources().getColor(R.color.colorAccent));
                    seconds = 60;
                    getAuthCode.setEnabled(true);
                }
            }
        }
    };
}
