/*
 * Sets up an authenticator app for the current user. setupViews requests a key from
 * appCache.createGoogleAuthenticator on an io thread and handles the reply on the main thread. A
 * reply with code 1 stores the account, url and secret, renders the secret as an otpauth TOTP QR
 * code and shows the secret as text. The user then types the code from their authenticator app and
 * taps open. submitBind sends that code together with the stored values to verifyGoogleCode. Both
 * requests show the progress bar when they start, hide it on success or error, and hand their
 * subscription to helper.
 */
package com.my.wallet.controller;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.zxing.encoding.QrCodeEncoder;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BindGoogleAuthEntity;
import com.my.wallet.entity.CommonData;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.my.wallet.util.NumberUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;

public class BindGoogleAuthActivity extends BaseActivity {
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.iv_google_qrcode)
    ImageView mIvGoogleQrcode;
    @BindView(R.id.tvGoogleQrCodeText)
    TextView mTvGoogleQrCodeText;
    @BindView(R.id.tvCopy)
    TextView mTvCopy;
    @BindView(R.id.et_google_code)
    EditText mEtGoogleCode;
    @BindView(R.id.tv_auth_open)
    TextView mTvAuthOpen;
    /**
     * Filled only by a successful key reply and null until then. submitBind passes them on as they
     * are.
     */
    private String secret, account, url;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_google_auth;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupViews() {
        mPreTvTitle.setText(getString(R.string.google_auth));
        String userId = ChatHelper.getUserId();
        // The key is requested with an empty access token, for the user id that ChatHelper
        // reports.
        loadAuthInfo(userId, "");
    }

    private void loadAuthInfo(String userId, String accessToken) {
        setProgressBarVisibility(View.VISIBLE);
        // The request runs on the io scheduler and its result is observed on the main thread,
        // because both handlers update views.
        helper.addDisposable(appCache.createGoogleAuthenticator(userId, accessToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onAuthInfoSuccess(data), e1 -> onAuthInfoError(e1)));
    }

    /**
     * The raw CommonData is handed to a parameter typed CommonData<BindGoogleAuthEntity>. The
     * payload must really be that entity, or reading it in showAuthInfo throws ClassCastException.
     */
    private void onAuthInfoSuccess(CommonData data) throws Exception {
        showAuthInfo(data);
    }

    private void onAuthInfoError(Throwable e1) throws Exception {
        handleAuthInfoError(e1);
    }

    /**
     * On error the progress bar is only hidden and the error logged. The QR image stays empty and
     * secret stays null.
     */
    private void handleAuthInfoError(Throwable e1) {
        setProgressBarVisibility(View.GONE);
        logError(e1);
    }

    private void showAuthInfo(CommonData<BindGoogleAuthEntity> data) {
        setProgressBarVisibility(View.GONE);
        // A code other than 1, or a null payload, leaves the screen without a QR code and shows no
        // message.
        if (data.getCode() == 1) {
            BindGoogleAuthEntity authEntity = data.getData();
            if (authEntity != null) {
                account = authEntity.getAccount();
                url = authEntity.getUrl();
                secret = authEntity.getSecret();
                StringBuilder sb = new StringBuilder();
                sb.append("otpauth://totp/@wallet.example?secret=").append(secret);
                String content = sb.toString();
                try {
                    // The size is 260 dp converted to pixels, so the code has the same physical
                    // size on any screen density. An encoding failure is only printed, while the
                    // secret text below is still shown for manual entry.
                    Bitmap bitmap = QrCodeEncoder.createQrCode(content, DensityUtils2.dp2px(context, 260.0F));
                    mIvGoogleQrcode.setImageBitmap(bitmap);
                } catch (WriterException | UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                mTvGoogleQrCodeText.setText(secret);
            }
        }
    }

    private void submitBind(String userId, String googleCode, String secret, String account, String url) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.verifyGoogleCode(userId, googleCode, secret, account, url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onBindSuccess(data), e1 -> onBindError(e1)));
    }

    private void onBindSuccess(CommonData data) throws Exception {
        handleBindResult(data);
    }

    private void onBindError(Throwable e1) throws Exception {
        handleBindError(e1);
    }

    private void handleBindError(Throwable e1) {
        setProgressBarVisibility(View.GONE);
        logError(e1);
    }

    /**
     * Code 1 means the typed code was accepted: a toast is shown and the screen closes. Any other
     * code shows the server's msg and keeps the screen open for another try.
     */
    private void handleBindResult(CommonData data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            showToast(context.getString(R.string.google_auth_open_success));
            finish();
        } else {
            showToast(data.getMsg());
        }
    }

    @OnClick({R.id.pre_v_back, R.id.tvCopy, R.id.tv_auth_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.tvCopy:
                // Copy does nothing until a secret has loaded.
                if (secret == null || TextUtils.isEmpty(secret)) {
                    return;
                }
                NumberUtils.copyToClipboard(context, secret);
                showToast(context.getString(R.string.copy_ok));
                break;
            case R.id.tv_auth_open:
                Editable text = mEtGoogleCode.getText();
                // The emptiness check runs before trimming, so input of only spaces passes it and
                // is sent as an empty code.
                if (text == null || TextUtils.isEmpty(text)) {
                    showToast(context.getString(R.string.please_input_google_code));
                    return;
                }
                String userId = ChatHelper.getUserId();
                String googleCode = text.toString().trim();
                // The typed code is sent along with the secret, account and url that showAuthInfo
                // saved.
                submitBind(userId, googleCode, secret, account, url);
                break;
        }
    }

}
