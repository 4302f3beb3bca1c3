/*
 * Shows a static result screen from activity_wallet_pay_ok: initData does nothing, and setupViews
 * sets the title from the modify_pay_psw string and makes the back view close the activity.
 * setupViews relies on title and backView having already been filled by
 * WalletPayOKActivity_ViewBinding.
 */
package com.my.wallet.controller.redenvelope;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity;

public class WalletPayOKActivity extends BaseActivity {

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

    @Override
    protected void initData() {

    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.modify_pay_psw));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_pay_ok;
    }
}
