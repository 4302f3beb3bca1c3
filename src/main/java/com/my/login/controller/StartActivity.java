/*
 * Decides at launch whether to open the login screen or the main screen. onCreate makes the status
 * bar transparent with content drawn under it and records the device language. It drops out early
 * when this activity is not the task root, forwarding to MainActivity only for a launch that
 * carries the "chat" extra. As task root, it reads a saved tag and routes. With no current user or
 * a failed ChatHelper.loginState check it opens LoginActivity; otherwise it starts ReadyService
 * and opens MainActivity half a second later.
 */
package com.my.login.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.my.chat.service.ReadyService;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.api.DisposableManager;
import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 引导页 判断进入登录页还是主页
 */

public class StartActivity extends Activity{
    private UserEntivity user;
    private ApiRepository dbHelper;
    private DisposableManager apiClient;
    private WalletApi apiService;
    private List<CountryEntivity> mList = new ArrayList<>();
    private SharedPreferences preferences;
    private String tag;
    private SpUtils firstEntryStore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener zeroes the top system-window inset so content extends under the status bar,
        // which is then made transparent.
        if(Build.VERSION.SDK_INT>=21){
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets DecorInsets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(DecorInsets);
                    // remove statusbar Space
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // This is the same preference store name that SetPasswordActivity writes the token and
        // user id to.
        firstEntryStore = new SpUtils(this, "judgmentFirstEntry");
        //记录手机语言
        saveLanguage();
        // When the app's task already exists and this was a launcher-icon start, finishing here
        // avoids stacking a second launch flow on top of it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // A non-root start with "chat" set is treated as a notification tap and goes straight to
        // MainActivity.
        if (!isTaskRoot() && getIntent() != null && getIntent().getBooleanExtra("chat", false)) {
            Logger.error("处理推送点击");
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // Any other non-root start just closes; only the task root goes on to routing.
        if (!isTaskRoot()) {
            Logger.error(MainActivity.tag+"启动页面 关闭");
            finish();
        } else {
            loadTag();
        }
    }
    //记录手机语言
    private void saveLanguage(){
        String language ="";
        // From Android N the first entry of the locale list is used, and earlier versions use the
        // single default locale. The result is language_country, such as "zh_CN", and any English
        // locale, such as "en_GB", is stored as "en_US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = LocaleList.getDefault().get(0).getLanguage()+"_"+LocaleList.getDefault().get(0).getCountry();
        } else {
            language = Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry();
        }
        if(language.startsWith("en_")){
            language = "en_US";
        }
        App.callPeerName = language;
        firstEntryStore.put("SELECT_LANGUAGE",language);
    }
    private void loadTag() {
        preferences = getSharedPreferences("mytag", 0);
        // Defaults to "0" when nothing was saved under "tag".
        tag = preferences.getString("tag", "0");
        routeToNextPage();
    }
    private void routeToNextPage() {
        user = ChatHelper.getCurrentUser();
        dbHelper = ApiRepository.getInstance();
        apiClient = new DisposableManager();
        apiService = WalletApiManager.getApiService();
        if (user == null) {
            // Both paths to login set REQUEST_SERVER_TIME to 1 before opening LoginActivity and
            // closing this screen.
            firstEntryStore.put("REQUEST_SERVER_TIME",1);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            if (!ChatHelper.loginState(this,false,2)) {
                firstEntryStore.put("REQUEST_SERVER_TIME",1);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                startService(new Intent(this, ReadyService.class));
                // The Handler is created on the main thread, so goToMain runs there 500 ms after
                // ReadyService has been asked to start.
                new Handler().postDelayed(() -> goToMain(), 500);
            }
        }
    }
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
