/*
 * Shows the other side's video. The inflated layout's GLSurfaceView is handed to VideoRendererGui,
 * and one renderer covering the whole surface is created and exposed in the public videoRenderer
 * field. ButterKnife binds the view on create, and the unbinder releases it when the view is
 * destroyed.
 */
package com.my.easy.kaka.uis.fragments;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.easy.kaka.R;

import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;

/**
 * 对方视频（图像），通过GLSurfaceView和VideoRendererGui绘制，占满整个视图
 */
public class PlayFragment extends Fragment {
    @BindView(R.id.friendVideo)
    GLSurfaceView friendVideo;
    public VideoRenderer.Callbacks videoRenderer;
    Unbinder unbinder;
    /**
     * VideoRendererGui takes position and size as percentages, so 100 at origin 0,0 fills the
     * surface.
     */
    private int videoSize = 100;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videocall_pup, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must precede create, which needs the surface set first. The runnable passed here does
        // nothing.
        VideoRendererGui.setView(friendVideo, new Runnable() {
            @Override
            public void run() {
            }
        });

        videoRenderer = VideoRendererGui.create(
                0, 0, videoSize, videoSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
