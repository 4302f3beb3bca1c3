/*
 * Lets the user enter an amount for a pay or receive flow and turns it into a server-side payment
 * or receipt request. The "key" intent extra picks the flow. initView installs a decimal input
 * filter, reads the key and sets the label. The confirm button checks that the text is non-empty
 * and at most 20000, then hands it to submitAmount. submitAmount branches on the same key, calls
 * ApiRepository, and opens QRcode with the returned entity and a type code. The activity registers
 * with EventBus in initView and unregisters in onDestroy, and a 付款成功 string event closes it.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GetmoneyEntivity;
import com.my.easy.kaka.entities.PayTransferEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.DecimalInputFilter;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetAmoutActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.ed_amout)
    EditText edAmout;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;

    /**
     * Single repository instance, assigned in initView and used by submitAmount for both request
     * kinds.
     */
    private ApiRepository transferRepo;
    /**
     * Mode from the launching intent; only "pay" and "get" change the label or make submitAmount
     * send a request.
     */
    private String key;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_amout;
    }

    @Override

    protected void initView(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; getEventbean receives posts only between the
        // two.
        EventBus.getDefault().register(this);

        //限制输入格式
        DecimalInputFilter decimalInputFilter = new DecimalInputFilter();
        InputFilter[] filters = {decimalInputFilter};
        // setFilters replaces any filters declared in the layout, so the decimal filter is the
        // only one active.
        edAmout.setFilters(filters);

        transferRepo = ApiRepository.getInstance();
        // Null when the extra is absent, in which case the label keeps its layout text.
        key = getIntent().getStringExtra("key");
        if (key != null) {
            if (key.equals("pay")) {
                tvDescribe.setText("付款金额");
            } else if (key.equals("get")) {
                tvDescribe.setText("收款金额");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventbean(String text) {
        if (text.equals("付款成功")) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getTitleText() {
        return "设置金额";
    }

    @OnClick({R.id.pre_v_back, R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:  //返回
                finish();
                break;
            case R.id.bt_sure:
                // Trimmed so that input made only of spaces counts as empty.
                String amount = edAmout.getText().toString().trim();
                if (!StringUtils.isEmpty(amount)) {
                    double d = Double.parseDouble(amount);
                    // The limit is inclusive: 20000 is submitted, while 20000.01 only shows the
                    // toast.
                    if (d > 20000.00) {
                        showToast("单次金额不能大于20000元");
                    } else {
                        // The trimmed text is sent rather than the parsed double, so the server
                        // gets the digits as typed.
                        submitAmount(amount);
                    }
                } else {
                    ChatHelper.showToast(this, "输入金额不能为空");
                }
                break;
        }
    }

    private void submitAmount(final String amount) {
        // Key values other than "pay" and "get" match no case, so no request is sent.
        switch (key) {
            case "pay":
                // The returned instance is unused; the user id comes from the static
                // App.getCurrentUserId().
                App.getInstance();
                transferRepo.createPayment(amount, App.getCurrentUserId()).subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer is untyped, so the result is cast to the payment entity
                        // this call is expected to return.
                        PayTransferEntivity payMoney = (PayTransferEntivity) o;
                        showPayResult(payMoney);
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        // Every API error gives the same toast and leaves this screen open, so the
                        // user can try again.
                        ChatHelper.showToast(SetAmoutActivity.this, "请求失败");
                    }

                    // QRcode opens only for a non-null result; otherwise nothing visible happens.
                    public void showPayResult(PayTransferEntivity payTransfer) {
                        if (payTransfer != null) {
                            Log.i("info", "pay==" + payTransfer.toString());
                            Intent intent = new Intent(SetAmoutActivity.this, QRcode.class);
                            intent.putExtra("paymoney", payTransfer);
                            // QRcode tells the flows apart by this type code (-11 here, -1 for
                            // receipts) and by the extra name ("paymoney" versus "getmoney").
                            intent.putExtra("type", -11);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case "get":
                App.getInstance();
                transferRepo.createReceipt(amount, App.getCurrentUserId()).subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        GetmoneyEntivity getMoney = (GetmoneyEntivity) o;
                        showGetResult(getMoney);
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        ChatHelper.showToast(SetAmoutActivity.this, "请求失败");
                    }

                    public void showGetResult(GetmoneyEntivity getMoney) {
                        if (getMoney != null) {
                            Intent intent = new Intent(SetAmoutActivity.this, QRcode.class);
                            intent.putExtra("getmoney", getMoney);
                            // Receipt counterpart of the payment branch: the "getmoney" extra with
                            // type -1.
                            intent.putExtra("type", -1);
                            startActivity(intent);
                        }
                    }
                });
                break;
        }

    }
}
