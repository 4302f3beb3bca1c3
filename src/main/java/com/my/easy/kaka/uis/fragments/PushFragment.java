/*
 * Shows a local camera preview through WebRTC. onCreateView binds the views and calls initRtc,
 * which sets up the WebRTC globals, ICE servers, offer constraints and video parameters through
 * CallSetup. It then creates a factory and peer connection kept in static App fields, prepares a
 * GL renderer, and asks CallSetup to build the local stream with this fragment as listener. When
 * onStream delivers the stream, its first video track is attached to the renderer and any
 * StreamCallback is told. onPause releases the connection and capturer, onResume restarts a
 * stopped video source, and onDestroyView disposes the renderer GUI and factory.
 */
package com.my.easy.kaka.uis.fragments;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.callmain.CallConfig;
import com.my.easy.kaka.callmain.CallSetup;
import com.my.easy.kaka.callmain.MediaStreamListener;
import com.my.easy.kaka.callmain.PeerConnectionObserver;
import com.my.easy.kaka.callmain.WebRtcHelper;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;

public class PushFragment extends Fragment implements MediaStreamListener {

    @BindView(R.id.myVideo)
    public GLSurfaceView myVideoView;
    @BindView(R.id.tb_switch)
    ImageView tbSwitch;
    public VideoRenderer.Callbacks renderer;

    private LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();

    /**
     * The renderer rectangle in VideoRendererGui is given in percent, so 0,0 to 100,100 makes the
     * preview fill the whole GLSurfaceView.
     */
    private int renderSize = 100;
    public CallConfig windowHelper;
    /**
     * Set in onPause only when a video source existed, and cleared once onResume has restarted it,
     * so each pause gives at most one restart.
     */
    private boolean needsRestart = false;
    private MediaConstraints mediaConstraints;
    private VideoSource videoSource;
    Unbinder unbinder;
    private StreamCallback streamCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the GL render thread that onPause stopped; the EGL context survives because
        // initRtc enables preserving it on pause.
        myVideoView.onResume();
        if (videoSource != null && needsRestart) {
            videoSource.restart();
            needsRestart = false;
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        //释放WebRtc资源
        myVideoView.onPause();
        // The shared connection is disposed and then nulled; onResume does not build a new one,
        // which happens only when initRtc runs again from onCreateView.
        if (App.peerConnection != null) {
            App.peerConnection.dispose();
        }
        CallSetup.disposeCapturer();
        if (App.peerConnection != null) {
            App.peerConnection = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource.stop();
            needsRestart = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_push_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Any setup failure is printed and swallowed, so the view is still returned; renderer and
        // windowHelper may then stay null for later callbacks.
        try {
            initRtc(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
        App.inCall = false;
        try {
            // remove() takes only the head entry and throws on an empty list. Any exception in
            // this block is caught below, which also skips the later dispose and unregister steps.
            if (iceServers != null) {
                iceServers.remove();
            }
            VideoRendererGui.dispose();
            App.peerConnectionFactory.dispose();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // cleanup failures are ignored
        }
    }

    public void initRtc(View view) throws Exception {
        // The arguments are the context followed by flags to set up audio, video and hardware
        // video acceleration. The result is only logged, and setup carries on either way.
        if (PeerConnectionFactory.initializeAndroidGlobals(
                getActivity(), true, true, true
        )) {
           Log.i("info","webrtc初始化成功");
        } else {
            Log.i("info","webrtc初始化失败");
        }
        // The shared observer is replaced on every initRtc, before the new peer connection is
        // created.
        App.peerObserver = new WebRtcHelper();
        //创建IceServer
        iceServers = CallSetup.createIceServers();
        //创建媒体流限制
        mediaConstraints = CallSetup.createOfferConstraints();
        //创建WindowManager帮助类
        windowHelper = CallSetup.buildVideoParams(getActivity().getWindow());
        //创建PeerConnectionFactory
        App.peerConnectionFactory = new PeerConnectionFactory();
        //建立
        App.peerConnection = App.peerConnectionFactory.createPeerConnection(
                iceServers, mediaConstraints, new PeerConnectionObserver(this)
        );

        //设置视频捕捉通道
        myVideoView = (GLSurfaceView) view.findViewById(R.id.myVideo);
        // Keeps the EGL context across onPause so the renderer created below remains usable after
        // onResume.
        myVideoView.setPreserveEGLContextOnPause(true);
        myVideoView.setKeepScreenOn(true);
        // The Runnable fires once the GL surface is ready; nothing extra is needed here, so it is
        // empty.
        VideoRendererGui.setView(myVideoView, new Runnable() {
            @Override
            public void run() {

            }
        });
        // Creates a renderer covering the full view, cropping to keep the aspect ratio, with
        // mirroring off.
        renderer = VideoRendererGui.create(
                0, 0, renderSize, renderSize,
                RendererCommon.ScalingType.SCALE_ASPECT_FILL, false
        );
        //创建本地流
        CallSetup.createLocalStream(this, windowHelper, videoSource, CallSetup.frontCameraId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStream(MediaStream stream) {
        // Expects videoTracks to hold at least one entry; an empty list throws here.
        stream.videoTracks.get(0).addRenderer(new VideoRenderer(renderer));
        // Reapplies the same full-view, aspect-fill layout after the track has been attached.
        VideoRendererGui.update(renderer, 0, 0, renderSize, renderSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        // The callback is optional; without one, the stream is only shown locally.
        if (streamCallback != null) {
            streamCallback.onStreamReady(stream);
        }
    }
    // 回调
    public interface StreamCallback {
        void onStreamReady(MediaStream stream);
    }

    /**
     * Invoked through the binding's debounced click listener on tb_switch; it currently does
     * nothing.
     */
    @OnClick(R.id.tb_switch)
    public void onViewClicked() {
    }
}
