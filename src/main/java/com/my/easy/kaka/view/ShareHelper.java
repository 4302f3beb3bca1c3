/*
 * Shows a bottom-sheet dialog of share targets and runs a ShareSDK OnekeyShare for the one the
 * user picks. The entry point is shareWithPermissionCheck. If storage write permission is missing,
 * it requests permission and shows a failure toast instead of opening the dialog. Otherwise
 * showShareDialog wires one click listener to four rows: three pass a platform name to
 * shareToPlatform, and the fourth copies the fixed link to the clipboard. For Weibo the image is a
 * file on external storage. Its path is kept in the shared static App.logoPath, and
 * saveLogoToStorage writes the file the first time it is needed.
 */
package com.my.easy.kaka.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.orhanobut.logger.Logger;
import com.rey.material.app.BottomSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * sharesdk 带图标的分享dialog
 *
 */
public class ShareHelper {

    /**
     * Both storage permissions are requested together, although shareWithPermissionCheck only
     * checks the write permission.
     */
    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void shareWithPermissionCheck(Activity activity) {

        int permissionsResult = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionsResult != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 reaches the Activity's permission callback. The dialog is not
            // reopened here, so the user has to start sharing again after granting.
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            showToast(activity, activity.getString(R.string.share_failed_please_give_permission));
        } else {
            showShareDialog(activity);
        }
    }

    private static void showShareDialog(final Activity activity) {
        // Declared final so the click listener can close the sheet after each action.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View dView = activity.getLayoutInflater().inflate(R.layout.dialog_bottom_sheet_share, null);

        LinearLayout llWeixin = (LinearLayout) dView.findViewById(R.id.ll_weixin);
        LinearLayout llWeixinQuan = (LinearLayout) dView.findViewById(R.id.ll_weixin_quan);
        LinearLayout llSinaweibo = (LinearLayout) dView.findViewById(R.id.ll_sinaweibo);
        LinearLayout llGetLink = (LinearLayout) dView.findViewById(R.id.ll_get_link);
        // One listener serves all four rows and switches on the clicked view's id. Any other id
        // does nothing and leaves the dialog open.
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_weixin:  //微信

                        // The Platform object is fetched only for its registered name.
                        // shareToPlatform uses that name to pick the target and again to choose
                        // the image source.
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        shareToPlatform(activity, wechat.getName());

                        dialog.dismiss();

                        break;
                    case R.id.ll_weixin_quan:

                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        shareToPlatform(activity, wechatMoments.getName());

                        dialog.dismiss();

                        break;
                    case R.id.ll_sinaweibo:
                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        shareToPlatform(activity, sinaWeibo.getName());

                        dialog.dismiss();

                        break;
                    case R.id.ll_get_link:
                        copyLink(activity);
                        dialog.dismiss();
                        break;
                    default:

                        break;
                }
            }
        };

        llWeixin.setOnClickListener(lis);
        llWeixinQuan.setOnClickListener(lis);
        llSinaweibo.setOnClickListener(lis);
        llGetLink.setOnClickListener(lis);
        dialog.setContentView(dView);

        dialog.show();
    }

    /**
     * 分享操作
     *
     * @param context
     * @param platformname {@link Wechat#NAME :微信好友;WechatMoments#NAME:微信朋友圈;SinaWeibo#NAME:新浪微博;null:九宫格}
     */
    private static void shareToPlatform(final Context context, String platformname) {

        OnekeyShare oks = new OnekeyShare();

        if (platformname != null) {
            oks.setPlatform(platformname);
        }
        oks.disableSSOWhenAuthorize(); //关闭sso授权
        oks.setTitle(context.getString(R.string.app_name)); //标题
        oks.setTitleUrl("http://share.example/");

        oks.setText(context.getString(R.string.app_about));  //描述

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);

        // WeChat friends and Moments get the logo decoded in memory through setImageData. Any
        // other name, which from this dialog means Weibo, gets a file path instead.
        if (platformname.equals(wechat.getName()) || platformname.equals(wechatMoments.getName())) {
            oks.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.applogo));
        } else {

            // The file is written only while the cached path is null or empty. Once it is set,
            // later shares reuse the path without checking that the file still exists.
            if (App.logoPath == null || App.logoPath.length() == 0)
                saveLogoToStorage(context);
            // saveLogoToStorage sets the path back to null when writing fails, so this check drops
            // the image instead of passing a path to an unwritten file.
            if (App.logoPath != null) {
                oks.setImagePath(App.logoPath);
            }
        }

        oks.setUrl("http://share.example/");  //链接地址
        oks.setComment(context.getString(R.string.app_name));   //评论

        // Each callback logs the code and details, then shows a matching toast through the
        // captured context.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                Logger.d("分享回调onComplete:i" + i + "hasmap:" + hashMap.toString());

                showToast(context, context.getString(R.string.share_ok));

            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                Logger.d("分享回调onError:i" + i + "throwable:" + throwable.toString());
                showToast(context, context.getString(R.string.share_failed));

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.d("分享回调onCancel:i" + i);

                showToast(context, context.getString(R.string.share_canceled));
            }
        });


        // 启动分享GUI
        oks.show(App.getInstance());
    }


    /**
     * 将logo图标放置到存储设备
     *
     * @param context
     */
    private static void saveLogoToStorage(Context context) {
        // App.logoPath is assigned before the write and cleared again if saving fails.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_logo);

        // The file lands at external storage root/package name/media/images/logo.jpg.
        App.logoPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + context.getPackageName() + "/media/images" + "/" + "logo.jpg";
        File file = new File(App.logoPath);  //指定文件名及路径
        // mkdirs on the full path creates the parent folders plus a folder named logo.jpg, and the
        // delete removes that empty folder so the stream can create the file. If logo.jpg already
        // exists as a file, mkdirs fails, nothing is deleted, and the stream overwrites it.
        if ((file.mkdirs() || file.isDirectory()) && file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            // Both failure branches null the shared path so shareToPlatform leaves out the image
            // rather than pointing at a missing file.
            App.logoPath = null;
            e.printStackTrace();
        } catch (IOException e) {
            App.logoPath = null;
            e.printStackTrace();
        }

    }

    private static void showToast(Context context, String pInfo) {
        Toast.makeText(context, pInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制地址到剪贴板
     *
     * @param context
     */
    private static void copyLink(Context context) {
        // Copies the same fixed URL that shareToPlatform sends as the share link.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("http://share.example/");
        Toast.makeText(context, context.getString(R.string.copy_ok), Toast.LENGTH_LONG).show();
    }
}
