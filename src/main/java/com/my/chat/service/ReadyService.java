/*
 * Restores the logged-in session at startup: it marks stalled outgoing messages, logs the stored
 * user in again, then loads the server's ready data to set up the IM connection. onStartCommand
 * builds the API clients and the preference store. loadCountries then fetches the country list,
 * maps the user's mobile prefix to a country name, and calls loginByCode or loginByPassword
 * depending on the stored login mode. A successful login saves the token, user id and expiry, and
 * connectIm fetches the ready data, fills AppConstants and configures the chat helper on a
 * separate thread. The service stays registered on EventBus from onCreate to onDestroy, so a
 * "havenet" event restarts the chain.
 */
package com.my.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.LoginEntivity;
import com.my.easy.kaka.entities.ReadyEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.activities.SetNickNameActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.PasswordCoder;
import com.my.easy.kaka.utils.PreferenceUtils;
import com.my.wallet.entity.CommonData;
import com.my.wallet.api.DisposableManager;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReadyService extends Service {
    private ApiRepository apiService;
    private DisposableManager walletRequester;
    private WalletApi walletApi;
    /**
     * Preference store named "judgmentFirstEntry". It is recreated on each login success and
     * written again in connectIm.
     */
    private SpUtils localStore;
    private UserEntivity userInfo;
    /**
     * Country name matched from the user's mobile prefix. It keeps its previous value, null at
     * first, if no area code matches.
     */
    private String country;

    /**
     * Countries gathered from every successful list response. addAll appends, so a retry adds the
     * list again.
     */
    private List<CountryEntivity> mList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //监测发送状态
        resetUnsentMessages();
        // Must be set before loadCountries, whose callback reads the mobile prefix, the login mode
        // and the credentials from userInfo.
        userInfo = ChatHelper.getCurrentUser();
        apiService = ApiRepository.getInstance();
        walletRequester = new DisposableManager();
        walletApi = WalletApiManager.getApiService();
        localStore = new SpUtils(this, "judgmentFirstEntry");
        loadCountries();
        requestOnlineStatus();
        return super.onStartCommand(intent, flags, startId);
    }

    private void resetUnsentMessages() {
        // Selects rows with send state 0 and a message type other than "4", oldest first, and
        // rewrites each one to send state 2. The inner check repeats the query condition.
        List<ImMessage> messageList = ImMessage.find(ImMessage.class, "send_state=? and message_type!=?", new String[]{"0", "4"}, null, "send_time asc", null);
        if (messageList.size() > 0) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getSendState() == 0) {
                    ImMessage message = messageList.get(i);
                    message.setSendState(2);
                    message.save();
                }
            }
        }
    }

    private void loadCountries() {
        apiService
                .getCountryList()
                .subscribe(new BaseObserver() {
                               @Override
                               public void onNext(Object obj) {
                                   onCountriesLoaded((List<CountryEntivity>) obj);
                               }

                               @Override
                               protected void onApiError(ApiException e) {
                                   ToastUtils.show(e.getDisplayMessage());
                               }

                               public void onCountriesLoaded(List<CountryEntivity> data) {
                                   mList.addAll(data);
                                   //用户的手机区号
                                   String codeValue = userInfo.getMobilePrefix();
                                   for (int i = 0; i < mList.size(); i++) {
                                       // Each matching entry overwrites country and the stored
                                       // CODE_VALUE, so the last match in the list wins.
                                       if (codeValue.equals(mList.get(i).getAreaCode())) {
                                           country = mList.get(i).getCountry();
                                           localStore.put("CODE_VALUE", mList.get(i).getAreaCode());
                                       }
                                   }
                                   // The login mode picks between token-based code login and
                                   // password login with the decoded stored password.
                                   if (userInfo.isLoginMode()) {
                                       loginByCode(userInfo.getMobile(), country, userInfo.getToken());
                                   } else {
                                       loginByPassword(country, userInfo.getMobile(), PasswordCoder.decode(userInfo.getPassword()));
                                   }
                               }
                           }
                );
    }

    private void requestOnlineStatus() {
        // Fires the setLanguage request and ignores both its result and any error.
        apiService
                .setLanguage()
                .subscribe(new BaseObserver<Object>() {
                               @Override
                               public void onNext(Object o) {

                               }

                               @Override
                               protected void onApiError(ApiException e) {

                               }
                           }
                );
    }

    //验证码登录
    private void loginByCode(String mobile, String country, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // Sent with an empty verification number, together with the stored token and device 1.
        params.put("validateNum", "");
        params.put("country", country);
        params.put("device", Integer.parseInt("1"));
        params.put("token", token);
        // The request runs on the IO scheduler and its result is delivered on the main thread. The
        // disposable is kept in walletRequester.
        walletRequester.addDisposable(walletApi.loginByMobile(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCodeLoginSuccess, this::onCodeLoginError));
    }

    private void onCodeLoginSuccess(CommonData response) throws Exception {
        onCodeLoginResult(response);
    }

    private void onCodeLoginError(Throwable throwable) throws Exception {
        handleCodeError(throwable);
    }

    private void handleCodeError(Throwable throwable) {

    }

    private void onCodeLoginResult(CommonData<LoginEntivity> commonData) {
        // Code 1 is the success path. Any other code shows the server's message and stops the
        // chain before connectIm.
        if (commonData.getCode() == 1) {
            LoginEntivity loginEntivity = commonData.getData();
            App.token = loginEntivity.getToken();
            App.userId = loginEntivity.getUserId();
            // Only the code-login path also stores the user id under "useridkey" in the "wahu"
            // preferences.
            SPUtils.getInstance("wahu").put("useridkey", loginEntivity.getUserId());
            //保存登录时的过期时间等信息
            localStore = new SpUtils(this, "judgmentFirstEntry");
            localStore.put("TOKEN_OUT_TIME", computeExpireTime(loginEntivity.getExpires_in()));
            localStore.put("TOKEN_VALUE", loginEntivity.getToken());
            localStore.put("USERID_VALUE", loginEntivity.getUserId());
            localStore.put("SELECT_LANGUAGE", App.callPeerName);
            connectIm(apiService, userInfo.getMobilePrefix(), userInfo.getCountry(),
                    userInfo.getMobile(), "", App.token, userInfo.isLoginMode(), loginEntivity, null);
        } else {
            ToastUtils.show(commonData.getMsg());
        }
    }

    /**
     * Turns a lifetime in seconds into an absolute expiry in milliseconds: "7200" gives 7,200,000
     * plus the current time. A non-numeric value throws NumberFormatException.
     */
    private Long computeExpireTime(String timeOut) {
        //有效秒数换算成毫秒后加上当前时间
        Long currentTimeMillis = Long.parseLong(timeOut);
        Long d2 = Long.parseLong(String.valueOf(new Date().getTime()));
        return currentTimeMillis * 1000 + d2;
    }

    private void loginByPassword(String country, String mobile, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("device", Integer.parseInt("1"));
        // Password login sends versionType 0 and the decoded password, and unlike code login it
        // carries no token.
        params.put("versionType", "0");
        params.put("country", country);
        params.put("pwd", password);
        walletRequester.addDisposable(walletApi.loginByPassword(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPasswordLoginSuccess, this::onPasswordLoginError));
    }

    private void onPasswordLoginSuccess(CommonData response) throws Exception {
        onPasswordLoginResult(response);
    }

    private void onPasswordLoginError(Throwable throwable) throws Exception {
        // A password-login failure only shows the throwable's message as a toast.
        showError(throwable);
    }

    private void showError(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    private void onPasswordLoginResult(CommonData<LoginEntivity> commonData) {
        if (commonData.getCode() == 1) {
            LoginEntivity loginEntivity = commonData.getData();
            App.token = loginEntivity.getToken();
            App.userId = loginEntivity.getUserId();
            //保存登录时的过期时间等信息
            localStore = new SpUtils(this, "judgmentFirstEntry");
            localStore.put("TOKEN_OUT_TIME", computeExpireTime(loginEntivity.getExpires_in()));
            localStore.put("TOKEN_VALUE", loginEntivity.getToken());
            localStore.put("USERID_VALUE", loginEntivity.getUserId());
            // Same as the code-login result, except that the decoded stored password is passed on
            // to connectIm.
            connectIm(apiService, userInfo.getMobilePrefix(), userInfo.getCountry(),
                    userInfo.getMobile(), PasswordCoder.decode(userInfo.getPassword()), App.token,
                    userInfo.isLoginMode(), loginEntivity, null);
        } else {
            ToastUtils.show(commonData.getMsg());
        }
    }

    private void connectIm(ApiRepository apiService, String prefix, String country, String mobileNumber, String password, String accessToken, boolean isLoginMode, LoginEntivity loginData, View runningView) {
        // Requests the ready data. The response arrives as a JSON string and is parsed into
        // ReadyEntivity.
        apiService.ready().subscribe(new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                handleReadyJson((String) obj);
            }

            public void handleReadyJson(final String response) {
                Logger.debugTag("ready_jsonString:", response);
                Gson gson = new Gson();
                final ReadyEntivity readyData = gson.fromJson(response, ReadyEntivity.class);
                // These AppConstants fields are filled before the background thread starts, so its
                // nickname check sees the value set here.
                AppConstants.phone = readyData.getMyInfo().getMobile();
                localStore.put("PHONE_VALUE", readyData.getMyInfo().getMobile());
                AppConstants.nickName = readyData.getMyInfo().getNickName();
                AppConstants.fileUploadMaxSize = readyData.getFileUploadMaxSize();
                AppConstants.onlineDevice = readyData.getOnlineDevice();
                // new Handler() binds to the looper of the thread running this callback, so the PC
                // top event goes out after the callback returns.
                Handler handler = new Handler();
                handler.post(() -> {
                    notifyPcTop();
                });
                localStore.put("PCLoginOS", AppConstants.onlineDevice);
                // The setup moves off the callback thread: it configures the IM server from the
                // login data, saves the sign, applies the ready data and marks the login state,
                // all before checking the nickname.
                Thread loadLocal = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The IM server URL and token come from the login response, not from the
                        // ready data.
                        App.serverAddress = loginData.getImServerUrl();
                        App.serverPort = loginData.getToken();
                        App.socketConnected = false;
                        ChatHelper.imConfig(App.getInstance(), loginData.getImServerUrl(), loginData.getToken(), 1);
                        if (loginData.getSign() != null) {
                            PreferenceUtils.putPreference(App.getInstance(), "imsign", loginData.getSign());
                        }
                        new ChatHelper().applyLoginData(readyData, prefix, country,
                                mobileNumber, password, accessToken, isLoginMode, loginData);
                        ChatHelper.loginState(ReadyService.this, true, 1);
                        // A missing or empty nickname sends the user to SetNickNameActivity.
                        if (AppConstants.nickName == null || TextUtils.isEmpty(AppConstants.nickName)) {
                            Intent intent = new Intent(ReadyService.this, SetNickNameActivity.class);
                            // started from a service, so it needs its own task
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // this thread has no looper; post to the main thread
                            Handler handler = new Handler(Looper.getMainLooper());
                            // hideView is posted to the main thread because views may only be
                            // changed there, and a null view is ignored.
                            handler.post(() -> {
                                hideView(runningView);
                            });
                        }
                    }

                    private void hideView(View view) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
                loadLocal.start();
            }

            private void notifyPcTop() {
                EventBus.getDefault().post("MESSAGE_PC_TOP");
            }

            @Override
            protected void onApiError(ApiException e) {
                // A ready error is only shown as a toast, and no retry is scheduled here.
                ToastUtils.show(e.getDisplayMessage());
            }
        });
    }

    /**
     * 重新请求网络
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void retryReuqestNet(String countries) {
        // Only the "havenet" string restarts the chain at the country list. Other string events on
        // the bus are ignored here.
        if (countries.equals("havenet")) {
            loadCountries();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so the bus does not keep the
        // destroyed service as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
