/*
 * Shows the two sides of a video call in a small floating window and tears it down when the call
 * ends. onFloatReady registers for bus events and keeps the launch extras, then bindViews sets up
 * both GL surfaces, creates a renderer slot for each and schedules startRendering about 100 ms
 * later on the main thread. startRendering attaches the first video track of each stream from
 * VideoService. onFloatDestroyed detaches those renderers and frees the surfaces. A call message
 * of type 43 or 45 with content "0", "2" or "3" stops the service, and a click reopens
 * Maincallactivity2 with the kept extras.
 */
package com.my.easy.kaka.service;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.my.easy.kaka.R;
import com.my.easy.kaka.callmain.Maincallactivity2;
import com.my.easy.kaka.entities.ImMessage;
import com.yuyh.library.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoTrack;

/**
 * @Description 类的描述：   视频悬浮窗服务
 */
public class FloatVideoService extends FloatWindowService {
    private GLSurfaceView friendVideo, mySurfaceView; //对方的视频，自己的视频
    private Bundle extras;
    /**
     * Passed as width and height to VideoRendererGui, whose layout values are percentages, so 100
     * makes each renderer fill its whole view from the top-left corner.
     */
    private int rendererSize = 100;   //视频拉伸的比例
    /**
     * Both streams are read from VideoService's static fields in bindViews, and startRendering and
     * onFloatDestroyed use them.
     */
    private MediaStream localStream;
    private MediaStream remoteStream;
    /**
     * Slots made by VideoRendererGui.create; startRendering wraps them in the VideoRenderer fields
     * below, and onFloatDestroyed removes both.
     */
    private VideoRenderer.Callbacks friendRenderCallbacks;
    private VideoRenderer.Callbacks myRenderCallbacks;
    private VideoRenderer myRenderer;
    private VideoRenderer friendRenderer;

    @Override
    protected void onFloatReady(Intent intent, View float_layout) {
        // A second start of the running window is registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no intent, extras keeps whatever an earlier start stored, or stays null until
        // onFloatClicked creates a bundle.
        if (intent != null) {

            extras = intent.getExtras();

        }
        Logger.debug("视频界面+悬浮窗服务 bundle " + extras);
        bindViews(float_layout);
    }

    /**
     * Sets up both surfaces, creates their renderer slots and defers attaching the tracks, so the
     * two VideoRendererGui.setView calls come before any rendering.
     */
    private void bindViews(View view) {

        friendVideo = (GLSurfaceView) view.findViewById(R.id.friend_video);
        mySurfaceView = (GLSurfaceView) view.findViewById(R.id.my_video);
        //keepScreenOn 保持屏幕常亮

        friendVideo.setPreserveEGLContextOnPause(true);
        friendVideo.setKeepScreenOn(true);
        mySurfaceView.setPreserveEGLContextOnPause(true);
        mySurfaceView.setKeepScreenOn(true);
        // Z-ordering the own surface as a media overlay on top keeps the small self view drawn
        // above the friend's full surface.
        mySurfaceView.setZOrderMediaOverlay(true);
        mySurfaceView.setZOrderOnTop(true);

        // 初始化GLSurfaceView后续会放到渲染器里面

        VideoRendererGui.setView(friendVideo, new Runnable() {
            @Override
            public void run() {
                Logger.debug("视频界面+悬浮窗服务run:friendView");

            }
        });


        // Aspect-fill slot spanning the friend's view, with the trailing true asking for a
        // mirrored picture.
        friendRenderCallbacks = friendRenderCallbacks = VideoRendererGui.create(0, 0, rendererSize, rendererSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);

        VideoRendererGui.setView(mySurfaceView, new Runnable() {
            @Override
            public void run() {
                Logger.debug("视频界面+悬浮窗服务run:myVideo");


            }
        });

        myRenderCallbacks = myRenderCallbacks = VideoRendererGui.create(0, 0, rendererSize, rendererSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        // The streams are read only here, so a stream that VideoService sets later is not picked
        // up until bindViews runs again.
        localStream = VideoService.localStream;//本地视频流

        remoteStream = VideoService.remoteStream;//对方视频流
        // intervalRange(0, 2, 0, 100 ms) emits 0 at once and 1 after 100 ms, then completes, so
        // startRendering runs roughly 100 ms after binding.
        Observable.intervalRange(0, 2, 0, 100, TimeUnit.MILLISECONDS)

                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Turns the emitted 0 and 1 into a countdown of 2 and 1; onNext ignores
                        // both, so only completion matters.
                        return 2 - (Long) o;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long number) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // observeOn(mainThread) delivers completion on the UI thread, where the
                        // renderers are attached.
                        startRendering();
                    }
                });


    }

    private void startRendering() {

        // Without a remote stream neither renderer is created, and the removal calls in
        // onFloatDestroyed then throw and are caught there.
        if (remoteStream == null) {
            return;

        }
        myRenderer = new VideoRenderer(myRenderCallbacks);
        friendRenderer = new VideoRenderer(friendRenderCallbacks);
        // Only the first video track of each stream is rendered; an empty track list leaves that
        // view without a renderer but still applies the layout update.
        LinkedList<VideoTrack> localVideoTracks = localStream.videoTracks;
        if (localVideoTracks.size() != 0) {
            localVideoTracks.get(0).addRenderer(myRenderer);

        }
        VideoRendererGui.update(myRenderCallbacks, 0, 0, rendererSize, rendererSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        LinkedList<VideoTrack> remoteVideoTracks = remoteStream.videoTracks;
        if (remoteVideoTracks.size() != 0) {
            VideoTrack remoteVideoTrack = remoteVideoTracks.get(0);
            remoteVideoTrack.addRenderer(friendRenderer);
        }
        VideoRendererGui.update(friendRenderCallbacks, 0, 0, rendererSize, rendererSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);

    }


    @Override
    public void onFloatReleased() {

    }

    @Override
    public void onFloatClicked() {
        // Created here so the flag below can be set even when the service started without extras.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean("fromFloatVideo", true);//点击悬浮窗，只是告诉maincallactivity2 是从服务那边进入的
        launchActivity(Maincallactivity2.class, extras);

    }

    @Override
    public void onFloatDestroyed() {
        // Any exception in the removal steps, such as a null stream or an empty track list, is
        // logged and skips the rest of the try block, while the surfaces are still released and
        // VideoRendererGui disposed afterwards.
        EventBus.getDefault().unregister(this);
        try {

            //清空记录和释放记录
            localStream.videoTracks.get(0).removeRenderer(myRenderer);
            remoteStream.videoTracks.get(0).removeRenderer(friendRenderer);
            VideoRendererGui.remove(friendRenderCallbacks);
            VideoRendererGui.remove(myRenderCallbacks);
        } catch (Exception e) {
            Logger.debug("视频界面+悬浮窗服务onDestroySelf::" + e.toString());

        }
        if (friendVideo != null) {
            friendVideo.getHolder().getSurface().release();
        }

        if (mySurfaceView != null) {
            mySurfaceView.getHolder().getSurface().release();

        }
        VideoRendererGui.dispose();  //释放资源
    }

    @Override
    public int getLayoutId() {
        return R.layout.float_video_service_layout;
    }

    @Override
    public void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        if (layoutParams != null) {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Reacts only to message types 43 and 45; content "0", "2" or "3" stops the service, and any
     * other content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//UI线程
    public void getCallMessage(ImMessage imessage) {
        //接收消息
        if (imessage != null) {
            if (imessage.getMessageType() == 45
                    | imessage.getMessageType() == 43) {//视频通话消息
                Log.i("info", "imessage==aaaaa===" + imessage.toString());
                switch (imessage.getContent()) {
                    case "0":
                        stopSelf();
                        break;
                    case "1":
                        // "1" keeps the floating window open
                        break;
                    case "2":
                    case "3":
                        stopSelf();
                        break;
                }
            }
        }
    }
}
