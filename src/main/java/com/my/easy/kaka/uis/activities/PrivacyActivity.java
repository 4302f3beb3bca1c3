/*
 * Settings screen with account options, a verification switch, update checking, exit and password
 * entry points. initView reads the current user into string fields, sets up the verification
 * switch, and asks the server for the latest version without showing a dialog. Toggling the switch
 * sends all four privacy values to the server and, on success, copies them into the stored user.
 * The About entry repeats the version check and, through a Handler message, opens an update dialog
 * that can download an APK, compare its signature with this app and start the installer. Exit
 * notifies the server, clears the login data and restarts at the login screen.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CommonBean;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.VersionEntivity;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.dialogs.DownApkDialog;
import com.my.easy.kaka.utils.ProviderUtils;
import com.my.easy.kaka.utils.PreferenceUtils;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.my.login.controller.ForgetPasswordActivity;
import com.my.login.controller.LoginActivity;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DownloadUtils;
import com.yuyh.library.utils.NetworkUtils;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.File;
import java.util.Arrays;

import okhttp3.OkHttpClient;

public class PrivacyActivity extends BaseSwipeBackActivity {
    /**
     * Requested together by requestStoragePermission, which only checks the write permission
     * before asking for both.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.is_notification)
    SwitchViewSuper isNotifaction;
    @BindView(R.id.sw_is_verify)
    SwitchViewSuper swIsVerify;
    @BindView(R.id.is_find_by_phone)
    SwitchViewSuper isFindByPhone;
    /**
     * The four strings below hold the user's current settings as text, with "1" meaning on for the
     * verification flag. uploadSettings always sends all four at once, so each must hold the
     * latest value.
     */
    String newNotification;
    String value;
    String searchMobile;
    String needAuth;
    String userId;
    @BindView(R.id.tv_psd)
    TextView tv_psd;
    @BindView(R.id.tv_new_msg)
    TextView tv_new_msg;
    @BindView(R.id.tv_black_list)
    TextView tv_black_list;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.exit)
    Button exit;
    @BindView(R.id.pre_v_back)
    LinearLayout backImg;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_set_language)
    TextView mTvSetLanguage;
    @BindView(R.id.ll_about_us)
    LinearLayout ll_about_us;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_red_tip)
    TextView mTvRedTip;
    @BindView(R.id.tv_root)
    TextView tv_root;
    private OkHttpClient httpClient;
    private DownApkDialog downApkDialog;
    private BasePopupView popupView;
    /**
     * Preferences file "judgmentFirstEntry"; it holds the stored login code, phone and token keys
     * read here and removed in logout.
     */
    private SpUtils prefs;
    ApiRepository apiService;
    /**
     * Kept so showUpdateDialog can refuse to open a second dialog while one is showing, and so the
     * button handlers can dismiss it.
     */
    private android.support.v7.app.AlertDialog versionDialog;
    private  static  final String  TAG = "PrivacyActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.set);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        prefs = new SpUtils(context, "judgmentFirstEntry");
        httpClient = new OkHttpClient();
        apiService = ApiRepository.getInstance();
        requestStoragePermission(this);
        String versionName = ChatHelper.getVersion(this);
        mTvVersion.setText(getResources().getString(R.string.app_version)+versionName);
        mTvVersion.setVisibility(View.VISIBLE);
        // false means only the red tip is updated; no dialog or toast is shown.
        checkVersion(false);
        UserEntivity entivity = ChatHelper.getCurrentUser();
        if (entivity != null) {
            // The robot entry is shown only when the user has a non-empty robot key.
            tv_root.setVisibility(NumberUtils.isEmpty(entivity.getRobotKey()) ? View.GONE : View.VISIBLE);
            needAuth = entivity.getNeedAuth();
            userId = entivity.getId() + "";
            searchMobile = entivity.getSearchMobile();

            needAuth = entivity.getNeedAuth();
            newNotification = entivity.getNewNotification();
        }
        swIsVerify.setToggleOn(isAuthOn(needAuth));
        swIsVerify.setOnToggleChanged(this::onAuthToggled);
        initExitDialog();
    }

    /**
     * Only the exact string "1" counts as on; null, "0" or any other text gives false.
     */
    public boolean isAuthOn(String authValue) {
        return "1".equals(authValue);
    }

    /**
     * Only needAuth changes; the other three settings are sent again with the values loaded in
     * initView.
     */
    private void onAuthToggled(boolean isAuth) {
        //修改用户设置
        value = isAuth ? "1" : "0";
        needAuth = value;
        uploadSettings();
    }

    private CommontCenterDialog exitDialog;

    /**
     * listMode is a static on the dialog class and is set before the dialog is built. Confirming
     * does three things in order: it notifies the server, removes the push alias and logs out
     * locally. logout does not wait for the server reply.
     */
    private void initExitDialog() {
        CommontCenterDialog.listMode = 0;
        exitDialog = new CommontCenterDialog(this, "", getString(R.string.str_exit_hint));
        exitDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                updatePcLoginState(App.getCurrentUserId(), false);
                JPushInterface.deleteAlias(PrivacyActivity.this, 11);
                logout();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Always sends pcLogin 1 for the given user; the on argument is not read. On a successful
     * reply the stored "PCLogin" flag is set to false, and API errors are shown as a toast.
     */
    private void updatePcLoginState(String friendId, boolean on) {
        int pcLogin = 1;
        apiService.quitLoginNotify(friendId, pcLogin)
                .subscribe(new BaseObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleCommonBean((CommonBean) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    public void handleCommonBean(CommonBean msg) {
                        prefs.put("PCLogin", false);
                    }
                });
    }

    @OnClick({R.id.tv_root, R.id.tv_psd, R.id.tv_new_msg, R.id.tv_black_list, R.id.tv_feedback, R.id.exit,
            R.id.tv_set_language, R.id.ll_about_us})
    @Override
    public void onClick(View view) {
        // Each case opens a page or acts for one bound id. The password page gets mode "2" plus
        // the stored code and phone, with "" when they were never saved.
        switch (view.getId()) {
            case R.id.tv_root:
                openPage(SettingRobotActivity.class);
                break;
            case R.id.tv_psd:
                AppConstants.isFindPassword = false;
                Bundle bundle = new Bundle();
                bundle.putString("headCotent", getString(R.string.alter_psd));
                bundle.putString("modifyPassword", "2");
                bundle.putString("code", (String) prefs.get("CODE_VALUE", ""));
                bundle.putString("phone", (String) prefs.get("PHONE_VALUE", ""));
                openPageWithBundle(ForgetPasswordActivity.class, bundle);
                break;
            case R.id.tv_new_msg:
                openPage(NewMsgTipAvtivity.class);
                break;
            case R.id.tv_black_list:
                openPage(BlackFriendActivity.class);
                break;
            case R.id.tv_feedback:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("tag", 11);
                openPageWithBundle(FanKuiActivity.class, bundle2);
                break;
            case R.id.exit:
                // Shows the dialog built once in initView, so its callback stays the same for
                // every tap.
                new XPopup.Builder(this).asCustom(exitDialog).show();
                break;
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.tv_set_language:
                openPage(SetLanguageActivity.class);
                break;
            case R.id.ll_about_us:
                // true asks checkVersion to show either the update dialog or an "already newest"
                // toast.
                checkVersion(true);
                break;
        }
    }

    /**
     * Compares the installed version code with the server's appVersion, parsed as an int. For
     * example, installed 12 against server 13 shows the red tip; with detail set, the entity is
     * then posted as message 3 so the handler opens the dialog. When the codes are equal or the
     * installed one is newer, only a detailed check shows the toast.
     */
    public void checkVersion(boolean detail) {
        apiService.getVersion("1")
                .subscribe(new BaseObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleVersion((VersionEntivity) o);
                    }

                    public void handleVersion(VersionEntivity entivity) {
                        int applicationVersionCode = ChatHelper.getVersionCode(PrivacyActivity.this);
                        int newVersionCode = Integer.valueOf(entivity.getAppVersion());
                        if (applicationVersionCode < newVersionCode) {
                            mTvRedTip.setVisibility(View.VISIBLE);
                            if (detail) {
                                Message message = new Message();
                                message.what = 3;
                                message.obj = entivity;
                                handler.sendMessage(message);
                            }
                        } else {
                            if (detail) {
                                ToastUtils.show(getString(R.string.already_newest_edition));
                            }
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Failures are only logged, so a silent startup check leaves the red tip
                        // hidden.
                        Log.i("info", "版本获取失败" + e.getCode() + e.getDisplayMessage());
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    VersionEntivity entivity = (VersionEntivity) msg.obj;
                    if (entivity == null) return;
                    showUpdateDialog(entivity);
                    break;
            }
        }
    };

    /**
     * Returns early while a dialog is already showing. When isUpdate is "1" the cancel button is
     * hidden and back or outside taps cannot close the dialog, so the user can only start the
     * update. The width is set after show(), because the window exists only then: on a
     * 1080-pixel-wide display it becomes (int)(1080 * 0.72) = 777.
     */
    private void showUpdateDialog(VersionEntivity entivity) {
        if (versionDialog != null && versionDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_version_updata, null);
        TextView update_cancel = view.findViewById(R.id.update_cancel);
        TextView update_commit = view.findViewById(R.id.update_commit);
        TextView versionTv = view.findViewById(R.id.version);
        versionTv.setText(entivity.getContent());
        update_cancel.setVisibility(entivity.getIsUpdate().equals("1") ? View.GONE : View.VISIBLE);
        update_cancel.setOnClickListener(this::dismissUpdateDialog);
        update_commit.setOnClickListener(view1 -> onUpdateConfirm(entivity, view1));
        versionDialog = new android.support.v7.app.AlertDialog.Builder(this).setView(view).create();
        versionDialog.setCancelable(entivity.getIsUpdate().equals("1") ? false : true);
        versionDialog.show();
        versionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = versionDialog.getWindow().getAttributes();
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.72);
        versionDialog.getWindow().setAttributes(params);
    }

    private void dismissUpdateDialog(View v) {
        versionDialog.dismiss();
    }

    /**
     * When the network state code reads "1000", NetworkUtils.handleStateCode deals with it instead
     * of downloading. The dialog stays open in that case when the update is forced. Otherwise the
     * dialog closes and a download popup opens that outside taps cannot close, while the download
     * of the new APK starts.
     */
    private void onUpdateConfirm(VersionEntivity entivity, View view) {
        if ("1000".equals(NetworkUtils.getStateCode(context).toString())){
            if (!entivity.getIsUpdate().equals("1")){
                versionDialog.dismiss();
            }
            NetworkUtils.handleStateCode(context);
        } else {
            versionDialog.dismiss();
            downApkDialog = new DownApkDialog(this);
            downApkDialog.setCancelListener(new DownApkDialog.CancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling stops the download; for a forced update the process is then
                    // ended, since the old version must not keep running.
                    DownloadUtils.cancel();
                    handler.removeCallbacksAndMessages(this);
                    if (entivity.getIsUpdate().equals("1")) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        manager.killBackgroundProcesses(getPackageName());
                    }
                }
            });
            popupView = new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(downApkDialog);
            popupView.show();
            // Progress, success and failure arrive through this listener. Every UI change is
            // posted with runOnUiThread; the file checks in success run on the callback's own
            // thread.
            DownloadUtils.downloadFile(this, httpClient, entivity.getUrl(), "Yxunite.apk", new DownloadUtils.DownloadListener2() {
                @Override
                public void success() {
                    runOnUiThread(() -> {
                        popupView.dismiss();
                        downApkDialog.setProgress(0);
                    });
                    // This path must match the file name passed to downloadFile above.
                    File file = new File(AppConstants.downloadPath, "Yxunite.apk");
                    // An APK that fails the signature and package comparison is deleted and no
                    // installer starts.
                    if (!isSignedLikeThisApp(file)) {
                        file.delete();
                        return;
                    }
                    // Above API 23 the file goes out as a FileProvider content URI, with read
                    // access granted by the flag below; older versions use a plain file URI.
                    Uri fileUri = Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(activity,
                            ProviderUtils.getProviderAuthority(PrivacyActivity.this.activity), file) : Uri.fromFile(file);

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    // For a forced update the process ends right after the installer is launched.
                    if (entivity.getIsUpdate().equals("1")) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        manager.killBackgroundProcesses(getPackageName());
                    }
                }

                @Override
                public void fail() {
                    runOnUiThread(() -> {
                        // A cancelled or closed popup gets no new dialog.
                        if (popupView.isDismiss()) return;
                        popupView.dismiss();
                        downApkDialog.setProgress(0);
                        showUpdateDialog(entivity);
                    });
                }

                @Override
                public void onProgress(float progress, String size) {
                    // Rounds to a whole percent, for example 42.6 becomes 43 and shows "43%".
                    int p = Math.round(progress);
                    runOnUiThread(() -> {
                        downApkDialog.setProgress(p);
                        downApkDialog.setNum(p + "%");
                        downApkDialog.setSizeText(size + "/" + DownloadUtils.fileSize);
                    });
                }
            });
        }
    }

    /**
     * Returns true only when the archive can be parsed, has at least one signature, uses this
     * app's package name and has exactly the same signature array as the installed app. Any
     * exception while reading either package gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks for both storage permissions with request code 1 when write access is missing;
     * exceptions are only printed.
     */
    public static void requestStoragePermission(Activity activity) {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Does nothing without a network connection. On success a background thread copies the four
     * values into the current user, saves it and stores "PhoneNotification" as true only when
     * newNotification equals "1". The toast with the server's info is shown right away, before
     * that thread finishes.
     */
    public void uploadSettings() {
        if (!ChatHelper.checkNetworkAvailable(this)) {
            return;
        }
        LogUtils.d("li ming needAuth:" + needAuth + ",newNotification:"
                + newNotification + ",searchMobile:" + searchMobile + ",userId:" + userId);
        apiService.updatePrivateSetting(needAuth, newNotification, searchMobile, userId)
                .subscribe(new BaseObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleValidate((ValidateEntivity) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    public void handleValidate(ValidateEntivity body1) {
                        new Thread() {
                            public void run() {
                                super.run();
                                UserEntivity currentUser = ChatHelper.getCurrentUser();
                                if (currentUser != null) {
                                    currentUser.setSearchMobile(searchMobile);
                                    currentUser.setNeedAuth(needAuth);
                                    currentUser.setNewNotification(newNotification);
                                    currentUser.save();
                                    boolean  tag = TextUtils.equals(currentUser.getNewNotification(), "1");
                                    prefs.put("PhoneNotification",tag);
                                }
                            }
                        }.start();
                        ToastUtils.show(body1.getInfo());
                    }
                });
    }

    /**
     * Clears the in-memory session, IM config and stored sign, disconnects and drops the socket,
     * then removes the saved token, user id, phone and code. CLEAR_TASK with NEW_TASK starts the
     * login screen on an empty back stack, so no settings page stays reachable with back.
     */
    public void logout() {
        App.socketConnected = true;
        App.token = "";
        App.userId = "";
        ChatHelper.loginState(this, false, 1);
        ChatHelper.imConfig(this, "", "", 1);
        PreferenceUtils.putPreference(App.getInstance(), "imsign", "");
        if (App.getInstance().getSocket() != null) {
            Logger.errorTag("断掉连接", "socket");
            App.getInstance().getSocket().disconnect();
        }
        App.socket = null;
        prefs = new SpUtils(context, "judgmentFirstEntry");
        prefs.remove("TOKEN_VALUE");
        prefs.remove("USERID_VALUE");
        prefs.remove("PHONE_VALUE");
        prefs.remove("CODE_VALUE");
        SPUtils.getInstance("wahu").remove("useridkey");
        Intent intent = new Intent(PrivacyActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
