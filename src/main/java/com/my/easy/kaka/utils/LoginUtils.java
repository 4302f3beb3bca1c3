/*
 * A login check and redirect, plus the check for the overlay permission and the page where the
 * user grants it.
 */
package com.my.easy.kaka.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.my.easy.kaka.app.App;
import com.my.login.controller.LoginActivity;

/**
 * Login and floating-window checks used by the call and profile screens.
 */
public class LoginUtils {
    /** A user is logged in when the current user row exists. */
    public static boolean isLoggedIn() {
        return ChatHelper.getCurrentUser() != null;
    }

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean canShowFloatWindow() {
        // Below API 23 there is no runtime overlay permission, so the answer is true; from API 23
        // on, the user's setting decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(App.getInstance());
    }

    public static void requestFloatWindowPermission(Activity activity) {
        // Opens this app's overlay settings page; canShowFloatWindow returns false only from API
        // 23 on, so calling this after a false from it stays on versions that have the page.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
