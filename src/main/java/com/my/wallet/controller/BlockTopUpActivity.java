/*
 * Shows where to deposit a coin. initData reads the address, icon and coin name from intent
 * extras. setupViews puts the name into the title and the message line, shows the address as text
 * and as a QR code, and closes the screen when the back area is tapped. Tapping the copy text puts
 * the address on the clipboard and shows a confirmation toast.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.my.easy.kaka.R;
import com.my.easy.kaka.zxing.encoding.QrCodeEncoder;
import com.my.wallet.controller.base.BaseActivity;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.my.wallet.util.NumberUtils;

import java.io.UnsupportedEncodingException;

public class BlockTopUpActivity extends BaseActivity {
    /**
     * These are read from intent extras in initData. A missing extra stays null, and string
     * concatenation then shows it as "null", for example in the title.
     */
    private String btcAddress, btcIcon, name;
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

    @BindView(R.id.tv_wallet_address)
    TextView tvWalletAddress;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_copy_content)
    TextView tvCopyContent;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_share)
    TextView tvShare;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_block_topup;
    }

    @Override
    protected void initData() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            btcAddress = intent.getStringExtra("btc_address");
            btcIcon = intent.getStringExtra("btc_icon");
            name = intent.getStringExtra("name");
        }
    }

    @Override
    protected void setupViews() {
        // The title is the coin name, a space, then the recharge text. For example, name "COIN"
        // gives "COIN " followed by that string.
        title.setText(name + " " + context.getString(R.string.recharge));

        tvWalletAddress.setText(btcAddress);
        // The coin name fills the format argument of the my_btc_address string resource.
        tvMsg.setText(context.getString(R.string.my_btc_address, name));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvCopyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is copied as received from the intent, and the toast follows the
                // copy.
                NumberUtils.copyToClipboard(context, btcAddress);
                showToast(context.getString(R.string.copy_ok));
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The QR code encodes the raw address at 260 dp converted to pixels. On failure the trace
        // is printed and the image stays unset, while the address text above remains readable.
        try {
            Bitmap bitmap = QrCodeEncoder.createQrCode(btcAddress, DensityUtils2.dp2px(context, 260.0F));
            ivQrCode.setImageBitmap(bitmap);
        } catch (WriterException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
