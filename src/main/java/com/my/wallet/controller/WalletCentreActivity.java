/*
 * Runs the wallet centre screen: on setup it requests the user's currency setting and labels the
 * currency row USD or CNY, and it wires the rows that open the bill list, payment management and
 * the currency picker. Payment management is gated by a per-user boolean in the
 * "judgmentFirstEntry" preferences. Until that flag is true, a tap asks the server through
 * checkFirstEntry, which either prompts the user to set a payment password or records the flag and
 * opens the screen. The picker gets the loaded entity as JSON under request code 1001, and
 * onActivityResult copies the chosen name back into the label and the entity. Network calls run on
 * the io scheduler, results return on the main thread, and each subscription is handed to helper.
 */
package com.my.wallet.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.uis.dialogs.CenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.CurrentCurrencyEntity;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.util.SpUtils;
import com.my.wallet.views.dialog.CenterWarnDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WalletCentreActivity extends BaseActivity {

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
    @BindView(R.id.rl_bill)
    View rlBill;
    @BindView(R.id.rl_pay_manage)
    View rlPayManage;
    @BindView(R.id.tv_current_currency)
    TextView mTvCurrentCurrency;
    @BindView(R.id.ll_current_currency)
    LinearLayout mLlCurrentCurrency;

    /**
     * Preferences store holding the per-user "WalletKey_<id>" flag. It is written only when the
     * server reports an opened wallet, so later taps skip the network check.
     */
    private SpUtils entryCache;
    /**
     * Set only by a successful currency load. It stays null until then, so the picker launch and
     * the result handler can both meet a null entity.
     */
    private CurrentCurrencyEntity currentCurrency;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_centre;
    }

    @Override
    protected void initData() {
        entryCache = new SpUtils(context, "judgmentFirstEntry");

    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.wallet_centre));

        //获取当前币种
        String userId = ChatHelper.getUserId();
        // Started before the listeners are attached; the progress bar stays visible until
        // applyCurrency or showCurrencyError hides it.
        loadCurrentCurrency(userId);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BillActivity.class));
            }
        });

        rlPayManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to false when no value is stored. The first tap for a user, or
                // any tap while the flag was never written, goes to the server instead of straight
                // to payment management.
                Boolean first = (Boolean) entryCache.get("WalletKey_" + App.getCurrentUserId(), false);
                if (!first) {
                    checkWalletEntry(ChatHelper.getUserId());
                } else {
                    startActivity(new Intent(context, PayManageActivity.class));
                }
            }
        });
        //币种选择器
        mLlCurrentCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CurrentCurrencyActivity.class);
                intent.putExtra("ENTITY_DATA", JSON.toJSONString(currentCurrency));
                // Request code 1001 is the only one onActivityResult handles; the chosen name
                // comes back under "BACK_COIN_NAME".
                startActivityForResult(intent, 1001);
            }
        });

    }

    /**
     * <p>检测是否开通钱包</p>
     *
     * @param uid 用户ID
     */
    private void checkWalletEntry(String uid) {
        setProgressBarVisibility(View.VISIBLE);
        // Subscribes on the io scheduler and observes on the main thread so handleWalletStatus can
        // show dialogs and start activities. The disposable is registered with helper rather than
        // kept here.
        helper.addDisposable(appCache.checkFirstEntry(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWalletChecked, this::onWalletCheckError));

    }

    private void onWalletChecked(FirstEntryWallet response) throws Exception {
        handleWalletStatus(response);
    }

    private void onWalletCheckError(Throwable error) throws Exception {
        hideLoadingAndShowError(error);
    }

    private void hideLoadingAndShowError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    private void handleWalletStatus(FirstEntryWallet response) {
        setProgressBarVisibility(View.GONE);
        // Code 1 shows a two-button warning: cancel only dismisses it, while confirm dismisses it
        // and opens the payment-password screen with the "PSW_TYPE_SEETING" type. The flag is not
        // written here, so the next tap checks the server again.
        if (response.getCode() == 1) { //1表示未开通钱包
            final CenterWarnDialog warnDialog = new CenterWarnDialog(context,false);
            warnDialog.setWarnMessage(getString(R.string.unopened_wallet_tips));
            warnDialog.show();
            warnDialog.setButtonListener(new CenterWarnDialog.OnWarnButtonListener() {
                @Override
                public void onCancel(CenterDialog dialog, View btnCancel) {
                    warnDialog.dismiss();
                }

                @Override
                public void onConfirm(CenterDialog dialog, View btnConfirm) {
                    warnDialog.dismiss();
                    Intent intent = new Intent(context, SetPayPasswordActivity.class);
                    intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                    startActivity(intent);
                }
            });
        } else if (response.getCode() == 2020) { //2020表示已开通钱包，直接进入交易管理界面
            // Storing true before navigating lets later taps skip the server. The detail screen's
            // withdraw button reads the same preferences name and key, so one success here skips
            // that check too.
            entryCache.put("WalletKey_" + App.getCurrentUserId(), true);
            startActivity(new Intent(context, PayManageActivity.class));
        } else {
            // Any other code neither navigates nor caches the flag; it only hands -1 to
            // logStringResource.
            logStringResource(-1);
        }
    }

    private void loadCurrentCurrency(String uid) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getCurrencyList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCurrencyLoaded, this::onCurrencyLoadError));

    }

    private void onCurrencyLoaded(CommonData<CurrentCurrencyEntity> response) throws Exception {
        applyCurrency(response);
    }

    private void onCurrencyLoadError(Throwable error) throws Exception {
        showCurrencyError(error);
    }

    private void showCurrencyError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    private void applyCurrency(CommonData<CurrentCurrencyEntity> response) {
        // The currency row is made visible on every reply that reaches here, whatever its code;
        // only a code of 1 fills the label.
        mLlCurrentCurrency.setVisibility(View.VISIBLE);
        setProgressBarVisibility(View.GONE);
        if (response.getCode() == 1) {
            currentCurrency = response.getData();
            // The USD flag is parsed as an int: "1" shows USD, and any other number, such as "0",
            // shows CNY. A null or non-numeric flag makes parseInt throw.
            if (1 == Integer.parseInt(currentCurrency.getUSD())) {
                mTvCurrentCurrency.setText("USD");
            } else {
                mTvCurrentCurrency.setText("CNY");
            }
        } else {
            // For a non-1 code the server's message is shown and currentCurrency keeps its
            // previous value.
            showToast(response.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker results are ignored, so the label keeps its text; a RESULT_OK result is
        // expected to carry an Intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    //选择币种的返回结果
                    String currency = data.getStringExtra("BACK_COIN_NAME");
                    // The label takes whatever name the picker returned, even one the switch below
                    // does not recognise.
                    mTvCurrentCurrency.setText(currency);
                    // Keeps the cached entity in step with the label, so a reopened picker
                    // receives the new choice. The two flags are always set as a complementary
                    // "1"/"0" pair. Any other name, or no loaded entity, changes only the label.
                    if (currentCurrency != null)
                    switch (currency) {
                        case "USD":
                            currentCurrency.setUSD("1");
                            currentCurrency.setCNY("0");
                            break;
                        case "CNY":
                            currentCurrency.setUSD("0");
                            currentCurrency.setCNY("1");
                    }
                    break;
            }
        }
    }

}
