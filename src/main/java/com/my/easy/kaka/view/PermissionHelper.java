/*
 * Checks and requests a single Android runtime permission for a caller passed as a plain Object,
 * which may be an Activity or a support Fragment. requestPermission forwards to
 * requestPermissionWithHint with an empty hint. That method asks hasPermission first, and only
 * when the permission is missing does it send the request through requestPermissions2 and
 * optionally show a toast. Any other caller type makes both the check and the request throw a
 * RuntimeException.
 */
package com.my.easy.kaka.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

public class PermissionHelper {
    /**
     * 请求权限
     *
     * @param cxt       请求权限的是Activity或者fragment
     * @param permision 所需要的权限
     * @return true 已有该权限，false没有该权限
     */
    @TargetApi(23)
    public static boolean requestPermission(Object cxt, String permision, int REQUEST_CODE) {

        // Passing an empty hint makes TextUtils.isEmpty true, so no toast is shown and only the
        // request is sent.
        return requestPermissionWithHint(cxt, permision, "", REQUEST_CODE);
    }


    /**
     * 请求权限
     *
     * @param cxt       请求权限的是Activity或者fragment
     * @param permision 所需要的权限
     * @return true 已有该权限，false没有该权限
     */
    @TargetApi(23)
    public static boolean requestPermissionWithHint(Object cxt, String permision, String hint, int REQUEST_CODE) {
        // The check runs before any request, so an unsupported cxt type fails here with the
        // RuntimeException before anything is asked of the system.
        if (hasPermission(cxt, permision)) {
            return true;
        } else {
            //不具有获取权限，需要进行权限申请
            requestPermissions2(cxt, new String[]{permision}, REQUEST_CODE);
            // The request is sent before the hint toast appears, so the toast shows while the
            // system permission dialog opens.
            if (!TextUtils.isEmpty(hint)) {
                if (cxt instanceof Activity) {
                    Toast.makeText(((Activity) cxt).getApplicationContext(), hint, Toast.LENGTH_SHORT).show();
                } else if (cxt instanceof Fragment) {
                    Toast.makeText(((Fragment) cxt).getContext(), hint, Toast.LENGTH_SHORT).show();
                }
            }
            // False only means the request was sent. The grant or denial arrives later in the
            // caller's onRequestPermissionsResult under REQUEST_CODE.
            return false;
        }
    }


    /**
     * A Fragment calls its own requestPermissions so the result is delivered to that Fragment
     * instead of only to its host Activity.
     */
    private static void requestPermissions2(Object cxt, String permissions[], int requestCode) {
        if (cxt instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity) cxt), permissions, requestCode);
        } else if (cxt instanceof Fragment) {
            ((Fragment) cxt).requestPermissions(permissions, requestCode);
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /**
     * 判断当前的活动是否获取权限
     */
    @TargetApi(23)
    public static boolean hasPermission(Object cxt, String permission) {
        if (cxt instanceof Activity) {
            return ActivityCompat.checkSelfPermission((Activity) cxt, permission) == PackageManager.PERMISSION_GRANTED;
        } else if (cxt instanceof Fragment) {
            // A Fragment has no permission state of its own, so the check goes through its host
            // Activity.
            return ActivityCompat.checkSelfPermission(((Fragment) cxt).getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }
}
