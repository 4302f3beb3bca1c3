/*
 * Screen for entering a recharge amount. initView restricts the money field with
 * DecimalInputFilter and keeps the next button disabled and half-transparent while the field is
 * empty. Tapping next sends the typed amount to ApiRepository.unionOrder and passes the returned
 * string to startPayment. mHandler turns message 1, which carries a result map, into a PayResult;
 * status 9000 opens MyWalletActivity, and any other status shows a failure toast.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.utils.DecimalInputFilter;
import com.my.easy.kaka.utils.PayResult;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.Map;

public class RechargeActivity extends BaseSwipeBackActivity implements TextWatcher {

    private static final String TAG = "RechargeActivity";

    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.money_type)
    TextView moneyType;

    private ApiRepository walletApi;
    /**
     * Read from the "type" extra in initView.
     */
    private String type;

    @Override
    protected String getTitleText() {
        return getString(R.string.recharge);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle bundle) {
        walletApi = ApiRepository.getInstance();
        type = getIntent().getStringExtra("type");

        // setFilters replaces any filters already on the view, so DecimalInputFilter becomes the
        // only input filter on the amount field.
        InputFilter[] filters = {new DecimalInputFilter()};
        money.setFilters(filters);
        money.addTextChangedListener(this);
        // Starts disabled because the field is empty; onTextChanged re-checks this on every edit.
        next.setAlpha((float) 0.5);
        next.setEnabled(false);
    }

    @Override
    @OnClick({R.id.next})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:
                // The amount is sent exactly as typed, as a string. The button can only be tapped
                // when the field holds at least one character.
                ApiRepository.getInstance().unionOrder(money.getText().toString()).subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The cast expects unionOrder to emit a String; any other type throws
                        // ClassCastException here.
                        handleResult((String) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // API errors only show a toast, and the screen stays open so the user can
                        // try again.
                        RechargeActivity.this.showToast("服务器异常，请稍后再试");
                    }

                    public void handleResult(String data) {
                        startPayment(data);
                    }
                });
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj must be a Map<String, String>; the cast is unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i(TAG, "handleMessage: ==" + payResult.toString());
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("充值成功");
                        // On success it opens the wallet page and closes this screen, so back does
                        // not return to amount entry.
                        openPage(MyWalletActivity.class);
                        finish();
                    } else {
                        showToast("充值失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void startPayment(final String aliOrderInfo) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enabling depends only on length, not on the value: "0" enables the button just as "10"
        // does.
        if (s != null && s.length() > 0) {
            next.setAlpha((float) 1);
            next.setEnabled(true);
        } else {
            next.setAlpha((float) 0.5);
            next.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
