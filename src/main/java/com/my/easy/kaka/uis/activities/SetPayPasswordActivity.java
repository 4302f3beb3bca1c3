/*
 * Collects a six-character payment password twice, and moves on only when both entries match. The
 * value is sent to the server as an MD5 hash, together with the current user id and the
 * "nativeAuth" extra. After the server accepts it, the hash is stored on the local user record.
 * The "type" extra then picks the next step: a web checkout page, or a chain of WeChat calls
 * (token, app id, QR code, order) that ends on a QR code page. The loading dialog is opened in
 * savePayPassword and closed by whichever branch of the chain ends it.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.weixinAPPIDInfo;
import com.my.easy.kaka.entities.weixinAPPIDbean;
import com.my.easy.kaka.entities.weixinBean;
import com.my.easy.kaka.entities.weixinQRData;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.prefs.digest.Md5;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.text.PasswordEditText;

import java.util.List;

public class SetPayPasswordActivity extends BaseSwipeBackActivity {

    private static final String TAG = "SetPayPasswordActivity";

    @BindView(R.id.hint_content)
    TextView hintContent;
    @BindView(R.id.password_Input_View)
    PasswordEditText passwordEditText;
    @BindView(R.id.next_finish)
    Button nextFinish;

    /**
     * Either 1 (first entry) or 2 (confirmation); nextStep and the back key switch between the
     * two.
     */
    private int step = 1;
    /**
     * The first entry, held so the second entry can be checked against it.
     */
    private String firstPassword;
    private ApiRepository serverApi;

    /**
     * Read from the launching intent; "0" selects the WeChat QR flow after saving, and any other
     * value selects the web checkout.
     */
    private String type;

    private String nativeAuth;

    @Override
    protected String getTitleText() {
        return getString(R.string.setup_pay_password);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        serverApi = ApiRepository.getInstance();
        passwordEditText.setSpacingWidth(0);
        type = getIntent().getStringExtra("type");
        nativeAuth = getIntent().getStringExtra("nativeAuth");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_password;
    }

    @OnClick({R.id.next_finish})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next_finish:
                nextStep();
                break;
        }
    }

    private void nextStep() {
        // Input that is not exactly six characters after trimming is ignored, so the button does
        // nothing until six are entered.
        String text = passwordEditText.getText().toString().trim();
        int length = text.length();
        if (length == 6) {
            if (step == 1) {
                hintContent.setText(R.string.please_again_input_six_pay_psd);
                nextFinish.setText(getString(R.string.finish));
                // Before asking for confirmation, the first entry is stored and the field is
                // cleared.
                firstPassword = text;
                passwordEditText.setText("");
                step = 2;
            } else {
                if (text.equals(firstPassword)) {
                    savePayPassword(text);
                } else {
                    ToastUtils.show(getString(R.string.twince_password_different_try_again));
                    step = 1;
                    hintContent.setText(getString(R.string.please_input_six_pay_psd));
                    passwordEditText.setText("");
                    nextFinish.setText(getString(R.string.next));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the confirmation step, back returns to the first entry instead of closing the screen;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && step == 2) {
            step = 1;
            hintContent.setText(getString(R.string.please_input_six_pay_psd));
            passwordEditText.setText("");
            nextFinish.setText(getString(R.string.next));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only the MD5 of the password is sent and stored locally; the plain text is not kept past
     * this call.
     */
    private void savePayPassword(final String text) {
        showLoading(null);
        final String payInfo = Md5.md5(text);
        App.getInstance();
        serverApi.setPayPwd(payInfo, App.getCurrentUserId(),nativeAuth).subscribe(new BaseObserver<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity validateEntivity) {
                onValidated(validateEntivity);
            }

            @Override
            protected void onApiError(ApiException e) {
                dismissLoading();
                ToastUtils.show(getString(R.string.psd_alter_defeat_please_try_again));
            }

            public void onValidated(ValidateEntivity validate) {
                if (validate != null) {
                    ToastUtils.show(validate.getInfo());
                    UserEntivity currentUser = ChatHelper.getCurrentUser();
                    // The local user now holds the same hash the server accepted, which keeps the
                    // two in step without reloading the user.
                    currentUser.setPayInfo(payInfo);
                    ImFriendEntivity.save(currentUser);
                    String money = getIntent().getStringExtra("money");
                    // The amount comes from the "money" extra, and an empty string counts as zero.
                    // Example: "12.5" parses to 12.5 and is passed on as 1250.0, the amount in
                    // hundredths.
                    if ("0".equals(type)){
                        money = "".equals(money)?"0":money;
                        double moneyD = Double.parseDouble(money);
                        if (moneyD > 0){
                            requestWeixinToken(moneyD*100);
                        }else {
                            dismissLoading();
                            // With a zero or negative amount the chain stops here, so the loading
                            // dialog is closed explicitly.
                            ToastUtils.show("不可以为0的！");
                        }
                    }else {
                        startWebPay(money);
                    }

                }
            }
        });
    }

    private void startWebPay(String money) {
        App.getInstance();
        // The checkout address is the API base with "wmsMobile/" removed, plus a query in which
        // price and total are both the same money string and num is 1.
        String param = App.apiBaseUrl.replace("wmsMobile/", "") + "Checkout/api.php?name=ACU&price="+money+"&num=1&total="+money+"&uid="+App.getCurrentUserId();
        Intent intent = new Intent(this,RechargeWebViewActivity.class);
        intent.putExtra("payUrl",param);
        intent.putExtra("type","3");
        // The loading dialog is closed before the web page opens, because no further callback here
        // would close it.
        dismissLoading();
        this.startActivity(intent);
    }

    /**
     * Step 1 of the WeChat chain: fetch a token, then hand it and the amount to queryWeixinAppId.
     */
    private void requestWeixinToken(double money) {
        showLoading(null);
        String appId = "YOUR_APP_ID";
        String key = "YOUR_APP_KEY";
        serverApi.weixinLogin(appId,key).subscribe(new BaseObserver<weixinBean>() {
            @Override
            public void onNext(weixinBean mweixinBean) {
                onWeixinTokenReceived(mweixinBean);
            }

            protected void onApiError(ApiException e) {
                ToastUtils.show(SetPayPasswordActivity.this.getResources().getString(R.string.weixin_qr_pay_no));
                dismissLoading();
            }

            public void onWeixinTokenReceived(weixinBean result) {
                String token = result.getToken();
                queryWeixinAppId(token,money);
            }
        });
    }

    /**
     * Step 2: the app id is read from the error path. An error with code 0 has its display message
     * parsed as a JSON app list, and the first entry's app_id is used.
     */
    private void queryWeixinAppId(final String token,final double money) {
        serverApi.getAppList(token).subscribe(new BaseObserver<weixinBean>() {
            @Override
            public void onNext(weixinBean mweixinBean) {
                onWeixinAppIdResult(mweixinBean);
            }

            protected void onApiError(ApiException e) {
                String mweixinAPPIDInfo_appid = "";
                if (e.getCode() == 0) {
                    List<weixinAPPIDInfo> mweixinAPPIDInfo = new Gson().fromJson(e.getDisplayMessage(), weixinAPPIDbean.class).getMweixinAPPIDInfo();
                    if (mweixinAPPIDInfo != null && mweixinAPPIDInfo.size() > 0) {
                        mweixinAPPIDInfo_appid = mweixinAPPIDInfo.get(0).getApp_id();
                    }

                    // Any other outcome, such as an empty list, a blank app id or a non-zero code,
                    // ends the chain with a toast and closes the loading dialog.
                    if (mweixinAPPIDInfo_appid != null && !"".equals(mweixinAPPIDInfo_appid)) {
                        requestWeixinQrCode(token, mweixinAPPIDInfo_appid,money);
                    } else {
                        ToastUtils.show(SetPayPasswordActivity.this.getResources().getString(R.string.weixin_qr_get_no));
                        dismissLoading();
                    }
                } else {
                    ToastUtils.show(SetPayPasswordActivity.this.getResources().getString(R.string.weixin_qr_get_no));
                    dismissLoading();
                }
            }

            // A normal result on this call ends the chain: it closes loading and shows the same
            // no-QR toast.
            public void onWeixinAppIdResult(weixinBean result) {
                dismissLoading();
                ToastUtils.show(SetPayPasswordActivity.this.getResources().getString(R.string.weixin_qr_get_no));
            }
        });
    }

    /**
     * Step 3: the amount is sent as a whole number of hundredths, so 1250.0 becomes "1250".
     */
    private void requestWeixinQrCode(String token, String mweixinAPPIDInfo_appid, final double money) {
        serverApi.getPayCodeUrl(token,""+Math.round(money),"ACU",mweixinAPPIDInfo_appid).subscribe(new BaseObserver<weixinQRData>() {
            @Override
            public void onNext(weixinQRData mweixinQRData) {
                onWeixinQrReceived(mweixinQRData);
            }

            protected void onApiError(ApiException e) {
                dismissLoading();
                ToastUtils.show(SetPayPasswordActivity.this.getResources().getString(R.string.weixin_qr_getqr_no));
            }

            public void onWeixinQrReceived(final weixinQRData result) {
                String uid = ChatHelper.getEncodedSign();
                String out_trade_no = result.getOut_trade_no();
                String code_url_qrcode = result.getNative_code_url();
                // The order uses the original unit again: 1250.0 / 100 gives "12.5".
                String sid = ""+ money/100;
                submitWeixinOrder(uid, out_trade_no, sid,code_url_qrcode);

            }
        });
    }

    /**
     * Step 4: records the order using the trade number from step 3. On success it opens
     * ShowQRcodeActivity with the QR URL from step 3 under the key "self_code_url".
     */
    private void submitWeixinOrder(String uid, String uid_qr, String sid, final String code_url_qrcode) {
        serverApi.createWeixinOrder(uid, uid_qr,sid).subscribe(new BaseObserver<weixinBean>() {
            @Override
            public void onNext(weixinBean mweixinBean) {
                onWeixinTokenReceived(mweixinBean);
            }

            protected void onApiError(ApiException e) {
                dismissLoading();
                ToastUtils.show(SetPayPasswordActivity.this.getResources().getString(R.string.weixin_qr_getor_no));
            }

            public void onWeixinTokenReceived(weixinBean result) {
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putString("self_code_url",code_url_qrcode);
                openPageWithBundle(ShowQRcodeActivity.class,bundle);
            }
        });
    }

}
