package com.yuyh.library.uis.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.CommontLoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views, shows the title and calls initView;
 * opens other screens and shows a loading box.
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity implements View.OnClickListener {

    private CommontLoadingDialog loadingDialog;
    private BasePopupView loadingPopup;

    public abstract int getLayoutId();

    /** The screen's title, or null for none. */
    protected String getTitleText() {
        return null;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (getTitleText() != null) {
            setTitle(getTitleText());
        }
        initView(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    public void openPage(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openPageWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Opens cls with bundle, and closes this screen when finish is true. */
    public void openPageWithBundleAndFlag(Class<?> cls, Bundle bundle, boolean finish) {
        openPageWithBundle(cls, bundle);
        if (finish) {
            finish();
        }
    }

    public void openPageForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void openPageForResultWithBundle(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /** Shows the loading box with msg (none for null or ""). */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new CommontLoadingDialog(this);
            loadingPopup = new XPopup.Builder(this).asCustom(loadingDialog);
        }
        loadingDialog.setTextMsg(msg);
        loadingPopup.show();
    }

    public void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }
}
