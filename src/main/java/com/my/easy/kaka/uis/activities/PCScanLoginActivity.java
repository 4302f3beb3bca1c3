/*
 * Handles two flows for a desktop session started by scanning a code, chosen by the numeric
 * "LOGIN_KEY" extra: 0 confirms a new login and 1 manages an existing one. initData registers for
 * EventBus, opens the "judgmentFirstEntry" preferences and calls readIntentData, which copies the
 * intent extras into fields and builds the confirmation bottom dialog. setupViews then fills the
 * screen for the chosen type. Buttons start RxJava requests on appCache that run on the io
 * scheduler and report back on the main thread, where the handlers toggle progress, update the
 * "PCLogin" flag and AppConstants.PC_LOGIN, and on success close the activity. Event 1004, posted
 * after a successful exit, closes every registered instance.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.dialogs.CommontBottomDialog;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.GoogleAuthStatusEnty;
import com.my.wallet.util.EventMessage;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.utils.prefs.SharedPrefs;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * token, nowTime, url and os come from the intent; nowTime is passed as the nonce argument of both
 * the logout and the scan-login request.
 */
public class PCScanLoginActivity extends BaseActivity {
    @BindView(R.id.tv_pc_scan_login_type)
    TextView mTvPcScanLoginType;
    @BindView(R.id.ll_phone_notification)
    LinearLayout mLlPhoneNotification;
    @BindView(R.id.ll_phone_syn_message)
    LinearLayout mLlPhoneSynMessage;
    @BindView(R.id.tv_pc_scan_up)
    TextView mTvPcScanUp;
    @BindView(R.id.tv_pc_scan_down)
    TextView mTvPcScanDown;
    @BindView(R.id.iv_pc_scan_notifacation)
    ImageView mIvPcScanNotifacation;
    @BindView(R.id.iv_pc_scan_syn_message)
    ImageView mIvPcScanSynMessage;
    @BindView(R.id.iv_pc_scan_close)
    ImageView mIvPcScanClose;
    private int mType;//0.扫码登录确认  1.登出处理方式
    private String loginKey;
    /**
     * These mirror the "PCNotification" and "PCLoginAutoSynMessage" preferences; the click
     * handlers flip them, redraw the icon and save them back.
     */
    private boolean phoneNotification;
    private boolean autoSyncMessage;
    /**
     * Set by showConfirmDialog and read when the dialog's button is pressed, to decide whether a
     * successful exit shows a toast; only the type-1 up button sets it to true.
     */
    private boolean pendingExit;
    private SpUtils prefs;
    private Context mContext;
    private String os;

    private String url;
    private String token;
    private String nowTime;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first so that readIntentData reads the new extras and
        // rebuilds the bottom dialog with the new os.
        setIntent(intent);
        readIntentData();
    }

    /**
     * 读取intent数据
     */
    private void readIntentData() {
        // Reads prefs, so it has to run after initData has created them.
        Intent intent = getIntent();
        if (intent != null) {
            loginKey = intent.getStringExtra("LOGIN_KEY");
            token = intent.getStringExtra("token");
            os = intent.getStringExtra("os");
            url = intent.getStringExtra("url");
            nowTime = intent.getStringExtra("nowTime");
            // A non-empty "os" extra is saved as "PCLoginOS"; otherwise the saved value is used,
            // and "Windows" when none is stored.
            if (os != null && !TextUtils.isEmpty(os)) {
                prefs.put("PCLoginOS", os);
            } else {
                os = (String) prefs.get("PCLoginOS", "Windows");
            }
        }
        initBottomDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_scan;
    }

    @Override
    protected void setupViews() {
        // Without a LOGIN_KEY the layout keeps its defaults; a value that is not an integer makes
        // parseInt throw NumberFormatException, and integers other than 0 and 1 set mType but
        // change nothing.
        if (loginKey == null || TextUtils.isEmpty(loginKey)) return;
        mType = Integer.parseInt(loginKey);
        switch (mType) {
            case 1:
                mLlPhoneSynMessage.setVisibility(View.GONE);
                mLlPhoneNotification.setVisibility(View.VISIBLE);
                // Type 1: the up button becomes the logout action with its own text color and
                // background, and the down button reads as cancel; os is read again from
                // preferences rather than from the intent.
                mTvPcScanUp.setTextColor(mContext.getResources().getColor(R.color.text_color_427aeb));
                mTvPcScanUp.setBackground(mContext.getResources().getDrawable(R.drawable.wallet_line_bg));
                mTvPcScanDown.setText(mContext.getString(R.string.cancel));
                os = (String) prefs.get("PCLoginOS", "Windows");
                mTvPcScanLoginType.setText(mContext.getString(R.string.have_loading_pc_os, os));
                mTvPcScanUp.setText(mContext.getString(R.string.login_out_pc_os, os));
                phoneNotification = (boolean) prefs.get("PCNotification", false);
                updateNotificationIcon(phoneNotification);
                break;
            case 0:
                mLlPhoneSynMessage.setVisibility(View.GONE);
                mLlPhoneNotification.setVisibility(View.GONE);
                mTvPcScanLoginType.setText(mContext.getString(R.string.pc_os_loading_confirm, os));
                // Type 0: auto-sync defaults to on when no value has been saved, and
                // parseUrlParams reports the scan to the server as soon as the screen is set up.
                autoSyncMessage = (boolean) prefs.get("PCLoginAutoSynMessage", true);
                updateSyncMessageIcon(autoSyncMessage);
                parseUrlParams();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

        // This registration is undone in onDestroy; mContext and prefs have to be set before
        // readIntentData and setupViews, which both read them.
        EventBus.getDefault().register(this);
        mContext = this;

        prefs = new SpUtils(context, "judgmentFirstEntry");
        readIntentData();

    }

    private CommontBottomDialog bottomDialog;

    private void initBottomDialog() {
        // The button's action depends on the stored "PCLogin" flag: with no desktop session
        // recorded it cancels the pending login through doLogout, otherwise it asks the server to
        // end the session through requestExit.
        bottomDialog = new CommontBottomDialog(this);
        bottomDialog.setTitle(getString(R.string.login_out_pc, os));
        bottomDialog.setClickCallBack(new CommontBottomDialog.ClickListener() {
            @Override
            public void click() {
                boolean pcLogin = (boolean) prefs.get("PCLogin", false);
                if (!pcLogin) {
                    doLogout();
                } else {
                    requestExit(App.getCurrentUserId(), pendingExit);
                }
            }
        });
    }

    private void updateSyncMessageIcon(boolean autoSyncMessage) {
        if (autoSyncMessage) {
            mIvPcScanSynMessage.setImageResource(R.mipmap.icon_pc_scan_syn_message);
        } else {
            mIvPcScanSynMessage.setImageResource(R.mipmap.currency_unselect);
        }
    }

    private void updateNotificationIcon(boolean phoneNotification) {
        // Besides the icon, each call writes "1" for on or "2" for off into the separate
        // "newnotifiction" preferences, including the call from setupViews that only restores the
        // saved state.
        if (phoneNotification) {
            mIvPcScanNotifacation.setImageResource(R.mipmap.icon_pc_scan_open_phone_notification);
            new SharedPrefs(App.getInstance(), "newnotifiction").put("newnotifiction", "1");
        } else {
            mIvPcScanNotifacation.setImageResource(R.mipmap.icon_pc_scan_close_phone_notification);
            new SharedPrefs(App.getInstance(), "newnotifiction").put("newnotifiction", "2");
        }

    }

    @OnClick({R.id.tv_pc_scan_down, R.id.ll_phone_notification, R.id.ll_phone_syn_message, R.id.tv_pc_scan_up, R.id.iv_pc_scan_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pc_scan_down:
                // Down button: type 1 just closes; any other type opens the confirmation dialog
                // without the success toast.
                if (mType == 1) {
                    finish();
                } else {
                    showConfirmDialog(false);
                }

                break;
            case R.id.ll_phone_notification:
                // The new state is saved and also posted as event 1006, carrying the flag, to
                // other subscribers.
                phoneNotification = !phoneNotification;
                updateNotificationIcon(phoneNotification);
                prefs.put("PCNotification", phoneNotification);
                EventMessage msg = new EventMessage(1006, phoneNotification);
                EventBus.getDefault().post(msg);
                break;
            case R.id.ll_phone_syn_message:
                autoSyncMessage = !autoSyncMessage;
                updateSyncMessageIcon(autoSyncMessage);
                prefs.put("PCLoginAutoSynMessage", autoSyncMessage);
                break;
            case R.id.tv_pc_scan_up:
                switch (mType) {
                    case 1:
                        showConfirmDialog(true);
                        break;
                    case 0:
                        sendSyncSetting();
                        break;
                }

                break;
            case R.id.iv_pc_scan_close:
                // Close button: with a desktop session recorded the screen just closes; without
                // one the pending login is cancelled on the server, and the screen closes only if
                // that returns code 1.
                boolean pcLogin = (boolean) prefs.get("PCLogin", false);
                if (pcLogin) {
                    finish();
                } else {
                    doLogout();
                }
                break;
        }
    }

    private void requestLogout(long userId, String token, String nonce) {
        // Both callbacks run on the main thread, and the subscription is handed to
        // helper.addDisposable.
        helper.addDisposable(appCache.cancelLogin(userId, token, nonce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogoutResult, this::onLogoutError));
    }

    private void onLogoutResult(CommonData baseDes) throws Exception {
        finishIfSuccess(baseDes);
    }

    private void onLogoutError(Throwable th) throws Exception {
        handleError(th);
    }

    private void finishIfSuccess(CommonData baseDes) {
        // Only code 1 closes the screen; any other code leaves it open with no message.
        if (baseDes.getCode() == 1) {
            finish();
        }
    }

    private void sendSyncSetting() {
        String autoSync;
        if (autoSyncMessage) {
            autoSync = "1";
        } else {
            autoSync = "0";
        }
        // Example: with auto-sync off this sends startBuild(token, "1", "0", nowTime).
        requestScanLogin(token, "1", autoSync, nowTime);
    }

    private void showConfirmDialog(boolean showToast) {
        // The flag is kept in a field rather than passed on, because the callback built in
        // initBottomDialog reads it later.
        pendingExit = showToast;
        new XPopup.Builder(this)
                .asCustom(bottomDialog)
                .show();
    }

    private void doLogout() {
        // The current user id is parsed as a long, so a non-numeric id throws
        // NumberFormatException before any request is made.
        long userId = Long.parseLong(App.getCurrentUserId());
        requestLogout(userId, token, nowTime);
    }

    private void parseUrlParams() {
        if (url == null || TextUtils.isEmpty(url)) return;
        // Example: "a=1&b=x=y" gives {a=1, b=x=y}, since the limit of 2 keeps later '=' signs in
        // the value. A repeated key keeps its last value, and "userId" is then overwritten with
        // App.userId whatever the url contained.
        String[] split = url.split("&");
        Map<String, String> pram = new HashMap<>();
        for (String item : split) {
            String[] split1 = item.split("=", 2);
            pram.put(split1[0], split1[1]);
        }
        pram.put("userId", App.userId);
        submitUrlParams(pram);
    }

    private void submitUrlParams(Map<String, String> params) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.scanLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitSuccess, this::onSubmitError));
    }

    private void onSubmitSuccess(CommonData baseDes) throws Exception {
        handleSubmitResult(baseDes);
    }

    private void onSubmitError(Throwable th) throws Exception {
        onSubmitFailure(th);
    }

    /**
     * A failed submission closes the screen, while the other error paths only hide progress and
     * log.
     */
    private void onSubmitFailure(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        finish();
    }

    private void handleSubmitResult(CommonData<GoogleAuthStatusEnty> baseDes) {
        setProgressBarVisibility(View.GONE);
        // On success progress is only hidden; the screen stays up so the user can confirm with the
        // up button.
        if (baseDes.getCode() != 1) {
            ToastUtils.show(baseDes.getMsg());
        }
    }


    /**
     * 扫码登录设置
     */
    private void requestScanLogin(String token, String type, String autoAsyn, String nonce) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.startBuild(token, type, autoAsyn, nonce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanLoginSuccess, this::onScanLoginError));
    }

    private void onScanLoginSuccess(CommonData baseDes) throws Exception {
        handleScanLoginResult(baseDes);
    }

    private void onScanLoginError(Throwable th) throws Exception {
        handleError(th);
    }

    private void handleError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    private void handleScanLoginResult(CommonData<GoogleAuthStatusEnty> baseDes) {
        setProgressBarVisibility(View.GONE);
        // Code 1 records the session both in the "PCLogin" preference, which the close and dialog
        // handlers read, and in AppConstants.PC_LOGIN; any other code is shown as a login timeout.
        if (baseDes.getCode() == 1) {
            prefs.put("PCLogin", true);
            AppConstants.PC_LOGIN = 1;
            ToastUtils.show(getString(R.string.login_success));
            finish();
        } else {
            ToastUtils.show(getString(R.string.login_timeout));
        }
    }

    private void requestExit(String phone, boolean isShowToast) {
        setProgressBarVisibility(View.VISIBLE);
        // App.getCurrentUserId() is passed in as the phone argument, and the lambda carries
        // isShowToast into the result handler.
        helper.addDisposable(appCache.quitLoginNotify(phone, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseDes -> onExitResult(isShowToast, baseDes), this::onExitError));
    }

    private void onExitResult(boolean isShowToast, CommonData baseDes) throws Exception {
        handleExitResult(baseDes, isShowToast);
    }

    private void onExitError(Throwable th) throws Exception {
        handleExitError(th);
    }

    private void handleExitError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    private void handleExitResult(CommonData<GoogleAuthStatusEnty> baseDes, boolean isShowToast) {
        setProgressBarVisibility(View.GONE);

        // On success the session flags are cleared and event 1004 is posted, which this activity's
        // own refreshPCLoginOutUI also receives; on failure the server message is shown and the
        // screen stays.
        if (baseDes.getCode() == 1) {
            prefs.put("PCLogin", false);
            if (isShowToast) {
                ToastUtils.show(getString(R.string.exit_success));
            }
            AppConstants.PC_LOGIN = 0;
            EventMessage msg = new EventMessage(1004);
            EventBus.getDefault().post(msg);
            finish();
        } else {
            ToastUtils.show(baseDes.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPCLoginOutUI(EventMessage eventMessage) {
        // Only event 1004 is acted on; other events, such as 1006, are ignored here.
        switch (eventMessage.event) {
            case 1004:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }



}
