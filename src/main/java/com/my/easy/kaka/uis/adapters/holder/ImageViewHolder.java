/*
 * Holder for rows whose body is a multi-image view: it fills the parent class's stub with
 * viewstub_imgbody and keeps the MultiImageView, which stays null if multiImagView is missing.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.MultiImageView;

public class ImageViewHolder extends CircleViewHolder{

    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView,2);

    }

    @Override
    public void inflateContent(int viewType, ViewStub viewStub) {
        // A null stub fails right away with IllegalArgumentException instead of failing later with
        // a NullPointerException.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View view = viewStub.inflate();
        MultiImageView multiImageView=view.findViewById(R.id.multiImagView);
        if (multiImageView!=null){this.multiImageView=multiImageView;}
    }
}
