/*
 * About screen showing the installed version, a share entry and a manual update check. A tap on
 * the update row asks the API for the latest version; when its number is above the local version
 * code, the handler shows an update dialog, and confirming downloads the package with progress
 * reported back to the same handler. When the download reports completion, the file is installed
 * only if its package name and signing certificates match this app; otherwise it is deleted.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.VersionEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.ShareHelper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DownloadUtils;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.progress.SVProgressHUD;

import java.io.File;
import java.util.Arrays;

import okhttp3.OkHttpClient;

/**
 * @category 关于我们界面
 */
public class AboutUsActivity extends BaseSwipeBackActivity {


    @BindView(R.id.current_version)
    TextView currentVersion;
    @BindView(R.id.rl_version_update)
    RelativeLayout rlVersionUpdate;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    private ApiRepository apiService = ApiRepository.getInstance();
    /**
     * Shared between showUpdateDialog, which creates it, and the handler, which dismisses it when
     * the download completes.
     */
    private AlertDialog updateDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    VersionEntivity entity = (VersionEntivity) msg.obj;
                    if (entity == null) return;
                    showUpdateDialog(entity);
                    break;
                case 4:
                    // For what 4, the object "1" means the download has finished; any other value
                    // is parsed as a percentage and rounded, for example "42.6" shows 43%.
                    if (!(msg.obj.equals("1"))) {
                        int percent = Math.round(Float.parseFloat(msg.obj.toString()));
                        SVProgressHUD.getProgressBar(AboutUsActivity.this).setProgress(percent);
                        SVProgressHUD.showWithProgress(AboutUsActivity.this, getString(R.string.progress) + percent + "%");
                    } else {
                        updateDialog.dismiss();
                        SVProgressHUD.getProgressBar(AboutUsActivity.this).setProgress(0);
                        SVProgressHUD.dismiss(AboutUsActivity.this);
                        // The handler expects the download under this name in
                        // AppConstants.downloadPath, the same file name passed to the downloader
                        // in showUpdateDialog.
                        File file = new File(AppConstants.downloadPath, "Yxunite.apk");
                        if (!isSignedLikeThisApp(file)) {
                            file.delete();
                            ToastUtils.show("安装包校验失败");
                            break;
                        }
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri data = Uri.fromFile(file);
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                        AboutUsActivity.this.startActivity(intent);
                    }
                    break;
            }
        }
    };
    private OkHttpClient okHttpClient;

    /**
     * Returns true only when the archive can be read with signatures, names this app's package,
     * and carries a signature array equal, element by element and in order, to the installed
     * app's; a missing installed package also yields false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.about_us);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        currentVersion.setText("V" + ChatHelper.getVersion(this));
        okHttpClient = new OkHttpClient();

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareWithPermissionCheck(AboutUsActivity.this);
            }
        });
        rlVersionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual check passes true so the user is told when the app is already up to
                // date.
                checkVersion(true);
            }
        });
    }


    public void checkVersion(final boolean showToastIfNewest) {
        apiService.getVersion("1").subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleVersion((VersionEntivity) o);
            }

            public void handleVersion(VersionEntivity entity) {
                // The server version is parsed as an integer and compared with the local version
                // code, and equal counts as newest. Example: local 12 with server "13" shows the
                // dialog, while server "12" only toasts when asked.
                if (ChatHelper.getVersionCode(AboutUsActivity.this) < Integer.valueOf(entity.getAppVersion())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = entity;
                    handler.sendMessage(msg);
                } else {
                    if (showToastIfNewest)
                        ToastUtils.show(AboutUsActivity.this.getString(R.string.already_newest_edition));
                }
            }

            @Override
            protected void onApiError(ApiException ex) {
                // Failures are only logged; no toast is shown, even for a manual check.
                Log.i("info", "版本获取失败" + ex.getCode() + ex.getDisplayMessage());
            }
        });
    }

    private void showUpdateDialog(final VersionEntivity entity) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_version_updata, null);

        TextView cancel = (TextView) v.findViewById(R.id.update_cancel);
        TextView commit = (TextView) v.findViewById(R.id.update_commit);
        TextView tv = (TextView) v.findViewById(R.id.version);
        tv.setText(entity.getContent());
        // 0否1是
        cancel.setVisibility(entity.getIsUpdate().equals("1") ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                SVProgressHUD.showWithMaskType(AboutUsActivity.this, getString(R.string.progress) + "0%", SVProgressHUD.SVProgressHUDMaskType.Black);
                // The downloader reports to handler with what 4, which drives the progress display
                // and the final install step.
                DownloadUtils.downloadFileWithHandler(okHttpClient, entity.getUrl(), "Yxunite.apk", handler, AboutUsActivity.this);
            }
        });
        // When isUpdate is "1" the cancel button is hidden and the dialog cannot be dismissed by
        // back or outside taps, so the only way out is to download.
        updateDialog = new AlertDialog.Builder(this).setView(v).create();
        updateDialog.setCancelable(!entity.getIsUpdate().equals("1")); // 点击阴影部分是否消失
        updateDialog.show();
        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        // The width is set to 85% of the display width after show, for example 918 pixels on a
        // 1080-pixel-wide screen.
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        updateDialog.getWindow().setAttributes(params);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
