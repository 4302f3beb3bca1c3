/*
 * Shows a notice page in a WebView, loaded from App.apiBaseUrl + "admin/showNotice?id=" plus the
 * id from the launching intent, with the intent's title in the header. initView sets up the
 * WebView and its client. The client's onPageFinished stops and hides the loading animation that
 * initView started. The toolbar's right icon opens a popup whose only visible item shares that
 * same URL as plain text. The back key steps through the WebView's history before leaving the
 * screen, and resume, pause and destroy are passed on to the WebView.
 */
package com.my.easy.kaka.uis.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.view.GraidentTextView;
import com.my.easy.kaka.view.MyWebView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;

public class NewsDetailActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.isloading)
    GraidentTextView tvLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Taken from the "id" intent extra and used both in the loaded URL and in the shared text, so
     * both refer to the same page.
     */
    private String id;
    /**
     * Created in initMorePopup and shown from the right icon's click listener, which can only fire
     * after initMorePopup has returned, so the field is set by then.
     */
    private PopupWindow popupWindow;

    @OnClick({R.id.pre_v_back})
    public void onViewClicked() {

    }

    /**
     * Starts at 0 and is raised to 1 by the first onPageFinished; the check there keeps it from
     * going past 1.
     */
    int tag = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        right.setImageResource(R.mipmap.more_max);
        right.setVisibility(View.VISIBLE);
        // A missing extra leaves id null, and string concatenation then puts the text "null" into
        // the URL.
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        initMorePopup();
        tvTitle.setText(title);
        // The animation runs until onPageFinished stops and hides it; nothing shows it again, so
        // later navigations inside the page load without it.
        tvLoading.setVisibility(View.VISIBLE);
        tvLoading.start();
        WebSettings settings = webview.getSettings();
        // This layer type is replaced by the hardware layer set further down, which is the one in
        // effect when initView returns.
        webview.setLayerType(View.LAYER_TYPE_NONE, null);
        // 设置可以使用js
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its viewport width and
        // then zooms out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);

        // Pinch zoom stays available even though the next call hides the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);
        //隐藏缩放控件
        settings.setDisplayZoomControls(false);

        // The later setCacheMode(LOAD_NO_CACHE) call replaces this value, so pages are fetched
        // from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 100 sets the starting scale to 100 percent.
        webview.setInitialScale(100);
        // The same URL string is rebuilt in the share handler in initMorePopup; a change to the
        // path here has to be made there too, or shared links will differ from what is displayed.
        webview.loadUrl(App.apiBaseUrl + "admin/showNotice?id=" + id);
        // Downloads started by the page are only logged; no file is fetched and the user sees
        // nothing.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("NewsDetailActivity", "onDownloadStart: "+"开始下载");
            }
        });
        // Handles navigation, load progress and certificate errors, using the tag and tvLoading
        // fields of this activity.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeping links inside this WebView builds its back stack, which onKeyDown uses to
                // step back through pages.
                view.loadUrl(url); // 使用当前webView处理跳转
                return true;// true表示此事件在此处被处理，不需要再广播
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (tag == 1) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // tag changes only on the first completed load, while every completed load still
                // hides the loading view below.
                if (tag == 0) {
                    tag++;
                }
                tvLoading.stop();
                tvLoading.setVisibility(View.GONE);


            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load waits for the user's answer: the positive button calls handler.proceed
                // and loading continues, while the negative button or the back key calls
                // handler.cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(getString(R.string.str_ssl_error));
                builder.setPositiveButton(getString(R.string.continuation),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.cancel();
                            }
                        });
                // Only the release of the back key is handled, cancelling the request and closing
                // the dialog; other keys return false and get the default handling.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }
    /**
     * Builds the drop-down menu and sets the right icon to show it; initView calls this before
     * loading the page, so the popup exists before the icon can be tapped.
     */
    public void initMorePopup() {
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                // Anchored below the right icon, shifted by -100 horizontally and 12 vertically
                // after each value goes through ScreenUtils.dpToPx.
                popupWindow.showAsDropDown(right, -ScreenUtils.dpToPx(
                        100.0F),
                        ScreenUtils.dpToPx(12.0F));
            }
        });


        View view = getLayoutInflater().inflate(R.layout.main_pup_layout, null);
        // Width comes from dpToPx(140), height wraps the content, and the last argument makes the
        // popup focusable so it gets touch and back events while shown.
        popupWindow = new PopupWindow(view, ScreenUtils.dpToPx(
                140.0F), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Outside touches dismiss the popup; a background drawable is set, transparent here,
        // because on some platform versions outside-touch dismissal only works when one is
        // present.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));   // 设置背景透明

        TextView addContactView = (TextView) view.findViewById(R.id.tb_addcontact);
        TextView shareView = (TextView) view.findViewById(R.id.tb_share);
        TextView createGroupView = (TextView) view.findViewById(R.id.tb_creatgroup);
        TextView groupView = (TextView) view.findViewById(R.id.tb_group);
        TextView scanView = (TextView) view.findViewById(R.id.tb_saoyisao);

        // main_pup_layout holds five entries, and only the share entry stays visible here.
        addContactView.setVisibility(View.GONE);
        createGroupView.setVisibility(View.GONE);
        groupView.setVisibility(View.GONE);
        scanView.setVisibility(View.GONE);
        shareView.setVisibility(View.VISIBLE);

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The menu is dismissed before the chooser opens over it; a plain-text ACTION_SEND
                // through a chooser lets the user pick any app that accepts text.
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, App.apiBaseUrl + "admin/showNotice?id=" + id);
                startActivity(Intent.createChooser(intent, "分享"));

            }
        });


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With page history, a back press steps back one page and is consumed; with none, it falls
        // through to the default handling, which leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {

            webview.goBack();// 返回前一个页面
            return true;

        }

        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Passing resume and pause on lets the WebView resume and pause its own processing
        // together with the activity.
        webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is then set to null so the
        // destroyed WebView can no longer be reached through it.
        webview.removeAllViews();
        webview.destroy();
        webview = null;
    }

    @Override
    protected String getTitleText() {
        return "新闻详情";
    }
}
