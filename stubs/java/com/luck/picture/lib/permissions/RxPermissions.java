// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves for the support library: only the
// members this app calls, written from its callers.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits whether all the permissions are granted (those not yet granted are asked for). */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (!granted) activity.requestPermissions(permissions, 0x5201);
        return Observable.just(granted);
    }
}
