/*
 * Shows the KCB balance detail. initData decodes the BalanceListEntity passed as JSON in the
 * "entity" extra, and setupViews fills the amount, the currency label and the coin icon from it.
 * setupViews reads balanceEntity and mContext, so it relies on initData having run first. A
 * question-mark button in the header opens KCBExchangeActivity, and the back area closes the
 * screen.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.yuyh.library.utils.ImageLoaderUtils;

/**
 * 钱包， 币种kcb详情页
 */

public class KcbDetailActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)                View backView;
    @BindView(R.id.iv_back)                   View ivBack;
    @BindView(R.id.tv_tips)                   TextView tvBackTips;
    @BindView(R.id.pre_tv_title)              TextView title;
    @BindView(R.id.right)      ImageView ivRightBar;
    @BindView(R.id.tvMoney)                   TextView mTvMoney;
    @BindView(R.id.iv_coin_icon)              ImageView mIvCoinIcon;
    @BindView(R.id.tvCurrency)                TextView mTvCurrency;

    private BalanceListEntity balanceEntity;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kcb_detail;
    }

    @Override
    protected void initData() {
        mContext = this;
        // Callers must pass the balance as JSON under the "entity" key, because setupViews reads
        // the result directly.
        balanceEntity = JSON.parseObject(getIntent().getStringExtra("entity"), BalanceListEntity.class);
    }

    @Override
    protected void setupViews() {
        title.setText(R.string.kcb_details);
        mTvMoney.setText(balanceEntity.getAvailable());
        mTvCurrency.setText(getResources().getString(R.string.wallet_type_kcb));

        // The right bar icon is made visible and given the help image here, and its click goes
        // through onViewClicked.
        ivRightBar.setVisibility(View.VISIBLE);
        ivRightBar.setImageResource(R.mipmap.wenhao_icon);
        ImageLoaderUtils.loadImage(mContext, balanceEntity.getCoinImageUrl(), mIvCoinIcon);
    }

    /**
     * Both ids share one handler, which tells them apart by the clicked view's id.
     */
    @OnClick({R.id.pre_v_back, R.id.right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.right:
                //跳转币种说明页
                startActivity(new Intent(context, KCBExchangeActivity.class));
                break;
        }
    }
}
