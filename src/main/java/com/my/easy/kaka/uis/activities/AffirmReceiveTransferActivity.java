/*
 * Shows one money transfer and lets the receiver confirm it. initView reads the "type" and
 * "transferId" extras, then loadTransfer fetches the transfer for the current user. Its callback
 * combines the transfer's status string with type to pick one of four display states, stores it in
 * state, and calls updateStateView to fill in the image, title, amount, times and hints for that
 * state. Tapping the confirm button runs confirmReceive; on success it hands the loaded transfer
 * back to the caller with result code 10 and closes the screen. The load callback writes the
 * transfer and state fields and the view update reads them, so the screen shows no transfer data
 * until the load completes.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.TransferViewEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtil;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * 确认收款页面
 */
public class AffirmReceiveTransferActivity extends BaseSwipeBackActivity {

    @BindView(R.id.state_title)
    TextView stateTitle;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.affirm_receive)
    TextView receive;
    @BindView(R.id.state_hint_receive_no)
    TextView stateHintReceiveNo;
    @BindView(R.id.state_hint_received)
    TextView stateHintReceived;
    @BindView(R.id.transfer_time)
    TextView transferTime;
    @BindView(R.id.receive_time)
    TextView receiveTime;
    @BindView(R.id.state_img)
    ImageView stateImg;

    /**
     * Display state picked in loadTransfer and read by updateStateView. With type 0, status "1"
     * gives 0 and "2" gives 1; with type 1, they give 2 and 3. It starts at 0, and any other
     * status keeps whatever value it already has.
     */
    private int state = 0;
    /**
     * Last transfer returned by viewTransfer. It is null until a load succeeds, which is why
     * updateStateView checks it. confirmReceive returns it to the caller.
     */
    private TransferViewEntivity transfer;
    /**
     * Order id from the "transferId" extra. Both the load request and the confirm request use it.
     */
    private String transferId;
    ApiRepository transferApi;
    /**
     * Direction from the "type" extra, default 0. Value 0 maps statuses to states 0 and 1, and 1
     * maps them to 2 and 3. Any other value leaves state unchanged.
     */
    private int type = 0;

    @Override
    protected String getTitleText() {
        return getString(R.string.transfer_detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affirm_receive_transfer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        transferApi = ApiRepository.getInstance();
        type = getIntent().getIntExtra("type", 0);
        transferId = getIntent().getStringExtra("transferId");
        // The load starts as soon as the views are bound. The fields and views stay at their
        // defaults until the callback runs.
        loadTransfer(transferId);

    }

    @Override
    @OnClick(R.id.affirm_receive)
    public void onClick(View v) {
        // The base class sees every click first; this method handles only the confirm button.
        super.onClick(v);
        switch (v.getId()) {
            // 确认收款
            case R.id.affirm_receive:
                // Confirms using the id from the intent, not an id read from the loaded transfer.
                confirmReceive(transferId);
                break;
        }

    }

    //加载转帐信息
    public void loadTransfer(String orderSn) {
        showLoading(getString(R.string.please_wait));
        App.getInstance();
        // Asks for the transfer as seen by the current user. The result arrives in onNext, and
        // failures arrive in onApiError.
        transferApi.viewTransfer(App.getCurrentUserId(), orderSn).subscribe(new BaseObserver<TransferViewEntivity>() {
            @Override
            public void onNext(TransferViewEntivity transferViewEntivity) {
                transfer = transferViewEntivity;

                // Example: type 0 with status "2" gives state 1, a sent transfer that was
                // received. Type 1 with status "1" gives state 2, an incoming transfer awaiting
                // confirmation.
                if (type == 0) {

                    if ("1".equals(transferViewEntivity.getStatus())) {
                        state = 0;
                    } else if ("2".equals(transferViewEntivity.getStatus())) {
                        state = 1;
                    } else if ("3".equals(transferViewEntivity.getStatus())) {
                        //已过期
                        ToastUtils.show(getString(R.string.transfer_already_overtime));
                    }

                } else if (1 == type) {

                    if ("1".equals(transferViewEntivity.getStatus())) {
                        state = 2;
                    } else if ("2".equals(transferViewEntivity.getStatus())) {
                        state =3;
                    } else if ("3".equals(transferViewEntivity.getStatus())) {
                        //已过期
                        ToastUtils.show(getString(R.string.transfer_already_overtime));
                    }
                }
                // Every successful response dismisses the loader and refreshes the views. This
                // includes status "3", where state keeps its earlier value after the expired
                // toast.
                dismissLoading();
                AffirmReceiveTransferActivity.this.updateStateView();
            }

            @Override
            protected void onApiError(ApiException e) {
                dismissLoading();
                // On failure, transfer and state stay as they were and the views are not
                // refreshed.
                new ToastUtil().showShort(getString(R.string.get_data_defeat));
            }
        });
    }

    //确认收款
    public void confirmReceive(String orderSn) {
        showLoading(getString(R.string.please_wait));
        App.getInstance();
        transferApi.confirmTransfer(App.getCurrentUserId(), orderSn).subscribe(new BaseObserver<TransferViewEntivity>() {
            @Override
            public void onNext(TransferViewEntivity transferViewEntivity) {

                // The success path ignores the entity the confirm call returns and reuses the
                // transfer loaded earlier.
                new ToastUtil().showShort(getString(R.string.receive_success));

                Intent intent = new Intent();
                intent.putExtra("TransferViewEntivity", transfer);
                // The caller gets result code 10 with the transfer under the key
                // "TransferViewEntivity". If the load had not finished, that extra is null.
                setResult(10, intent);
                finish();

            }

            @Override
            protected void onApiError(ApiException e) {
                dismissLoading();
                new ToastUtil().showShort(getString(R.string.get_data_defeat));
            }
        });

    }

    // 更新样式界面
    private void updateStateView() {
        // Each case sets the visibility of the views it uses. A state outside 0 to 3 leaves the
        // views untouched.
        switch (state) {
            case 0:           //您给好友转账时->等待对方收钱

                stateImg.setImageResource(R.mipmap.wait);
                stateImg.setVisibility(View.VISIBLE);

                if (transfer != null) {
                    // The destination id is parsed as a long, so a non-numeric id throws
                    // NumberFormatException. If no local friend matches, the title keeps its
                    // previous text.
                    ImFriendEntivity imFriendEntivity = ChatHelper.findFriendById(Long.parseLong(transfer.getDestId()));
                    if (imFriendEntivity != null) {
                        stateTitle.setText(getString(R.string.stay) + ChatHelper.getDisplayName(imFriendEntivity) + getString(R.string.affirm_receive));
                    }
                    // The amount string appears after a currency sign, so an amount of "12.50"
                    // shows "￥ 12.50".
                    money.setText("￥ " + transfer.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ChatHelper.formatTimeString(transfer.getSendTime()));
                }

                stateHintReceiveNo.setText(R.string.hint_24hour_opposite_no_back_to_you);
                stateHintReceiveNo.setVisibility(View.VISIBLE);

                receiveTime.setVisibility(View.GONE);
                transferTime.setVisibility(View.VISIBLE);

                break;
            case 1://已确认收款->转账成功
                stateImg.setImageResource(R.mipmap.sure);
                stateImg.setVisibility(View.VISIBLE);
                if (transfer != null) {
                    ImFriendEntivity imFriendEntivity = ChatHelper.findFriendById(Long.parseLong(transfer.getDestId()));
                    if (imFriendEntivity != null) {
                        stateTitle.setText(ChatHelper.getDisplayName(imFriendEntivity) + getString(R.string.aleardy_receive_money));
                    }
                    money.setText("￥ " + transfer.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ChatHelper.formatTimeString(transfer.getSendTime()));
                    transferTime.setVisibility(View.VISIBLE);
                    // The receive time row appears only when the confirm time is non-null and
                    // non-empty; otherwise it is hidden.
                    if (transfer.getConfirmTime() != null && !"".equals(transfer.getConfirmTime())) {
                        receiveTime.setText(getString(R.string.collection_time) + ChatHelper.formatTimeString(transfer.getConfirmTime()));
                        receiveTime.setVisibility(View.VISIBLE);
                    } else {
                        receiveTime.setVisibility(View.GONE);
                    }
                }

                stateHintReceiveNo.setVisibility(View.GONE);
                stateHintReceived.setVisibility(View.VISIBLE);
                stateHintReceived.setText(R.string.money_aleardy_to_other_balance);
                break;

            case 2:       //好友给你转账->待确认收款
                stateImg.setImageResource(R.mipmap.wait);
                stateImg.setVisibility(View.VISIBLE);
                // Unlike states 0 and 1, this title depends neither on the friend lookup nor on
                // transfer being non-null.
                stateTitle.setText(R.string.stay_receive_money);
                if (transfer != null) {
                    money.setText("￥ " + transfer.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ChatHelper.formatTimeString(transfer.getSendTime()));
                    transferTime.setVisibility(View.VISIBLE);
                }
                // This is the only state that makes the confirm button visible.
                receive.setVisibility(View.VISIBLE);
                stateHintReceiveNo.setText(R.string.hint_24hour_no_affirm_money_back_to_other);
                stateHintReceiveNo.setVisibility(View.VISIBLE);
                stateHintReceived.setVisibility(View.VISIBLE);
                stateHintReceived.setText(R.string.money_aleardy_deposit_other_balance);
                receiveTime.setVisibility(View.GONE);

                break;

            case 3://好友给你转账->已收款
                stateImg.setImageResource(R.mipmap.sure);
                stateImg.setVisibility(View.VISIBLE);
                if (transfer != null) {
                    // Here the title is set only when transfer is present.
                    stateTitle.setText(getString(R.string.aleardy_receive_money));
                    money.setText("￥ " + transfer.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ChatHelper.formatTimeString(transfer.getSendTime()));
                    transferTime.setVisibility(View.VISIBLE);
                    if (transfer.getConfirmTime() != null && !"".equals(transfer.getConfirmTime())) {
                        receiveTime.setText(getString(R.string.collection_time) + ChatHelper.formatTimeString(transfer.getConfirmTime()));
                        receiveTime.setVisibility(View.VISIBLE);
                    } else {
                        receiveTime.setVisibility(View.GONE);
                    }
                }
                stateHintReceiveNo.setVisibility(View.GONE);

                stateHintReceived.setVisibility(View.VISIBLE);
                stateHintReceived.setText(getString(R.string.money_aleardy_deposit_other_balance));

                break;
        }
    }
}
