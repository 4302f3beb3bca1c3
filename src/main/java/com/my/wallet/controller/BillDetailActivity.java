/*
 * Shows one wallet bill in detail. The bill arrives as a JSON string in the "billItemEntity"
 * intent extra, and initData parses it into billItem. setupViews reads billItem without a null
 * check, so initData must have set it first. setupViews then fills in the signed amount with the
 * coin name, the status, a type label and icon chosen by the type code, the time and the bill
 * number. The back area closes the screen, and the copy text puts the bill number on the
 * clipboard.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BillItemEntity;
import com.my.wallet.util.DateUtils;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * 账单详情页
 */
public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)
    View backView;                          // 返回按钮区域，用于设置点击事件，该控件必须存在，否则会崩溃
    @BindView(R.id.iv_back)
    ImageView ivBack;                       // 返回按钮图标，用于设置图标
    @BindView(R.id.tv_tips)
    TextView tvBackTips;                    // 返回按钮文字
    @BindView(R.id.pre_tv_title)
    TextView title;                         // 页面标题
    @BindView(R.id.right)
    ImageView ivRightBar;                   // 右侧图标

    @BindView(R.id.tvMoney)
    TextView tvMoney;                   // 交易金额，正负符号，区分
    @BindView(R.id.tvDealState)
    TextView tvDealState;               // 交易状态
    @BindView(R.id.tvDealType)
    TextView tvDealType;                // 交易类型
    @BindView(R.id.tvDealTime)
    TextView tvDealTime;                // 交易时间
    @BindView(R.id.tvDealOddNumbers)
    TextView tvDealOddNumbers;          // 交易单号
    /**
     * Only a "receive" category sets "+". A "send" category, or any other, leaves it empty, so for
     * those only the amount text itself can carry a sign.
     */
    private String dealSign = "";               // 交易符号，正负号，区分
    @BindView(R.id.iv_user_url)
    ImageView mIvUserUrl;               // 账单分类图片
    @BindView(R.id.tv_wallet_type)
    TextView mTvWalletType;             // 账单分类类型文字
    /**
     * Set only in initData and left null when there is no intent. setupViews and the copy handler
     * both read it directly.
     */
    private com.my.wallet.entity.BillItemEntity billItem;
    @BindView(R.id.tv_bill_copy)
    TextView mTvBillCopy;               // 复制文字

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The sender must put the bill under this exact key, as a JSON string of
            // BillItemEntity rather than a parcelable.
            String billItemStr = intent.getStringExtra("billItemEntity");
            Log.e("okhttp", "billItemEntity:" + billItemStr);
            billItem = JSON.parseObject(billItemStr, BillItemEntity.class);
        }
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.bill_detail));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_off);
        ivBack.setImageDrawable(drawable);

        // TextUtils.equals accepts null, so a missing category just keeps the empty sign. For
        // example, category "receive", amount "0.5" and coin name "COIN" show "+0.5 COIN".
        if (TextUtils.equals("receive", billItem.getCategory())) {
            dealSign = "+";
        } else if (TextUtils.equals("send", billItem.getCategory())) {
            dealSign = "";
        }
        tvMoney.setText(dealSign + billItem.getAmount() + " " + billItem.getCoin_name());

        // Only a t_status of exactly "1" shows the completed text. Any other value, null included,
        // shows the confirming text.
        tvDealState.setText(getString(TextUtils.equals(billItem.getT_status(), "1") ? R.string.transaction_status_ok : R.string.transaction_confirming));

        // t_type must not be null, because a String switch on null throws NullPointerException. An
        // unlisted code matches no case and leaves the type text and icon as the layout set them.
        switch (billItem.getT_type()) {
            case "1":
            case "7":
                tvDealType.setText(R.string.recharge);
                mTvWalletType.setText(R.string.recharge);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_congzhi));
                break;
            // Withdrawal codes 2 and 95 replace the amount set above with amount plus fee from
            // NumberUtils.add2. The same sign and coin name are kept.
            case "2":
            case "95":
                tvDealType.setText(R.string.block_withdraw);
                mTvWalletType.setText(R.string.block_withdraw);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_tixian));
                tvMoney.setText(dealSign + NumberUtils.add2(billItem.getAmount(), billItem.getFee()) + " " + billItem.getCoin_name());
                break;
            case "3":
                tvDealType.setText(R.string.chat_bottom_tran);
                mTvWalletType.setText(R.string.chat_bottom_tran);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_zhuanzhang));
                break;
            case "4":
                tvDealType.setText(R.string.red_package);
                mTvWalletType.setText(R.string.red_package);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_hongbao));
                break;
            case "5":
                tvDealType.setText(R.string.mutual_exchange);
                mTvWalletType.setText(R.string.mutual_exchange);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_hudui));
                break;
            // The refund codes 91 to 94 all use the refund icon, but each sets its own type text
            // and its own category text.
            case "91"://转账退款
                tvDealType.setText(R.string.trans_refund);
                mTvWalletType.setText(R.string.refund_trans);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_tuikuan));
                break;
            case "92"://红包退款
                tvDealType.setText(R.string.red_refund);
                mTvWalletType.setText(R.string.refund_red);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_tuikuan));
                break;
            case "93":
                tvDealType.setText(R.string.com_refund);
                mTvWalletType.setText(R.string.refund_com);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_tuikuan));
                break;
            case "94"://C2C退款
                tvDealType.setText(R.string.otc_refund);
                mTvWalletType.setText(R.string.refund_otc);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_tuikuan));
                break;
            case "6"://C2C交易
                tvDealType.setText(R.string.tran_otc);
                mTvWalletType.setText(R.string.tran_otc);
                mIvUserUrl.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_c2c));
                break;
        }
        // create_time is in seconds and is scaled to milliseconds in long arithmetic; for example,
        // "12" becomes 12000. Long.parseLong throws on null or non-numeric text.
        tvDealTime.setText(DateUtils.formatTimestampSeconds(Long.parseLong(billItem.getCreate_time()) * 1000L));
        tvDealOddNumbers.setText(billItem.getBill_no());

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvBillCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill number is read when the click happens. If it is null or empty, the copy
                // is skipped and an id-missing toast is shown.
                String bill_no = billItem.getBill_no();
                if (bill_no == null || TextUtils.isEmpty(bill_no)) {
                    ToastUtils.show(getString(R.string.id_null));
                    return;
                }
                NumberUtils.copyToClipboard(context, bill_no);
                ToastUtils.show(getString(R.string.copy_ok));
            }
        });
    }
}
