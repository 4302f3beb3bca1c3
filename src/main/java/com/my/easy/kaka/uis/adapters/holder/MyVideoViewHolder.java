/*
 * Holder variant that fills a ViewStub with a video-body layout and keeps its image view for
 * binding.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.my.easy.kaka.R;

public class MyVideoViewHolder extends CircleViewHolder {
    public ImageView iv_video;

    public MyVideoViewHolder(View view) {
        super(view, 3);
    }

    /**
     * Expects a non-null stub, and a stub can be inflated only once. iv_video stays null if the
     * layout has no iv_video.
     */
    @Override
    public void inflateViewStub(int type, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_videobody2);
        View vvideo = viewStub.inflate();
        ImageView ivVideo = vvideo.findViewById(R.id.iv_video);
        if (ivVideo != null) {
            iv_video = ivVideo;
        }
    }
}
