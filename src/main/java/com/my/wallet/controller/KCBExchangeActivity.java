/*
 * Shows the KCB exchange rules screen. setupViews turns the header into a close-style bar whose
 * back area finishes the activity. initData stitches nine localized string resources into one HTML
 * document and renders it as styled, scrollable text. The two hooks share no state except
 * mContext, which initData assigns before using it.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity;

/**
 * KCB兑换说明
 */

public class KCBExchangeActivity extends BaseActivity {

    @BindView(R.id.iv_back)                   ImageView mIvBack;
    @BindView(R.id.pre_tv_title)              TextView  mPreTvTitle;
    @BindView(R.id.pre_v_back)                LinearLayout  mPreVBack;
    @BindView(R.id.tv_tips)                   TextView  mTvTips;
    @BindView(R.id.tv_about_kcb)              TextView  mTvAboutKcb;

    /**
     * Set in initData to this activity and used only there to fetch the rule strings.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kcb_exchange;
    }

    @Override
    protected void setupViews() {
        // Swaps the usual back arrow for the icon_off drawable, so the header reads as a close
        // button.
        mIvBack.setImageDrawable(getResources().getDrawable(R.mipmap.icon_off));
        mPreTvTitle.setText(R.string.kcb_exchange_regulation);
        mPreVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KCBExchangeActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        mContext = this;
        // Messages 1, 2 and 4 become headings and 3 a paragraph. Messages 5 through 9 form one
        // paragraph with a br between each, so a new rule line needs its own resource plus a
        // matching br.
        String html = "<html><head><title></title></head><body><h5>" +
                mContext.getString(R.string.kcb_exchange_regulation_msg_1)
                + "</h5>"
                + "<br>"
                + "<h6>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_2)
                + "</h6>"
                + "<p><font>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_3)
                + "</font></p>"
                + "<h6>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_4)
                + "</h6>"
                + "<p style='padding-top:2px;'><font>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_5)
                + "<br>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_6)
                + "<br>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_7)
                + "<br>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_8)
                + "<br>"
                + mContext.getString(R.string.kcb_exchange_regulation_msg_9)
                + "</font></p></body></html>";
        // Without a movement method the TextView would clip long rule text instead of letting it
        // scroll.
        mTvAboutKcb.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Html.fromHtml turns the markup into styled spans, so the tags built above never appear
        // as literal text.
        mTvAboutKcb.setText(Html.fromHtml(html));
    }
}
