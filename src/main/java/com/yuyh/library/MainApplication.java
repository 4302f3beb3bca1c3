/*
 * Application entry point that publishes itself as a static singleton in onCreate and sets up
 * ToastUtils; it also offers static helpers for finishing an activity and for checking email text.
 */
package com.yuyh.library;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;
import android.util.Patterns;

import com.yuyh.library.utils.toast.ToastUtils;

public class MainApplication extends MultiDexApplication {

    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        ToastUtils.init(instance);
    }

    /**
     * Returns null until onCreate has run, so callers must not use it before the application is
     * created.
     */
    public static synchronized MainApplication getInstance() {
        return instance;
    }

    /** Closes the screen, taking it off the app's screens. */
    public static void removeActivity(Activity activity) {
        activity.finish();
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
