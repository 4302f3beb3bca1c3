/*
 * Builds a payment-password dialog. The constructor stores the transaction details and init sets
 * the title by type code, fills the currency and amount, and wires the close, six-digit-entry and
 * forgot-password actions. Completing six digits in the PwdEditTex reaches the caller through
 * PasswordInputCallback.onPasswordEntered. The caller then uses showLoadingOrTips and clearInput
 * to show progress or an error and reset the field. show sizes the window to 80% of the screen
 * width.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.controller.PayManageActivity;
import com.yuyh.library.utils.ScreenUtils;
import com.my.wallet.views.PwdEditTex;
import com.my.wallet.views.dialog.base.BaseDialog;
import com.yuyh.library.utils.ImageLoaderUtils;

public class PasswordInputDialog extends BaseDialog {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvCurrency)
    TextView tvCurrency;
    @BindView(R.id.tvMoney)
    TextView tvMoney;

    @BindView(R.id.et_pay_password)
    PwdEditTex et_pay_password;
    @BindView(R.id.tvTipsWord)
    TextView tvTipsWord;

    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;

    @BindView(R.id.iv_coin_icon)
    ImageView mIvCoinIcon;

    @BindView(R.id.tv_forget_psw)
    TextView mTvForgetPsw;

    @BindView(R.id.fl_tips)
    FrameLayout mFlTips;


    String nickName;
    int type;
    String currency;
    String money;
    PasswordInputCallback callback;

    public PasswordInputDialog(@NonNull Context context, String nickName, int type, String currency, String money, PasswordInputCallback callback) {
        super(context);
        setContentView(R.layout.dialog_input_pwd);
        // Views are bound before init, which uses all of them.
        ButterKnife.bind(this);
        this.context = context;
        this.nickName = nickName;
        this.type = type;
        this.currency = currency;
        this.money = money;
        this.callback = callback;
        init();
    }

    private void init() {
        // Codes 1001 and 1003 append nickName to the title when it is non-empty; a code without a
        // branch leaves the layout's own title text.
        if (type == 1001) {
            if (nickName != null && !nickName.equals("")) {
                tvState.setText(context.getString(R.string.send_transfer) + nickName);
            } else {
                tvState.setText(context.getString(R.string.chat_bottom_tran));
            }
        } else if (type == 1003) {
            if (nickName != null && !nickName.equals("")) {
                tvState.setText(context.getString(R.string.send_red_envelop_to) + nickName);
            } else {
                tvState.setText(context.getString(R.string.send_red_envelop));
            }
        } else if (type == 1004) {
            tvState.setText(context.getString(R.string.mutual_exchange));
        } else if (type == 1002) {
            tvState.setText(context.getString(R.string.block_withdraw));
        } else if (type == 1003) {
            tvState.setText(context.getString(R.string.send_red_envelop));
        } else if (type == 1005) {
            tvState.setText(context.getString(R.string.pay_mutual));
        } else if (type == 1006) {
            tvState.setText(context.getString(R.string.str_otc_trade));
        }
        tvCurrency.setText(currency);
        tvMoney.setText(money);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close tells the caller onDismiss before the dialog is dismissed.
                callback.onDismiss();
                dismiss();
            }
        });

        et_pay_password.setOnInputFinishListener(new PwdEditTex.OnInputFinishListener() {
            @Override
            public void onInputFinished(String password) {
                // Receives the full six-character string from PwdEditTex.
                if (callback != null) {
                    callback.onPasswordEntered(password);
                }
            }
        });

        mTvForgetPsw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens PayManageActivity with a PSW_CHANGE extra; the dialog itself stays open.
                Intent intent = new Intent(PasswordInputDialog.this.context, PayManageActivity.class);
                intent.putExtra("PSW_CHANGE", "PSW_CHANGE");
                PasswordInputDialog.this.context.startActivity(intent);
            }
        });
    }

    public void loadCoinIcon(String url) {
        ImageLoaderUtils.loadImage(context, url, mIvCoinIcon);
    }

    @Override
    public void show() {
        super.show();
        // For a 1080-pixel-wide screen this gives 864 pixels; height wraps the content.
        int width = (int) (ScreenUtils.getScreenWidth(context) * 0.8F);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    public void setDismissable(boolean flag) {
        // One flag controls both back-key cancel and outside-touch cancel.
        setCanceledOnTouchOutside(flag);
        setCancelable(flag);
    }

    public void showLoadingOrTips(boolean isLoading, String tips) {
        // The tips area is made visible in both branches, and this method never hides it again.
        mFlTips.setVisibility(View.VISIBLE);
        if (isLoading) {
            mLlLoading.setVisibility(View.VISIBLE);
            tvTipsWord.setVisibility(View.GONE);
            // Disabled while loading so no further password can be typed until a tip is shown.
            et_pay_password.setEnabled(false);
        } else {
            mLlLoading.setVisibility(View.GONE);
            tvTipsWord.setVisibility(View.VISIBLE);
            tvTipsWord.setText(tips);
            et_pay_password.setEnabled(true);
        }
    }

    public void clearInput() {
        // Resets the password field to empty.
        et_pay_password.clearInput();
    }

    public PwdEditTex getPasswordView() {
        return et_pay_password;
    }

    public interface PasswordInputCallback {
        void onPasswordEntered(String psw);

        void onDismiss();
    }
}
