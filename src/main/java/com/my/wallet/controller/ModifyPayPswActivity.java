/*
 * Confirms the current wallet payment password before it is changed. When the PwdEditTex reports a
 * finished entry, the entry is passed through NumberUtils.md5 and packed with the user id into
 * JSON. That JSON is encrypted with a key string resource and sent as "encWalletInfo" to
 * verifyPaymentCode. The reply is handled on the main thread by its code. Code 1 opens
 * SetPayPasswordActivity in change mode and closes this screen, and other codes show an inline
 * message, an error dialog or a log entry. Network errors only hide the progress indicator and
 * log.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.views.PwdEditTex;
import com.my.wallet.views.dialog.ErrorDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改钱包交易密码
 */
public class ModifyPayPswActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)                View          backView;
    @BindView(R.id.iv_back)                   View          ivBack;
    @BindView(R.id.tv_tips)                   TextView      tvBackTips;
    @BindView(R.id.pre_tv_title)              TextView      title;
    @BindView(R.id.right)      ImageView     ivRightBar;
    @BindView(R.id.ok)                        TextView      tvOk;
    @BindView(R.id.tvPaymentTips)             TextView      tvPaymentTips;
    @BindView(R.id.et_pay_password)           PwdEditTex      et_pay_password;
    @BindView(R.id.tvTipsWord)                TextView      tvTipsWord;

    /**
     * Assigned in setupViews and used as the Intent context in handleResponse.
     */
    private Context mContext;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_psw;
    }

    @Override
    protected void setupViews() {
        mContext = this;
        title.setText(context.getString(R.string.modify_pay_psw));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submission starts as soon as the custom field reports a complete entry, using the
        // current user id from App.
        et_pay_password.setOnInputFinishListener(new PwdEditTex.OnInputFinishListener(){
            @Override
            public void onInputFinished(String text) {
                // The resource named public_key is the key that encrypts the request body below.
                String privateKey = context.getString(R.string.public_key);
                submitNewPassword(App.getCurrentUserId(),text,privateKey);
            }
        });
    }

    private void submitNewPassword(String userid, String pwd,String key){

        setProgressBarVisibility(View.VISIBLE);
        try{

            setProgressBarVisibility(View.VISIBLE);

            // Only the NumberUtils.md5 output of the entry goes into the request, not the typed
            // text.
            pwd = NumberUtils.md5(pwd);
            Map<String,Object> map = new HashMap<>();
            map.put("userId",userid);
            map.put("pwd",pwd);

            String postString = JsonRequests.toJson(map);
            // The whole JSON payload, including the user id, is encrypted as one string and sent
            // under the single encWalletInfo key.
            String encData = CryptoUtils.encrypt(postString,key);

            Map<String,Object> bodyMap = new HashMap<>();
            bodyMap.put("encWalletInfo",encData);

            ModifyPayPswActivity activity = this;
            // The request runs on an io thread and both callbacks run on the main thread, so they
            // can touch views. The subscription is handed to helper.addDisposable.
            helper.addDisposable(appCache.verifyPaymentCode(JsonRequests.toJsonRequestBody(bodyMap))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((data) -> activity.handleSuccess(data),
                            (error) -> activity.handleFailure(error)));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success here only means a reply arrived; handleResponse decides what to do from its code.
     */
    private void handleSuccess(CommonData data)throws Exception{
        handleResponse(data);

    }

    private void handleFailure(Throwable error) throws Exception{
        //错误信息显示提示
        showError(error);

    }

    private void showError(Throwable error) {

        // Hides the progress indicator so the screen does not stay busy after a failed request.
        // The typed entry is left as it is.
        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    private void handleResponse(CommonData data){
        setProgressBarVisibility(View.GONE);
        // For example, code 1 shows a toast, opens SetPayPasswordActivity with PSW_TYPE set to
        // PSW_TYPE_CHANGE, then finishes so back does not return here.
        if (data.getCode() == 1){
            //进入设置新支付密码页面
            showToast(context.getString(R.string.please_input_new_pay_psw));
            Intent intent = new Intent(mContext,SetPayPasswordActivity.class);
            intent.putExtra("PSW_TYPE","PSW_TYPE_CHANGE");
            startActivity(intent);
            finish();
        }else if (data.getCode() == 2005){
            tvTipsWord.setText(data.getMsg());
            et_pay_password.setText("");
        }else if (data.getCode() == 2013){
            // Code 2013 passes the server message to an ErrorDialog and keeps the entry.
            new ErrorDialog(this,data.getMsg());
        }else{
            // Any other code only logs, with -1 passed as the resource id.
            logStringResource(-1);
        }
    }
}
