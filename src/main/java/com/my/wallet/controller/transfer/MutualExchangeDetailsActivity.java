/*
 * Shows the result of an exchange described by a MutualMsgEntity passed in the launching Intent.
 * initData() pulls the entity out of the Intent, and setupViews() relies on it being set.
 * setupViews() fills the layout according to pstatus: 1 shows both currencies and amounts, while
 * -1 hides that block and shows a single amount. The F and T fields are arranged relative to the
 * signed-in user, so each side sees its own coin first. The back view closes the screen.
 */
package com.my.wallet.controller.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.MutualMsgEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MutualExchangeDetailsActivity extends BaseActivity {

    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;

    @BindView(R.id.iv_statu_icon)
    ImageView iv_statu_icon;
    @BindView(R.id.tv_wait_transfer)
    TextView tv_wait_transfer;
    @BindView(R.id.llMoney)
    LinearLayout llMoney;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvCurrency)
    TextView tvCurrency;
    @BindView(R.id.tv_warn_up)
    TextView tv_warn_up;

    @BindView(R.id.llTransferAccounts)
    LinearLayout llTransferAccounts;
    @BindView(R.id.tvCurrency1)
    TextView tvCurrency1;
    @BindView(R.id.tvCurrency2)
    TextView tvCurrency2;
    @BindView(R.id.tvQuota1)
    TextView tvQuota1;
    @BindView(R.id.tvQuota2)
    TextView tvQuota2;
    @BindView(R.id.tv_confirm_transfer)
    TextView tv_confirm_transfer;
    @BindView(R.id.tv_warn_down)
    TextView tv_warn_down;
    @BindView(R.id.tv_transfer_confirm_time)
    TextView tv_transfer_confirm_time;
    @BindView(R.id.tv_transfer_create_time)
    TextView tv_transfer_create_time;

    /**
     * Set once in initData() and read in setupViews(). It is null if the Intent lacks the
     * CONTRACT_DETAILS extra, in which case setupViews() throws NullPointerException.
     */
    private MutualMsgEntity mutualMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_transfer;
    }

    @Override
    protected void initData() {
        mutualMsg = (MutualMsgEntity) getIntent().getSerializableExtra("CONTRACT_DETAILS");
    }

    @Override
    protected void setupViews() {
        mPreTvTitle.setText(R.string.exchange_details);
        // Only statuses 1 and -1 are handled; any other value leaves every view but the title as
        // the layout defines it.
        switch (mutualMsg.getPstatus()) {
            case 1: {
                // time1 comes from the T side and fills the confirm-time row; time2 comes from the
                // F side and fills the transfer-time row.
                String time1 = formatTime(mutualMsg.getTcreateTime());
                String time2 = formatTime(mutualMsg.getFcreateTime());
                iv_statu_icon.setImageResource(R.mipmap.icon_duigou_big);
                tv_wait_transfer.setText(R.string.amount_exchange_success);
                llTransferAccounts.setVisibility(View.VISIBLE);
                tv_warn_up.setVisibility(View.INVISIBLE);
                tv_confirm_transfer.setVisibility(View.GONE);
                tv_warn_down.setVisibility(View.GONE);
                tv_transfer_confirm_time.setVisibility(View.VISIBLE);
                tv_transfer_confirm_time.setText(context.getString(R.string.fix_hour)+"："+time1);
                tv_transfer_create_time.setVisibility(View.VISIBLE);
                tv_transfer_create_time.setText(context.getString(R.string.transfer_time)+time2);
                // Slot 1 always holds the current user's coin and amount. If the user is the F
                // party, F goes to slot 1 and T to slot 2; otherwise they swap. getFuid() must not
                // be null here.
                if (mutualMsg.getFuid().equals(App.getCurrentUserId())) {
                    tvCurrency1.setText(mutualMsg.getFcoinName());
                    tvCurrency2.setText(mutualMsg.getTcoinName());
                    tvQuota1.setText(mutualMsg.getFamount());
                    tvQuota2.setText(mutualMsg.getTamount());
                } else {
                    tvCurrency2.setText(mutualMsg.getFcoinName());
                    tvCurrency1.setText(mutualMsg.getTcoinName());
                    tvQuota2.setText(mutualMsg.getFamount());
                    tvQuota1.setText(mutualMsg.getTamount());
                }
                break;
            }
            case -1: {
                iv_statu_icon.setImageResource(R.mipmap.icon_sixiao_big);
                tv_wait_transfer.setText(R.string.mutual_out_time);
                tv_confirm_transfer.setVisibility(View.GONE);
                tv_warn_down.setVisibility(View.GONE);
                llTransferAccounts.setVisibility(View.GONE);
                // Unlike status 1, here the F create time becomes the transfer time and the T
                // create time the return time.
                String time1 = formatTime(mutualMsg.getFcreateTime());
                String time2 = formatTime(mutualMsg.getTcreateTime());
                // The single amount shown belongs to the current user's side. Only the F party
                // gets the had_return_wallet text in tv_warn_up; the other side keeps the layout's
                // text.
                if (mutualMsg.getFuid().equals(App.getCurrentUserId())) {
                    tvMoney.setText(mutualMsg.getFamount());
                    tvCurrency.setText(mutualMsg.getFcoinName());
                    tv_warn_up.setText(R.string.had_return_wallet);
                    tv_transfer_create_time.setText(context.getString(R.string.transfer_time)+time1);
                    tv_transfer_confirm_time.setText(context.getString(R.string.reback_time)+time2);
                } else {
                    tvMoney.setText(mutualMsg.getTamount());
                    tvCurrency.setText(mutualMsg.getTcoinName());
                    tv_transfer_create_time.setText(context.getString(R.string.transfer_time)+time1);
                    tv_transfer_confirm_time.setText(context.getString(R.string.reback_time)+time2);
                }
                break;
            }
        }


    }

    /**
     * Treats the value as milliseconds since the epoch and formats it in the device's default time
     * zone and locale; for example, 0 gives 1970-01-01 00:00 under UTC. A null argument throws
     * NullPointerException on unboxing, and a new formatter is built on every call.
     */
    private String formatTime(Long tcreateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(tcreateTime));
    }


    @OnClick(R.id.pre_v_back)
    public void onViewClicked(View view) {
        // The id check limits the handler to the back view, even though the binding attaches it to
        // no other view.
        if (view.getId() == R.id.pre_v_back) {
            finish();
        }
    }
}
