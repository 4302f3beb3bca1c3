/*
 * Holder variant whose body is a link preview: it fills a ViewStub with a URL-body layout and
 * keeps its container, image and text views for binding.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;

public class URLViewHolder extends CircleViewHolder {
    public LinearLayout bodyLayout;
    public ImageView imageView;
    public TextView contentText;

    /**
     * A null stub throws. The image and text fields are set only when the urlBody container is
     * found, so otherwise all three stay null together.
     */
    @Override
    public void inflateViewStub(int type, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_urlbody);
        View vheadLayout = viewStub.inflate();
        LinearLayout urlLayout = vheadLayout.findViewById(R.id.urlBody);
        if (urlLayout != null) {
            bodyLayout = urlLayout;
            imageView=vheadLayout.findViewById(R.id.urlImageIv);
            contentText=vheadLayout.findViewById(R.id.urlContentTv);
        }
    }

    protected URLViewHolder() {
        super(null, 0);
    }
}
