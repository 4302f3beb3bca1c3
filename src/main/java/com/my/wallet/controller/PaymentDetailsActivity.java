/*
 * Shows a read-only payment summary chosen by the TRANSFER_TYPE extra. "TRANSFER_SUCCESS" fills a
 * pending-transfer view with the recipient nickname and a minute-precision time.
 * "hAIR_RED_ENVELOPES_SUCCESS" fills a paid red-packet view with a second-precision time. Both
 * modes hide the confirm view, so back is the only click that acts.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.util.DateUtils;

public class PaymentDetailsActivity extends BaseActivity {
    @BindView(R.id.pre_v_back)
    View backView;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.right)
    ImageView ivRightBar;
    @BindView(R.id.tv_tips)
    TextView tvBackTips;
    @BindView(R.id.tvCurrency)
    TextView tvCurrency;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.iv_statu_icon)
    ImageView mIvStatuIcon;
    @BindView(R.id.tv_wait_transfer)
    TextView mTvWaitTransfer;
    @BindView(R.id.tv_warn_up)
    TextView mTvWarnUp;
    @BindView(R.id.tv_confirm_transfer)
    TextView mTvConfirmTransfer;
    @BindView(R.id.tv_warn_down)
    TextView mTvWarnDown;
    @BindView(R.id.tv_transfer_confirm_time)
    TextView mTvTransferConfirmTime;
    @BindView(R.id.tv_transfer_create_time)
    TextView mTvTransferCreateTime;
    /**
     * Filled from intent extras in initData before either show method reads them; nickname is set
     * only for transfers.
     */
    private String currency;
    private String amount;
    private String nickname;
    private String transferTime;


    @Override
    protected void setupViews() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getStringExtra("TRANSFER_TYPE");
            // The extra must be present, since switching on a null String throws
            // NullPointerException. An unknown value leaves the layout as inflated, with no title
            // set.
            switch (action) {
                case "TRANSFER_SUCCESS":
                    title.setText(context.getString(R.string.transfer_detail));
                    currency = intent.getStringExtra("TYPE_CURRENCY");
                    amount = intent.getStringExtra("TYPE_AMOUNT");
                    transferTime = intent.getStringExtra("TYPE_TIME");
                    nickname = intent.getStringExtra("TYPE_NIKENAME");
                    showWaitingConfirm();
                    break;
                case "hAIR_RED_ENVELOPES_SUCCESS":
                    title.setText(context.getString(R.string.red_packet_details));
                    currency = intent.getStringExtra("TYPE_CURRENCY");
                    amount = intent.getStringExtra("TYPE_AMOUNT");
                    transferTime = intent.getStringExtra("TYPE_TIME");
                    // Here the time is read as a long from the same TYPE_TIME key; getLongExtra
                    // yields -1 when no long is stored under it.
                    long time = intent.getLongExtra("TYPE_TIME", -1L);
                    showPaymentSuccess(time);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_details;
    }

    /**
     * 红包支付成功
     */
    private void showPaymentSuccess(long time) {
        mIvStatuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_duigou_big));
        mTvWaitTransfer.setText(context.getString(R.string.payment_success));
        tvMoney.setText(amount);
        tvCurrency.setText(currency);
        //隐藏提示文字
        mTvWarnUp.setVisibility(View.INVISIBLE);
        //隐藏确认转账按钮
        mTvConfirmTransfer.setVisibility(View.INVISIBLE);
        //隐藏待确认提示文字
        mTvWarnDown.setVisibility(View.GONE);
        //隐藏转账确认时间
        mTvTransferConfirmTime.setVisibility(View.INVISIBLE);
        //显示转账创建时间
        mTvTransferCreateTime.setVisibility(View.VISIBLE);
        // The long from initData goes to DateUtils.formatTimestampSeconds unchanged.
        String payTime = DateUtils.formatTimestampSeconds(time);
        mTvTransferCreateTime.setText(context.getString(R.string.payment_time) + ": " + payTime);
    }

    /**
     * 转账待确认
     */
    private void showWaitingConfirm() {
        mIvStatuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_daiqueren_big));
        // The nickname is substituted into the wait_confirm_transfer format string.
        mTvWaitTransfer.setText(context.getString(R.string.wait_confirm_transfer, nickname));
        tvMoney.setText(amount);
        tvCurrency.setText(currency);
        mTvWarnUp.setText(R.string.transfer_time_out_return_to_you);
        // TYPE_TIME must hold decimal digits here; Long.parseLong throws NumberFormatException on
        // null or non-numeric text.
        String transTime = DateUtils.formatTimestampMinutes(Long.parseLong(transferTime));
        mTvTransferCreateTime.setText(context.getString(R.string.tv_transfer_time, transTime));
        //隐藏确认转账按钮
        mTvConfirmTransfer.setVisibility(View.INVISIBLE);
        //隐藏待确认提示文字
        mTvWarnDown.setVisibility(View.INVISIBLE);
        //隐藏转账确认时间
        mTvTransferConfirmTime.setVisibility(View.INVISIBLE);
    }

    /**
     * Both ids route here, but only the back view has a case; the confirm view is hidden in both
     * display modes.
     */
    @OnClick({R.id.pre_v_back, R.id.tv_confirm_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
        }
    }
}
