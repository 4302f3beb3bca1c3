/*
 * Shows the page from the "payUrl" extra in a LoadingWebView, with a thin progress bar and a title
 * chosen by the "type" extra. initView configures the WebView and attaches the progress bar. Its
 * chrome client tracks progress and, for type "1", copies the page title into the header. Its
 * WebView client keeps http and https links inside the view and hands other schemes to an
 * ACTION_VIEW intent. The "more" button opens a bottom sheet to refresh the page or open payUrl
 * externally; types "2" and "3" set fixed titles and hide that button.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.LoadingWebView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class RechargeWebViewActivity extends BaseSwipeBackActivity {

    @BindView(R.id.webview)
    LoadingWebView webview;
    @BindView(R.id.pre_tv_title)
    TextView pre_tv_title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;

    private String defaultTitle = "";
    /**
     * Created in initView and then updated by onProgressChanged.
     */
    private ProgressBar mProgressBar;
    /**
     * Kept in a field because the bottom sheet's open-externally option reuses it after initView.
     */
    private String payUrl;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle bundle) {
        payUrl = getIntent().getStringExtra("payUrl");
        // Compared with equals against literals, so a missing extra (null) gets neither a fixed
        // title nor page-title updates.
        final String type = getIntent().getStringExtra("type"); // 1：使用网页标题，2：KAKA协议，3：充值
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(true); // 支持缩放
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.loadPage(payUrl);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.mipmap.icon_gengduo);
        // The more icon is shown by default; types "2" and "3" hide it at the end of initView.
        ll_right.setOnClickListener(view -> onMoreClick(view));

        // A horizontal bar 3 pixels high, placed at the top-left with AbsoluteLayout params, is
        // added inside the WebView so it overlays the page.
        mProgressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0));
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.wiget_webview_loading));
        webview.addView(mProgressBar);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it and sets the progress, so a
                // reload brings it back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "404" are skipped so an error page's title does not replace
                // the header; only type "1" uses page titles at all.
                if (title != null && !title.contains("404") && "1".equals(type)) {
                    pre_tv_title.setText(title);
                }
            }

        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false, leaving it to the WebView's own handling.
                if (url == null) return false;
                try {
                    // Example: a mailto: link goes out through ACTION_VIEW, while an https link
                    // falls through and loads in this view.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If no app handles the scheme, startActivity throws; the error is swallowed,
                    // and returning true keeps the WebView from trying the URL.
                    return true;
                }
                // http and https links load in this same WebView rather than in an external
                // browser.
                view.loadUrl(url);
                return true;
            }
        });

        // Runs after the clients are set and overrides the header for the fixed-title types.
        if ("2".equals(type)) {
            pre_tv_title.setText(getString(R.string.kaka_agreement));
            right.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            pre_tv_title.setText(getString(R.string.recharge));
            right.setVisibility(View.GONE);
        }
    }

    private void onMoreClick(View view) {
        showShareDialog(this);
    }

    /**
     * Reuses a share/copy bottom-sheet layout, relabeling two options as refresh and
     * open-in-browser with matching icons. tv_share gets a new label but no click listener.
     */
    private void showShareDialog(RechargeWebViewActivity activity) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_bottom_share_copy, null);
        TextView tv_share_kaka = contentView.findViewById(R.id.tv_share_kaka);
        TextView tv_copy_link = contentView.findViewById(R.id.tv_copy_link);
        TextView tv_share = contentView.findViewById(R.id.tv_share);

        tv_copy_link.setText(getString(R.string.str_webview_refresh));
        tv_share_kaka.setText(getString(R.string.str_webview_skip));
        tv_share.setText(getString(R.string.str_more_do));

        tv_copy_link.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_web_refresh), null, null);
        tv_share_kaka.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_web_link), null, null);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        // One listener serves all three options; onShareOptionClick dispatches by view id.
        View.OnClickListener listener = view -> onShareOptionClick(dialog, view);
        tv_share_kaka.setOnClickListener(listener);
        tv_copy_link.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);

        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Each handled option dismisses the sheet first; other ids are ignored.
     */
    private void onShareOptionClick(BottomSheetDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_copy_link:
                dialog.dismiss();
                // tv_copy_link carries the refresh label, so it reloads the current page.
                webview.reload();
                break;
            case R.id.tv_share_kaka:
                dialog.dismiss();
                // Opens the original payUrl, not the page currently shown, in an external app; a
                // null or empty URL is skipped.
                if (!TextUtils.isEmpty(payUrl)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(payUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

}
