/*
 * Shows one wallet bill in detail, in one of two modes chosen by the TYPE extra. TYPE_BTCBILL
 * parses the bill passed from the bill list and fetches its full record by bill number and type on
 * an IO thread. bindBillDetail then fills the amount, fee, address and transaction-id rows and a
 * three-step timeline. TYPE_WITHDRAW fills the same rows straight from a withdrawal result passed
 * as JSON, with no request. The timeline rows reach BTCBillDetailAdapter through detailList, with
 * a flag that is true only for a confirmed bill, and the copy buttons put the shown address or the
 * transaction id on the clipboard.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.pulltorefresh.WrapContentLinearLayoutManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.adapter.BTCBillDetailAdapter;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BTCBillDetailEntity;
import com.my.wallet.entity.BTCBillItemEntity;
import com.my.wallet.entity.BillItemEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.WithdrawResultEntity;
import com.my.wallet.util.DateUtils;
import com.my.wallet.util.NumberUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BTCBillDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_type_text)
    TextView mTvTypeText;
    @BindView(R.id.tv_type_amount)
    TextView mTvTypeAmount;
    @BindView(R.id.ll_fee)
    LinearLayout mLlFee;
    @BindView(R.id.tv_fee_text)
    TextView mTvFeeText;
    @BindView(R.id.tv_fee_amount)
    TextView mTvFeeAmount;
    @BindView(R.id.tv_address_text)
    TextView mTvAddressText;
    @BindView(R.id.tv_address_copy)
    TextView mTvAddressCopy;
    @BindView(R.id.tv_address_contant)
    TextView mTvAddressContant;
    @BindView(R.id.ll_id)
    LinearLayout mLlId;
    @BindView(R.id.tv_id_text)
    TextView mTvIdText;
    @BindView(R.id.tv_id_copy)
    TextView mTvIdCopy;
    @BindView(R.id.tv_id_number)
    TextView mTvIdNumber;

    private Context mContext;
    private String mType;
    private String billItemJson;
    private String withdrawResultJson;
    /**
     * t_type of the bill from the list item; bindBillDetail switches on it, with "1" taking the
     * deposit layout and "2" the withdrawal layout.
     */
    private String billType;
    private String billNo;
    private BTCBillDetailAdapter detailAdapter;
    /**
     * Set from the fetched bill's bill_no in bindBillDetail; the id copy button reads it, so in
     * TYPE_WITHDRAW mode it stays null.
     */
    private String transactionId;
    /**
     * Filled by the detail loop: sendAddress from an entry whose category is "send", and
     * receiveAddress from another entry with t_type 2; a later match overwrites an earlier one.
     */
    private String sendAddress;
    private String receiveAddress;
    private BTCBillItemEntity billItem;
    /**
     * Timeline rows; entries are only ever added, and each mode fills it once.
     */
    private List<BTCBillDetailEntity> detailList = new ArrayList<>();
    /**
     * Coin name of the last detail entry, appended to the amounts in bill mode.
     */
    private String coinName;
    /**
     * Unit from the iconName extra, appended to the amounts in withdrawal mode only.
     */
    private String currencyUnit;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {

            mType = intent.getStringExtra("TYPE");
            billItemJson = intent.getStringExtra("BILLITEMENTITY");
            withdrawResultJson = intent.getStringExtra("BTC_WITHDRAW_SUCCESS");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_btc_bill_details;
    }

    @Override
    protected void setupViews() {
        mContext = this;
        detailAdapter = new BTCBillDetailAdapter(mContext);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(detailAdapter);
        // TYPE has to be present, because switching on a null String throws NullPointerException;
        // any other value leaves the rows unfilled.
        switch (mType) {
            case "TYPE_BTCBILL":
                // Only the bill number and t_type are taken from the list item; everything shown
                // comes from the fetched record.
                BillItemEntity itemEntity = JSON.parseObject(billItemJson, BillItemEntity.class);
                billNo = itemEntity.getBill_no();
                billType = itemEntity.getT_type();
                loadBillDetail(ChatHelper.getUserId(), billNo, billType);
                break;
            case "TYPE_WITHDRAW":
                currencyUnit = getIntent().getStringExtra("iconName");
                WithdrawResultEntity itemEntity2 = JSON.parseObject(withdrawResultJson, WithdrawResultEntity.class);
                showWithdrawResult(itemEntity2);
                break;
        }
    }

    /**
     * Fills the screen for a withdrawal just submitted: the back row and id row are hidden and the
     * finish button is shown, so leaving goes through finish. ptimestamp has to be a numeric
     * string for Long.parseLong. The timeline is the same pending set that bindBillDetail uses for
     * an unconfirmed withdrawal: flag false and an empty time on the last step.
     */
    private void showWithdrawResult(WithdrawResultEntity withdraw) {
        mPreVBack.setVisibility(View.GONE);
        mPreTvTitle.setText(getString(R.string.block_withdraw));
        mLlId.setVisibility(View.GONE);
        mTvFinish.setVisibility(View.VISIBLE);

        String createTime = DateUtils.formatTimestampSeconds(Long.parseLong(withdraw.getPtimestamp()));

        String amount = withdraw.getPamount();
        mTvTypeText.setText(getString(R.string.withdraw_amount));
        mTvTypeAmount.setText(amount + " " + currencyUnit);

        String fee = withdraw.getPfee();
        mTvFeeText.setText(getString(R.string.fee));
        mTvFeeAmount.setText(fee + " " + currencyUnit);

        String address = withdraw.getReceiveAddress();
        mTvAddressText.setText(getString(R.string.withdraw_address));
        mTvAddressContant.setText(address);

        BTCBillDetailEntity detail1 = new BTCBillDetailEntity(getString(R.string.create_withdraw), createTime);
        BTCBillDetailEntity detail2 = new BTCBillDetailEntity(getString(R.string.intent_confirming), getString(R.string.arrival_account_time));
        BTCBillDetailEntity detail3 = new BTCBillDetailEntity(getString(R.string.wallet_withdraw_success), "");
        detailList.add(detail1);
        detailList.add(detail2);
        detailList.add(detail3);
        detailAdapter.setData(detailList, false);
    }

    /**
     * Shows the progress bar, which both result paths hide again; the reply arrives on the main
     * thread.
     */
    private void loadBillDetail(String uid, String bill_no, String t_type) {

        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getTransactionInfo(uid, bill_no, t_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, this::onDetailFailed));
    }

    private void onDetailLoaded(CommonData<BTCBillItemEntity> commonData) throws Exception {
        showDetail(commonData);
    }

    private void onDetailFailed(Throwable throwable) throws Exception {
        handleDetailError(throwable);
    }

    private void handleDetailError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
        showToast(getString(R.string.get_bill_details_faild));
    }

    /**
     * Binds only when code is 1 and data is present; a bad code or missing data shows the same
     * toast as a network error.
     */
    private void showDetail(CommonData<BTCBillItemEntity> commonData) {
        setProgressBarVisibility(View.GONE);
        int code = commonData.getCode();
        if (code == 1) {
            billItem = commonData.getData();
            if (billItem != null) {
                bindBillDetail();
            } else {
                showToast(getString(R.string.get_bill_details_faild));
            }
        } else {
            showToast(getString(R.string.get_bill_details_faild));
        }
    }

    /**
     * Fills the screen from billItem, which showDetail has already checked is non-null.
     * create_time and confirm_time have to be integer strings for Integer.parseInt. getDetails has
     * to return a list, since the for-each loop does not check for null.
     */
    private void bindBillDetail() {
        //账单状态 0/1=>确认中/已确认
        //明细：币种名称，发送地址(category:send)，接收地址(t_type:2)
        //交易id
        mIvBack.setImageDrawable(getResources().getDrawable(R.mipmap.icon_off)); // 关闭按钮
        mTvFinish.setVisibility(View.GONE);
        // The bill number is what the id row shows and what the id copy button copies.
        transactionId = billItem.getBill_no(); // 交易id

        String createTime = DateUtils.formatDateTime(DateUtils.toDate(Integer.parseInt(billItem.getCreate_time())));

        List<BTCBillItemEntity.DetailsEntity> generalCoins = billItem.getDetails();
        // Each entry may set coinName and one of the two addresses; with several entries, the last
        // one wins.
        for (BTCBillItemEntity.DetailsEntity generalCoin : generalCoins) {
            coinName = generalCoin.getCoin_name();

            String category = generalCoin.getCategory(); // 地址类型，send 发送
            boolean isEquals = TextUtils.equals("send", category);
            if (isEquals) {
                sendAddress = generalCoin.getAddress();
            } else {
                int t_type = generalCoin.getT_type();
                if (t_type == 2) {
                    receiveAddress = generalCoin.getAddress();
                }
            }
        }

        // Status is a string: "0" builds the pending timeline, and "1" builds the confirmed one
        // with confirm_time on the last step. Other values add no rows, though the amount and
        // address rows are still filled; a null status throws at the switch.
        String b_status = billItem.getB_status(); // 账单状态，0 确认中，1 已确认。字符串类型
        switch (billType) {
            case "1": // 充币
                mPreTvTitle.setText(getString(R.string.recharge));
                // Deposits have no fee row; the amount row shows amount and fee passed through
                // NumberUtils.add2.
                mLlFee.setVisibility(View.GONE);
                switch (b_status) {
                    case "0": // 确认中
                        BTCBillDetailEntity detail1 = new BTCBillDetailEntity(getString(R.string.create_recharge), createTime);
                        BTCBillDetailEntity detail2 = new BTCBillDetailEntity(getString(R.string.intent_confirming), getString(R.string.arrival_account_time));
                        BTCBillDetailEntity detail3 = new BTCBillDetailEntity(getString(R.string.account_success), "");
                        detailList.add(detail1);
                        detailList.add(detail2);
                        detailList.add(detail3);
                        detailAdapter.setData(detailList, false);
                        break;
                    case "1": // 已确认
                        String confirmTime = DateUtils.formatDateTime(DateUtils.toDate(Integer.parseInt(billItem.getConfirm_time())));
                        BTCBillDetailEntity detail4 = new BTCBillDetailEntity(getString(R.string.create_recharge), createTime);
                        BTCBillDetailEntity detail5 = new BTCBillDetailEntity(getString(R.string.intent_confirmed), getString(R.string.arrival_account_time));
                        BTCBillDetailEntity detail6 = new BTCBillDetailEntity(getString(R.string.account_success), confirmTime);
                        detailList.add(detail4);
                        detailList.add(detail5);
                        detailList.add(detail6);
                        // true marks the confirmed state; the pending case above passes false.
                        detailAdapter.setData(detailList, true);
                        break;
                }
                mTvTypeText.setText(getString(R.string.recharge_amount));
                mTvTypeAmount.setText(NumberUtils.add2(billItem.getAmount(), billItem.getFee()) + " " + coinName);

                mTvAddressText.setText(getString(R.string.send_address));
                // A deposit shows the address of the send entry.
                mTvAddressContant.setText(sendAddress);

                // 交易Id
                mTvIdText.setText(getString(R.string.transaction_id));
                mTvIdNumber.setText(transactionId);
                break;
            case "2": // 提币
                mPreTvTitle.setText(getString(R.string.block_withdraw));
                switch (b_status) { // 账单状态
                    case "0": // 确认中
                        BTCBillDetailEntity detail1 = new BTCBillDetailEntity(getString(R.string.create_withdraw), createTime);
                        BTCBillDetailEntity detail2 = new BTCBillDetailEntity(getString(R.string.intent_confirming), getString(R.string.arrival_account_time));
                        BTCBillDetailEntity detail3 = new BTCBillDetailEntity(getString(R.string.wallet_withdraw_success), "");
                        detailList.add(detail1);
                        detailList.add(detail2);
                        detailList.add(detail3);
                        detailAdapter.setData(detailList, false);
                        break;
                    case "1": // 已确认
                        String confirmTime = DateUtils.formatDateTime(DateUtils.toDate(Integer.parseInt(billItem.getConfirm_time())));
                        BTCBillDetailEntity detail4 = new BTCBillDetailEntity(getString(R.string.create_withdraw), createTime);
                        BTCBillDetailEntity detail5 = new BTCBillDetailEntity(getString(R.string.intent_confirmed), getString(R.string.arrival_account_time));
                        BTCBillDetailEntity detail6 = new BTCBillDetailEntity(getString(R.string.wallet_withdraw_success), confirmTime);
                        detailList.add(detail4);
                        detailList.add(detail5);
                        detailList.add(detail6);
                        detailAdapter.setData(detailList, true);
                        break;
                }
                mTvTypeText.setText(getString(R.string.withdraw_amount));
                mTvTypeAmount.setText(NumberUtils.add2(billItem.getAmount(), billItem.getFee()) + " " + coinName);

                mTvFeeText.setText(getString(R.string.fee));
                // The fee row shows the fee by itself, while the amount row above shows amount and
                // fee passed through NumberUtils.add2.
                mTvFeeAmount.setText(billItem.getFee() + " " + coinName);

                mTvAddressText.setText(getString(R.string.withdraw_address));
                // A withdrawal shows the address of the t_type 2 entry.
                mTvAddressContant.setText(receiveAddress);

                // 交易Id
                mTvIdText.setText(getString(R.string.transaction_id));
                mTvIdNumber.setText(transactionId);
                break;
        }
    }

    /**
     * Back and finish both close the screen. The address copy reads the displayed text, so it
     * works in both modes; the id copy reads transactionId, which only bill mode sets.
     */
    @OnClick({R.id.pre_v_back, R.id.tv_finish, R.id.tv_address_copy, R.id.tv_id_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_address_copy:
                String address = mTvAddressContant.getText().toString();
                // Empty text, as when no matching address entry was found, gives the address_null
                // toast instead of copying.
                if (address != null && !TextUtils.isEmpty(address)) {
                    NumberUtils.copyToClipboard(context, address);
                    showToast(getString(R.string.copy_ok));
                } else {
                    showToast(getString(R.string.address_null));
                }
                break;
            case R.id.tv_id_copy:
                if (transactionId != null && !TextUtils.isEmpty(transactionId)) {
                    NumberUtils.copyToClipboard(context, transactionId);
                    showToast(getString(R.string.copy_ok));
                } else {
                    showToast(getString(R.string.id_null));
                }
                break;
        }
    }
}
