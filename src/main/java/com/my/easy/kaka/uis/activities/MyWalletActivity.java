/*
 * Shows the signed-in user's wallet balance and sends the wallet buttons to other screens. Each
 * onResume asks ApiRepository for the current user's balance, writes it to the money label and
 * keeps it in balance. The withdraw button needs that stored balance before it opens the
 * withdrawal screen. ButterKnife binds the views in onCreate and routes every listed click to
 * onClick, which picks the target screen by view id.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.StatusBarUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

public class MyWalletActivity extends BaseSwipeBackActivity {

    private ApiRepository walletApi;
    private static final String TAG = "MyWalletActivity";
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.recharge)
    Button recharge;
    @BindView(R.id.withdraw)
    Button withdraw;
    @BindView(R.id.payandsend)
    LinearLayout payandsend;
    @BindView(R.id.getmoney)
    LinearLayout getmoney;
    @BindView(R.id.linearn1)
    LinearLayout linearn1;
    @BindView(R.id.activity_my_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.image_wlallet)
    ImageView image_wlallet;
    /**
     * Last balance string from the server. It is null until the first successful response, and
     * withdraw refuses to go on while it is null.
     */
    private String balance;

    @Override
    protected void initView(Bundle savedInstanceState) {
        walletApi = ApiRepository.getInstance();
        StatusBarUtils.setStatusBarMode(MyWalletActivity.this, true);
    }

    @Override
    @OnClick({R.id.iv_finish, R.id.tv_right, R.id.recharge, R.id.withdraw, R.id.payandsend, R.id.getmoney})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_right:
                openPage(MyWalletDetailsActivity.class);
                break;
            case R.id.recharge:
                // onActivityResult only passes on to super, so a finished recharge shows up
                // through the refresh in onResume.
                openPageForResult(RechargeActivity.class, 101);
                break;
            case R.id.withdraw:
                // Blocks a click that comes before any balance has arrived. Otherwise the
                // withdrawal screen gets the balance as a string under "data".
                if (balance != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", balance);
                    openPageWithBundle(TixianActivity.class, bundle);
                } else {
                    ToastUtils.show("余额获取异常，请稍后再试");
                }
                break;
            case R.id.payandsend:
                // The pay and receive entries both open SetAmoutActivity; only the "key" extra,
                // "pay" or "get", tells it which mode to use.
                Intent intent1 = new Intent(MyWalletActivity.this, SetAmoutActivity.class);
                intent1.putExtra("key","pay");
                startActivity(intent1);
                break;
            case R.id.getmoney:
                Intent intent2 = new Intent(MyWalletActivity.this, SetAmoutActivity.class);
                intent2.putExtra("key","get");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    /**
     * 刷新余额
     */
    public void refreshBalance() {
        // With no signed-in user nothing is requested, and the label keeps its previous text.
        UserEntivity userEntivity = ChatHelper.getCurrentUser();
        if (userEntivity != null) {
            String uid = userEntivity.getId()+"";
            // The response is cast to String. For example, "12.50" sets balance to "12.50" and the
            // label to "¥ 12.50".
            walletApi.getBalance(uid).subscribe(new BaseObserver() {
                @Override
                public void onNext(Object data) {
                    showBalance((String) data);
                }

                @Override
                protected void onApiError(ApiException e) {
                    // An API error leaves balance as it was, so a later withdraw still uses the
                    // last fetched value.
                    ToastUtils.show(getResources().getString(R.string.net_visit_exception));
                }

                public void showBalance(String  avatarUrl) {
                    balance=avatarUrl;//余额
                    money.setText("¥ " + avatarUrl);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected String getTitleText() {
        return "零钱";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again every time this screen comes back to the foreground.
        refreshBalance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler once the base onCreate has run.
        ButterKnife.bind(this);
    }
}
