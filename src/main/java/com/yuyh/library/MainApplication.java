package com.yuyh.library;

import android.support.multidex.MultiDexApplication;

import com.yuyh.library.utils.toast.ToastUtils;

public class MainApplication extends MultiDexApplication {

    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this runs, and BaseObserver's field initializers call it.
        instance = this;
        ToastUtils.init(instance);
    }

    public static synchronized MainApplication getInstance() {
        return instance;
    }
}
