/*
 * Shows one coin's wallet details from a BalanceListEntity passed as JSON in the "entity" extra:
 * its name, icon and available amount, plus top-up, withdraw, copy-address and bill actions. After
 * the views are filled, loadBalance posts the uid, a secret_key and the wallet type to
 * createWallet. A code-1 reply with a non-empty address reveals top-up, withdraw and the address;
 * otherwise those actions are hidden. Withdrawal uses the same cached "WalletKey_" flag and
 * checkFirstEntry call as the wallet centre, and once the flag is set it opens
 * BlockWithDrawActivity directly. The activity is registered with EventBus from initData to
 * onDestroy, and a 1001 event recomputes the displayed balance.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.util.EventMessage;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.views.dialog.CenterWarnDialog;
import com.yuyh.library.utils.ImageLoaderUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 财包详情
 */

public class WalletDetailActivity extends BaseActivity {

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
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMoneyAddress)
    TextView tvMoneyAddress;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tv_topup)
    View tvTopup;
    @BindView(R.id.tv_withdraw)
    View tvWithdraw;

    @BindView(R.id.iv_coin_icon)
    ImageView mIvCoinIcon;
    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.tv_coin_name)
    TextView mTvCoinName;
    @BindView(R.id.ll_view)
    LinearLayout mLinearLayout;

    /**
     * Set at the start of setupViews; the password dialog's confirm handler uses it as the Intent
     * context.
     */
    private Context mContext;
    private String entityJson;
    /**
     * Parsed once from the intent and never replaced. The amount, coin name, icon and wallet type
     * used by every action and by onReceiveMsg come from it, not from the server reply.
     */
    private BalanceListEntity balanceEntity;
    /**
     * Filled only by applyBalance when the reply carries a non-empty address. It is null until
     * then, so copy shows the address_null toast and top-up passes null.
     */
    private String address;
    /**
     * Same preferences file and key scheme as the wallet centre, so a flag stored on either screen
     * skips the check on both.
     */
    private SpUtils entryCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initData() {
        // Registering here pairs with the unregister in onDestroy; without it onReceiveMsg never
        // receives 1001 events.
        EventBus.getDefault().register(this);
        entityJson = getIntent().getStringExtra("entity");
        // setupViews dereferences balanceEntity without a null check, so the extra must be present
        // and parse to an entity.
        balanceEntity = JSON.parseObject(entityJson, BalanceListEntity.class);
        entryCache = new SpUtils(context, "judgmentFirstEntry");
    }

    @Override
    protected void setupViews() {
        mContext = this;
        String name = balanceEntity.getCoinName();
        // 财包详情
        title.setText(name + " " + getString(R.string.particulars));
        //账单
        mOk.setVisibility(View.VISIBLE);
        mOk.setText(R.string.details);
        ivRightBar.setImageResource(R.mipmap.wenhao_icon);
        ivRightBar.setVisibility(View.GONE);
        // Shows the raw available amount without the coin name, unlike the text that onReceiveMsg
        // writes later.
        tvMoney.setText(balanceEntity.getAvailable());   //账户余额
        mTvCoinName.setText(balanceEntity.getCoinName()); //钱币名字

        ImageLoaderUtils.loadImage(mContext, balanceEntity.getCoinImageUrl(), mIvCoinIcon); //图标

        // The reply only supplies the deposit address; the amount shown stays the one from the
        // intent.
        loadBalance(ChatHelper.getUserId(), "", balanceEntity.getWallet_type());

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充币
                Intent intent = new Intent(context, BlockTopUpActivity.class);
                // address is still null here if loadBalance has not yet succeeded.
                intent.putExtra("btc_address", address);
                intent.putExtra("btc_icon", balanceEntity.getCoinImageUrl());
                intent.putExtra("name", balanceEntity.getCoinName());
                startActivity(intent);
            }
        });
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the wallet centre: with no stored flag the tap asks the server.
                // Once the flag is true, it opens withdrawal with the intent entity's amount,
                // icon, name and type.
                Boolean first = (Boolean) entryCache.get("WalletKey_" + App.getCurrentUserId(), false);
                if (!first) {
                    checkWalletEntry(App.getCurrentUserId());
                } else {
                    //开通钱包提现
                    Intent intent = new Intent(context, BlockWithDrawActivity.class);
                    intent.putExtra("btc_avaliable", balanceEntity.getAvailable());
                    intent.putExtra("btc_icon", balanceEntity.getCoinImageUrl());
                    intent.putExtra("name", balanceEntity.getCoinName());
                    intent.putExtra("type", balanceEntity.getWallet_type());
                    startActivity(intent);
                }
            }
        });

        //复制钱包地址
        tvCopy.setOnClickListener(v -> {
            if (null != address && !TextUtils.isEmpty(address)) {
                NumberUtils.copyToClipboard(context, address);
                showToast(getString(R.string.copy_ok));
            } else {
                showToast(getString(R.string.address_null));
            }
        });

        //账单
        mOk.setOnClickListener(v ->
                startActivity(new Intent(context, BTCBillActivity.class).putExtra("DETAIL_TYPE", balanceEntity.getWallet_type())));

        ivRightBar.setOnClickListener(v ->
                startActivity(new Intent(context, KCBExchangeActivity.class)));
    }

    /**
     * <p>校验是否开通钱包</p>
     *
     * @param uid 用户ID
     */
    private void checkWalletEntry(String uid) {
        setProgressBarVisibility(View.VISIBLE);
        // The request runs on the io scheduler, and handleWalletStatus runs on the main thread
        // because it shows a dialog or starts an activity. The disposable is kept by helper.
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
        // Code 1 warns that withdrawal needs a payment password, and confirm opens the
        // password-setting screen. The flag stays unset, so the next withdraw tap asks the server
        // again.
        if (response.getCode() == 1) { //1表示未开通钱包
            final CenterWarnDialog warnDialog = new CenterWarnDialog(context, false);
            warnDialog.setWarnMessage(getString(R.string.unset_paypassword_cannot_withdraw));
            warnDialog.show();
            warnDialog.setButtonListener(new CenterWarnDialog.OnWarnButtonListener() {
                @Override
                public void onCancel(CenterDialog dialog, View btnCancel) {
                    warnDialog.dismiss();
                }

                @Override
                public void onConfirm(CenterDialog dialog, View btnConfirm) {
                    warnDialog.dismiss();
                    Intent intent = new Intent(mContext, SetPayPasswordActivity.class);
                    intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                    startActivity(intent);
                }
            });
        } else if (response.getCode() == 2020) { //2020表示已开通钱包，直接提现
            // Caching true lets later withdraw taps, here or on the wallet centre's payment row,
            // skip the server check. The extras match the click path, so both routes open the same
            // withdrawal screen.
            entryCache.put("WalletKey_" + App.getCurrentUserId(), true);
            //开通钱包提现
            Intent intent = new Intent(context, BlockWithDrawActivity.class);
            intent.putExtra("btc_avaliable", balanceEntity.getAvailable());
            intent.putExtra("btc_icon", balanceEntity.getCoinImageUrl());
            intent.putExtra("name", balanceEntity.getCoinName());
            intent.putExtra("type", balanceEntity.getWallet_type());
            startActivity(intent);
        } else {
            // Other codes do not navigate or cache; -1 is passed to logStringResource.
            logStringResource(-1);
        }
    }

    /**
     * <p>加载余额</p>
     *
     * @param uid    用户ID
     * @param key    秘钥
     * @param walletType 钱包类型
     */
    private void loadBalance(String uid, String key, String walletType) {
        setProgressBarVisibility(View.VISIBLE);

        // JsonRequests.toJsonRequestBody builds the request body from this map, so "uid",
        // "secret_key" and "wallet_type" are the names sent.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("secret_key", key);
        params.put("wallet_type", walletType);

        helper.addDisposable(appCache.createWallet(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBalanceLoaded, this::onBalanceLoadError));
    }

    private void onBalanceLoaded(CommonData<BalanceListEntity> balanceEntityL) throws Exception {
        applyBalance(balanceEntityL);
    }

    private void onBalanceLoadError(Throwable error) throws Exception {
        showBalanceError(error);
    }

    private void showBalanceError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    private void applyBalance(CommonData<BalanceListEntity> balanceEntityL) {
        setProgressBarVisibility(View.GONE);
        // A non-1 code only hides the progress bar; the actions keep their layout visibility and
        // no message is shown.
        if (balanceEntityL.getCode() == 1) {
            // This local shadows the field, so only the address is read from the reply and the
            // entity parsed from the intent stays in use.
            BalanceListEntity balanceEntity = balanceEntityL.getData();
            if (balanceEntity != null) {
                String address = balanceEntity.getAddress();
                if (null != address && !TextUtils.isEmpty(address)) {
                    tvTopup.setVisibility(View.VISIBLE);
                    tvWithdraw.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.VISIBLE);
                    // Saved for the copy button and the top-up extra.
                    this.address = address;
                    tvMoneyAddress.setText(address);
                } else {
                    // Without an address, top-up and withdraw are hidden along with the bill and
                    // help buttons; the address container is not touched.
                    tvTopup.setVisibility(View.GONE);
                    tvWithdraw.setVisibility(View.GONE);
                    ivRightBar.setVisibility(View.GONE);
                    mOk.setVisibility(View.GONE);
                }
            } else {
                // A code-1 reply with no data hides the same actions.
                mOk.setVisibility(View.GONE);
                tvTopup.setVisibility(View.GONE);
                tvWithdraw.setVisibility(View.GONE);
                ivRightBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, so this destroyed activity is no longer called by
        // EventBus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到事件1001后重新计算并显示余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        // Only event 1001 is handled and others are ignored. The message goes to subtract2 as the
        // second argument, with the intent's available amount as the first, and the result is
        // shown followed by the coin name. Because available is never updated, each event starts
        // again from the intent amount rather than from the last value shown.
        if (msg.event == 1001) {
            String address = msg.message;
            String wallet = NumberUtils.subtract2(balanceEntity.getAvailable(), address);
            //计算钱包余额
            tvMoney.setText(wallet + " " + balanceEntity.getCoinName());
        }
    }


}
