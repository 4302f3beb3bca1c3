/*
 * Lets the user pick USD or CNY as the default currency and saves the choice through appCache.
 * initData parses the ENTITY_DATA extra as JSON into currencyEntity. setupViews then uses its USD
 * flag to set both originalCurrency and selectedCurrency and to mark the matching icon. Taps on
 * the two rows change only selectedCurrency. Save and back compare it with originalCurrency: when
 * the two are equal the screen just finishes, otherwise save sends the update and back asks first
 * in a warning dialog. A successful save posts EventMessage 1002, returns the choice as
 * BACK_COIN_NAME with RESULT_OK and finishes, while a failure code only shows the server message.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.dialogs.CenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.CurrentCurrencyEntity;
import com.my.wallet.util.EventMessage;
import com.my.wallet.views.dialog.CenterWarnDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class CurrentCurrencyActivity extends BaseActivity {

    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.iv_currency_usd)
    ImageView mIvCurrencyUsd;
    @BindView(R.id.rl_currency_usd)
    RelativeLayout mRlCurrencyUsd;
    @BindView(R.id.iv_currency_cny)
    ImageView mIvCurrencyCny;
    @BindView(R.id.rl_currency_cny)
    RelativeLayout mRlCurrencyCny;

    /**
     * Set in setupViews and used as the context of the warning dialog in confirmExit.
     */
    private Context mContext;

    private CurrentCurrencyEntity currencyEntity;

    /**
     * Holds "USD", "CNY" or null, and changes on each row tap that picks the other currency.
     */
    private String selectedCurrency;
    /**
     * Set once in setupViews and never changed afterwards; it is the baseline that save and back
     * compare against.
     */
    private String originalCurrency;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_current_currency;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent, currencyEntity stays null and setupViews marks no currency.
        if (intent != null) {
            currencyEntity = JSON.parseObject(intent.getStringExtra("ENTITY_DATA"), CurrentCurrencyEntity.class);
        }
    }

    @Override
    protected void setupViews() {
        mContext = this;

        mPreTvTitle.setText(R.string.current_currency);
        mOk.setText(getString(R.string.save));
        mOk.setVisibility(View.VISIBLE);

        // A flag of "1" means USD and any other number means CNY. When the entity (not loaded) or
        // the flag is empty, both currency fields stay null and no icon is marked, so the first
        // tap counts as a change.
        if (currencyEntity != null && !TextUtils.isEmpty(currencyEntity.getUSD())) {
            // The flag must be numeric, because parseInt throws on any other non-empty text.
            int currencyFlag = Integer.parseInt(currencyEntity.getUSD());
            if (1 == currencyFlag) { //使用USD
                originalCurrency = "USD";
                selectedCurrency = "USD";
                mIvCurrencyUsd.setImageDrawable(getResources().getDrawable(R.mipmap.currency_selected));
                mIvCurrencyCny.setImageDrawable(getResources().getDrawable(R.mipmap.currency_unselect));
            } else {
                originalCurrency = "CNY";
                selectedCurrency = "CNY";
                mIvCurrencyUsd.setImageDrawable(getResources().getDrawable(R.mipmap.currency_unselect));
                mIvCurrencyCny.setImageDrawable(getResources().getDrawable(R.mipmap.currency_selected));
            }
        }
    }

    /**
     * Shows the progress bar and runs setDefaultCurrency on the io scheduler, then delivers the
     * result to the main thread. The subscription is registered with helper.
     */
    private void updateCurrency(String userId, String coinName) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.setDefaultCurrency(userId, coinName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateResult, this::onUpdateError));
    }

    /**
     * Forwards to handleUpdateResult; this wrapper and the error one below serve as the method
     * references passed to subscribe.
     */
    private void onUpdateResult(CommonData data) throws Exception {
        handleUpdateResult(data);
    }

    private void onUpdateError(Throwable e) throws Exception {
        handleUpdateError(e);
    }

    private void handleUpdateError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    private void handleUpdateResult(CommonData data) {
        setProgressBarVisibility(View.GONE);
        // Only code 1 counts as success; any other code keeps the screen open and shows the
        // server's message.
        if (data.getCode() == 1) {
            //发送币种修改事件
            EventMessage updateTotalAssetsEventMessage = new EventMessage(1002);
            EventBus.getDefault().post(updateTotalAssetsEventMessage);

            //数据传回
            Intent intent = new Intent();
            // The caller receives the newly saved currency code, for example "CNY".
            intent.putExtra("BACK_COIN_NAME", selectedCurrency);
            setResult(RESULT_OK, intent);
            showToast(data.getMsg());

            finish();
        } else {
            showToast(data.getMsg());
        }
    }

    //实体键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so an unsaved change gets the same prompt as the back view. Other
        // keys return false without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键
            confirmExit();
            return true;
        }
        return false;
    }

    @OnClick({R.id.pre_v_back, R.id.ok, R.id.rl_currency_usd, R.id.rl_currency_cny})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back: // 确定是否离开
                confirmExit();
                break;
            case R.id.rl_currency_usd: // 选择美元
                // Tapping the row that is already selected does nothing, and originalCurrency is
                // left untouched until a save succeeds.
                if (!TextUtils.equals(selectedCurrency, "USD")) {
                    selectedCurrency = "USD";
                    mIvCurrencyUsd.setImageDrawable(getResources().getDrawable(R.mipmap.currency_selected));
                    mIvCurrencyCny.setImageDrawable(getResources().getDrawable(R.mipmap.currency_unselect));
                }
                break;
            case R.id.rl_currency_cny: // 选择人民币
                if (!TextUtils.equals(selectedCurrency, "CNY")) {
                    selectedCurrency = "CNY";
                    mIvCurrencyUsd.setImageDrawable(getResources().getDrawable(R.mipmap.currency_unselect));
                    mIvCurrencyCny.setImageDrawable(getResources().getDrawable(R.mipmap.currency_selected));
                }
                break;
            case R.id.ok:
                // Example: originalCurrency is "USD" and the user taps CNY and then save, so "USD"
                // differs from "CNY" and updateCurrency sends "CNY". If the user taps CNY and then
                // USD again, the values match and no request is sent.
                if (!TextUtils.equals(originalCurrency, selectedCurrency)) {
                    updateCurrency(ChatHelper.getUserId(), selectedCurrency);
                } else {
                    showToast(getString(R.string.save_successful));
                    finish();
                }
                break;
            default:
        }
    }

    private void confirmExit() {
        // TextUtils.equals treats two nulls as equal, so an unloaded entity with no taps exits
        // directly.
        if (!TextUtils.equals(originalCurrency, selectedCurrency)) { //提示是否保存下修改币种
            CenterWarnDialog warnDialog = new CenterWarnDialog(mContext, false);
            warnDialog.setWarnMessage(getString(R.string.current_currency_has_change));
            warnDialog.setConfirmText(getString(R.string.yes));
            warnDialog.setCancelText(getString(R.string.no));
            warnDialog.show();
            // Either button ends the screen: cancel finishes at once, while confirm finishes only
            // if the save returns code 1.
            warnDialog.setButtonListener(new CenterWarnDialog.OnWarnButtonListener() {
                @Override
                public void onCancel(CenterDialog dialog, View view) {// 取消
                    finish();
                }

                @Override
                public void onConfirm(CenterDialog dialog, View view) {//是
                    updateCurrency(ChatHelper.getUserId(), selectedCurrency);
                }
            });
        } else {
            finish();
        }
    }

}
