// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served versions need AndroidX: only the members this app
// calls, written from its callers.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;

public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    /** The running application; found through the framework when init() was not called. */
    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return app;
    }
}
