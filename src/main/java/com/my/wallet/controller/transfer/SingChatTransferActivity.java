/*
 * A screen that shows the single-chat transfer layout, sets its title and closes when the back bar
 * is tapped.
 */
package com.my.wallet.controller.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity;

public class SingChatTransferActivity extends BaseActivity {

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
    protected int getLayoutId() {

        return R.layout.activity_singlechat_transfer;
    }

    /**
     * Nothing is loaded; the screen needs no data before setupViews.
     */
    @Override
    protected void initData() {
        
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.modify_pay_psw));
        // The back listener is attached here rather than in the binding class, which registers no
        // click handlers.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}
