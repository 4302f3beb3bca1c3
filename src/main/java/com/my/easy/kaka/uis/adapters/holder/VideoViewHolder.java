/*
 * Holder variant that fills a ViewStub with a video-body layout and keeps its CircleVideoView for
 * binding.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.CircleVideoView;

public class VideoViewHolder extends CircleViewHolder {
    public CircleVideoView videoView;

    /**
     * A stub can be inflated only once. The local variable shadows the field, which is why the
     * assignment uses this., and the field stays null if the layout lacks videoView.
     */
    @Override
    public void inflateViewStub(int type, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        View vvideo = viewStub.inflate();
        CircleVideoView videoView = vvideo.findViewById(R.id.videoView);
        if (videoView != null) {
            this.videoView = videoView;
        }
    }

    protected VideoViewHolder() {
        super(null, 0);
    }
}
