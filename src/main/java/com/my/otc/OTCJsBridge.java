/*
 * Exposes native app functions to the page loaded in an AgentWeb WebView: each method marked with
 * @JavascriptInterface is called from script on a background thread. Work that touches views is
 * posted to the activity's UI thread. Results go back to the page by loading a javascript: URL
 * that calls the function name the page passed in as callback. The payment-password flow runs
 * kaka_callPasswordInput, then showPasswordDialog, then submitWalletInfo, then handlePayResult or
 * showError. These steps share the dialog and the entered password through fields, so
 * handlePayResult relies on onPasswordEntered having run first.
 */
package com.my.otc;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.model.RefreshTokenEntivity;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.ContactSelectActivity;
import com.my.easy.kaka.uis.activities.SelectChatListActivity;
import com.my.easy.kaka.utils.ContactSelectOptions;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.PackageUtils;
import com.my.otc.bean.C2CShareEntity;
import com.my.otc.bean.OTCChatEntity;
import com.my.otc.bean.OTCPassEntity;
import com.my.otc.bean.OTCRsaBean;
import com.my.wallet.api.ErrorMessages;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.entity.CommonData;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.views.dialog.ErrorDialog;
import com.my.wallet.views.dialog.PasswordInputDialog;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OTCJsBridge {
    private Context mContext;
    private LinearLayout llClose;
    private OTCWebViewActivity activity;
    private AgentWeb mAgentWeb;

    /**
     * Replaced on every showPasswordDialog call; showError and handlePayResult act on the latest
     * one, so they assume a dialog has already been shown.
     */
    private PasswordInputDialog passwordDialog;
    // 分享数据
    private static String shareData;
    //请求token的参数
    private SpUtils prefs;

    public OTCJsBridge(Context context, LinearLayout llClose, OTCWebViewActivity activity, AgentWeb agentWeb) {
        this.mContext = context;
        this.llClose = llClose;
        this.activity = activity;
        this.mAgentWeb = agentWeb;
    }

    /**
     * 获取ticket
     */
    @JavascriptInterface
    public String kaka_getToken() {
        // The preferences object is kept in a field because the refresh observer below writes the
        // new token through it after this method has returned.
        prefs = new SpUtils(App.getInstance().getApplicationContext(), "judgmentFirstEntry");
        // A missing expiry reads as 0, so any current time is later than it and a refresh is
        // requested.
        Long outTime = (Long) prefs.get("TOKEN_OUT_TIME", (long) 0);
        App.token = (String) prefs.get("TOKEN_VALUE", "");
        App.userId = (String) prefs.get("USERID_VALUE", "");
        //票据为空 或者 ID为空 返回空
        if(TextUtils.isEmpty(App.token) || TextUtils.isEmpty(App.userId)) {
            // With no token or no user id the stored token is returned as it is, which is empty
            // when the token is the missing part, and no refresh is tried.
            return App.token;
        }
        //判断ticket是否过期
        Long currentTime = Long.valueOf(String.valueOf(new Date().getTime()));
        // The current time is epoch milliseconds from Date.getTime, so TOKEN_OUT_TIME is compared
        // in that unit; for example, an expiry of 1000 and a current time of 1001 starts a
        // refresh.
        if(currentTime>outTime){
            //请求刷新票据接口
            ApiRepository.getInstance().refreshToken(App.userId)
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object data) {
                            // The observer's data is cast straight to the refresh entity, so the
                            // repository must emit that type.
                            saveToken((RefreshTokenEntivity.DataEntity)data);
                        }
                        // Writes the new token to App and to preferences, together with the user
                        // id the server returned.
                        public void saveToken(RefreshTokenEntivity.DataEntity data) {
                            App.token = data.getToken();
                            prefs.put("TOKEN_VALUE", data.getToken());
                            prefs.put("USERID_VALUE", data.getUserId());
                        }

                        // On an API error nothing changes, so the previously stored token stays in
                        // use.
                        @Override
                        protected void onApiError(ApiException e) {

                        }
                    });
            // The refresh is asynchronous, so this returns the token read before refreshing; the
            // new token only reaches callers on a later call.
            return App.token;

        }
        //票据不为过期 直接返回
        return App.token;
    }

    /**
     * 去单聊
     */
    @JavascriptInterface
    public void kaka_callChat(String data) {
        Gson gson = new Gson();
        // The page's JSON must carry destid and nickName fields for the bundle below.
        OTCChatEntity chatEntity = gson.fromJson(data, OTCChatEntity.class);

        // 指定跳转到好友聊天界面
        List<MessageEntivity> messageList = MessageEntivity.find(
                MessageEntivity.class, "from_type=? and destid =? and send_id =?",
                "1", ""+chatEntity.getDestid(), App.getCurrentUserId());
        // 首先判断数据库中是否存在该记录
        long count = 0;
        // Only the first matching record is read; with no match the count stays 0.
        if (messageList != null && messageList.size() > 0) {
            count = messageList.get(0).getMessageNum();
        }

        Bundle bundle = new Bundle();
        // destid must be numeric, because Long.parseLong throws on anything else and the chat
        // screen is then not opened.
        bundle.putLong("destid", Long.parseLong(chatEntity.getDestid()));
        bundle.putString("nick", chatEntity.getNickName());
        bundle.putString("msgCount", String.valueOf(count));
        // With a stored count of 3 the bundle carries msgCount "3" and num 3; with 0 it carries
        // only msgCount "0".
        if (count > 0) {
            bundle.putLong("num", count);
        }
        activity.launchActivity(ChatlistActivity.class, bundle);
    }

    /**
     * 获取语言
     */
    @JavascriptInterface
    public String kaka_getLanguage() {
        return App.callPeerName;
    }

    /**
     * 分享
     * @param data 分享数据
     */
    @JavascriptInterface
    public void kaka_share(final String data) {
        // Stored in a static field before parsing so getShareData can return the raw JSON to other
        // code once a chat has been picked, whichever bridge instance received it.
        shareData = data;

        Gson gson = new Gson();
        C2CShareEntity shareEntity = gson.fromJson(data, C2CShareEntity.class);

        ContactSelectActivity.Option opt = ContactSelectOptions.createOption(null, 9);
        // The selection screen shows the share title string, a space and the entry's advert type
        // label.
        opt.content = mContext.getString(R.string.str_c2c_share_title) + " " + shareEntity.getAdvertTypeLabel();
        SelectChatListActivity.start(activity, opt, 111);
    }

    /**
     * Last password typed into the dialog; handlePayResult hashes it again to build the payload
     * for the page once the server accepts it.
     */
    private String password;
    /**
     * 调用输入密码框
     * @param data
     */
    @JavascriptInterface
    public void kaka_callPasswordInput(String data, String callback) {
        Gson gson = new Gson();
        OTCPassEntity otcPassEntity = gson.fromJson(data, OTCPassEntity.class);
        OTCJsBridge bridge = this;
        // The dialog has to be built on the UI thread because interface calls arrive on a
        // background thread.
        activity.runOnUiThread(() -> bridge.showPasswordDialog(otcPassEntity, callback));
    }
    /**
     * 展示密码输入框
     */
    private void showPasswordDialog(OTCPassEntity otcPassEntity, String callback) {
        // Shown with an empty title, type 1006 and the coin name and amount from the page's JSON.
        passwordDialog = new PasswordInputDialog(activity, "",
                1006,otcPassEntity.getCoinName(),
                otcPassEntity.getCoinAmount(),
                new PasswordInputDialog.PasswordInputCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        OTCJsBridge.this.password = password;
                        // Switches the dialog to its loading state until handlePayResult or
                        // showError resets it.
                        passwordDialog.showLoadingOrTips(true, "");
                        String publicKey = mContext.getString(R.string.public_key);
                        submitWalletInfo(App.getCurrentUserId(), password, publicKey, callback);
                    }
                    @Override
                    public void onDismiss() {
                    }
                });
        passwordDialog.loadCoinIcon(otcPassEntity.getCoinImg());
        // The dialog cannot be dismissed by the user, so it only closes through the result
        // branches below.
        passwordDialog.setDismissable(false);
        passwordDialog.getPasswordView().requestFocus();
        passwordDialog.show();
        KeyboardUtils.showSoftInput(activity);
    }
    /**
     * 请求后台接口-发送用户名 密码 校验
     */
    private void submitWalletInfo(String userId, String password, String publicKey, String callback) {
        activity.setProgressBarVisibility(View.VISIBLE);
        try {
            activity.setProgressBarVisibility(View.VISIBLE);

            // Only the MD5 hash of the password is placed in the request, never the password
            // itself.
            String pwd = NumberUtils.md5(password);

            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            map.put("pwd", pwd);

            String walletInfoJson = JsonRequests.toJson(map);
            // The JSON {userId, pwd} is encrypted with the public key resource and sent as the
            // single field encWalletInfo.
            final String encWalletInfo = CryptoUtils.encrypt(walletInfoJson, publicKey);

            map = new HashMap<>();
            map.put("encWalletInfo", encWalletInfo);
            OTCJsBridge bridge = this;
            // The request runs on the io scheduler and its result arrives on the main thread,
            // which the dialog and progress-bar updates in handlePayResult and showError need.
            activity.helper.addDisposable(activity.appCache.verifyPaymentCode(JsonRequests.toJsonRequestBody(map))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            // next
                            data -> {
                                bridge.onPayResult(callback, data);
                            },
                            // error
                            e -> {
                                bridge.onPayFailure(e);
                            }));
        } catch (UnsupportedEncodingException e) {
            // On an exception here the request is never sent, so the progress bar and the dialog's
            // loading state stay as they were set.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 请求接口成功
     * @param callback
     * @param data
     * @throws Exception
     */
    private void onPayResult(String callback, CommonData data) throws Exception {
        handlePayResult(data, callback);
    }
    /**
     * 请求接口失败
     * @param e
     * @throws Exception
     */
    private void onPayFailure(Throwable e) throws Exception {
        showError(e);
    }
    /**
     * 提示信息
     *
     * @param throwable throwable
     */
    private void showError(Throwable throwable) {
        activity.setProgressBarVisibility(View.GONE);
        // Clears the dialog's loading state with no text, so the user can try again while the
        // error is shown as a toast.
        passwordDialog.showLoadingOrTips(false, "");
        ToastUtils.show(throwable.getMessage());
    }
    /**
     * 发送密码成功回调
     *
     * @param data
     */
    private void handlePayResult(CommonData data, String callback) {
        activity.setProgressBarVisibility(View.GONE);
        // Code 1 closes the dialog and returns an encrypted credential to the page; the other
        // codes keep the user in, or close, the dialog.
        if (data.getCode() == 1) {
            passwordDialog.dismiss();
            String md5 = NumberUtils.md5(password);
            Map<String, Object> map = new HashMap<>();
            // Here the user id is written as a number, while submitWalletInfo sends it as a
            // string.
            map.put("userId", Long.parseLong(App.getCurrentUserId()));
            map.put("pwd", md5);
            try {
                String publicKey = mContext.getString(R.string.public_key);
                String encWalletInfo = CryptoUtils.encrypt(JSON.toJSONString(map), publicKey);
                // js调用
                mAgentWeb.getUrlLoader().loadUrl("javascript:"+ callback +"(\"" + encWalletInfo + "\")");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.getCode() == 2005) {
            // Shows the server's message and clears the typed digits so the password can be
            // entered again.
            passwordDialog.showLoadingOrTips(false, data.getMsg());
            passwordDialog.clearInput();
        } else if (data.getCode() == 2013) {
            passwordDialog.dismiss();
            // The dialog is closed first, and the server's message is then shown in a separate
            // error dialog.
            new ErrorDialog(activity, data.getMsg());
        } else if (data.getCode() == 5001) {
            passwordDialog.showLoadingOrTips(false, "");
            // Shows the shared error text for -1 instead of the server message.
            ToastUtils.show(ErrorMessages.getErrorMessage(activity, -1));
        } else {
            // Any other code leaves the dialog open and shows the server's message in it.
            passwordDialog.showLoadingOrTips(false, data.getMsg());
        }
    }

    /**
     * 获取rsa 加密参数
     * @param data
     */
    @JavascriptInterface
    public void kaka_getRSA(String data, String callback) {
        OTCJsBridge bridge = this;
        // Posted to the UI thread because loadUrl on the WebView must run there.
        activity.runOnUiThread(() -> bridge.sendRsaParams(data, callback));
    }
    private void sendRsaParams(String data, String callback) {
        Gson gson = new Gson();
        OTCRsaBean otcRsaBean = gson.fromJson(data, OTCRsaBean.class);

        Map<String, Object> map = new HashMap<>();
        map.put("PID", otcRsaBean.getPID());
        map.put("appToken", otcRsaBean.getAppToken());
        map.put("FUID", otcRsaBean.getFUID());
        map.put("TUID", otcRsaBean.getTUID());
        try {
            String encParams = JsonRequests.toJson(map);
            // The JSON is URL-encoded before encryption, and the ciphertext is URL-encoded again
            // before it reaches the page, so the page has to decode it.
            encParams = URLEncoder.encode(encParams,"UTF-8");
            final String encWalletInfo = CryptoUtils.encrypt(encParams,
                    mContext.getString(R.string.public_key));
            // js调用
            mAgentWeb.getUrlLoader().loadUrl("javascript:"+ callback +"(\"" + URLEncoder.encode(encWalletInfo,"UTF-8") + "\")");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 返回按钮
     */
    @JavascriptInterface
    public void kaka_back() {
        activity.finish();
    }

    /**
     * 是否显示关闭按钮
     * @param isShow 1，显示; 其他，不显示
     */
    @JavascriptInterface
    public void kaka_showClose(final String isShow) {
        OTCJsBridge bridge = this;
        activity.runOnUiThread(() -> bridge.setCloseVisible(isShow));
    }
    private void setCloseVisible(final String isShow) {
        // Only the exact string "1" shows the close button; null, "true" or "0" all hide it.
        if ("1".equals(isShow)) {
            llClose.setVisibility(View.VISIBLE);
        } else {
            llClose.setVisibility(View.GONE);
        }
    }

    /**
     * 支付宝支付
     * @param data 二维码
     */
    @JavascriptInterface
    public void kaka_callAlipay(String data) {
        // 判断是否安装支付宝
        boolean anInt = PackageUtils.isPackageInstalled(activity, "com.eg.android.AlipayGphone");
        // The scan screen is only opened when the package checked above is installed; otherwise a
        // toast explains why nothing happened.
        if (anInt) {
            openAlipayScan(mContext, data);
        } else {
            ToastUtils.show(mContext.getString(R.string.str_aplipay));
        }
    }
    /**
     *  微信支付
     */
    @JavascriptInterface
    public void kaka_callWeChat() {
        boolean anInt = PackageUtils.isPackageInstalled(activity, "com.tencent.mm");
        if (anInt) {
            openWeChatScan(activity);
        } else {
            ToastUtils.show(mContext.getString(R.string.str_wechat));
        }
    }
    // 保存图片到本地
    @JavascriptInterface
    public void kaka_savePhoto(String data, String callback) {
        // The image is saved on the calling background thread; the toast and the callback then run
        // on the UI thread.
        FileTransferUtils.saveImageToGallery(data, mContext);
        OTCJsBridge bridge = this;
        activity.runOnUiThread(() -> bridge.onPhotoSaved(callback));
    }
    private void onPhotoSaved(String callback) {
        ToastUtils.show(mContext.getString(R.string.save_successful));

        // js调用
        mAgentWeb.getUrlLoader().loadUrl("javascript:"+ callback +"(\"1\")");
    }

    /**
     * Returns the last payload passed to kaka_share, or null if it has not been called yet.
     */
    public static String getShareData() {
        return shareData;
    }

    /**
     * 打开微信扫一扫功能
     * @param context
     */
    @SuppressLint("WrongConstant")
    public static void openWeChatScan(Context context) {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            // An explicit component plus the scanner extra opens the launcher screen directly on
            // its scan function.
            intent.setComponent(cn);
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch(Exception e) {
            // A missing app or a refused launch is only logged, so the page receives no signal.
            Logger.errorTag("toWeChatScanDirect", e.getMessage());
        }
    }
    /**
     * 打开支付宝扫一扫功能
     * @param context
     */
    private static void openAlipayScan(Context context, String code) {
        try {
            // The code from the page is joined into the qrcode parameter without encoding, and the
            // fixed %3F and %3D sequences follow it.
            String intentFullUrl = "intent://platformapi/startapp?saId=10000007&"
                    +"clientVersion=3.7.0.0718&qrcode="+code+"%3F_s"
                    +"%3Dweb-other&_t=1472443966571#Intent;"
                    +"scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
            // URI_INTENT_SCHEME turns the intent: URL into an Intent aimed at the named package
            // with the alipayqr scheme; a parse or launch failure is only printed.
            Intent intent = Intent.parseUri(intentFullUrl, Intent.URI_INTENT_SCHEME);
            context.startActivity(intent);
        } catch (Exception e) {
            // 打开alipayScan异常
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void kaka_callScan(String data){

    }
    @JavascriptInterface
    public void kaka_addFriend(String uid){

    }
}
