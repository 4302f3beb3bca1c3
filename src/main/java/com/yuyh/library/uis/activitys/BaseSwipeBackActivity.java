package com.yuyh.library.uis.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yuyh.library.R;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.CommontLoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views, shows the title in the title bar
 * (pre_tv_title; pre_v_back closes the screen) and calls initView; opens other screens and shows a
 * loading box.
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity implements View.OnClickListener {

    private CommontLoadingDialog loadingDialog;
    protected Context context;
    protected Activity activity;
    /** The title bar's text (pre_tv_title), when the layout has one. */
    public TextView tvTitle;
    private BasePopupView loadingPopup;

    public abstract int getLayoutId();

    /** The screen's title, or null for none. */
    protected String getTitleText() {
        return null;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** The hint of the search box (search_edit), or null to keep the layout's. */
    protected String getSearchHint() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        // Set before the bindings, so a screen's own @OnClick on pre_v_back takes its place.
        View back = findViewById(R.id.pre_v_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        ButterKnife.bind(this);
        tvTitle = (TextView) findViewById(com.yuyh.library.R.id.pre_tv_title);
        if (tvTitle != null && getTitleText() != null) {
            tvTitle.setText(getTitleText());
        }
        View search = findViewById(com.yuyh.library.R.id.search_edit);
        if (getSearchHint() != null && search instanceof TextView) {
            ((TextView) search).setHint(getSearchHint());
        }
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    /** pre_v_back closes the screen. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pre_v_back) {
            finish();
        }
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

    /** Colours the status bar with the colour resource colorRes. */
    protected void applyThemeColor(android.app.Activity activity, int colorRes) {
        com.jaeger.library.StatusBarUtil.setColor(activity, activity.getResources().getColor(colorRes), 0);
    }
}
