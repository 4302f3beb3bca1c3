/*
 * Static helpers that set up a WebRTC call on the factory and peer connection held statically in
 * App. They build the ICE server list, the offer constraints, a CallConfig sized to the screen,
 * and local audio or audio-plus-video streams. createLocalStream creates the camera capturer and
 * keeps it in the shared videoCapturer field, so it must run before startCapture or
 * disposeCapturer. Each stream builder attaches its stream to App.peerConnection and hands it to
 * the listener.
 */
package com.my.easy.kaka.callmain;

import android.graphics.Point;
import android.util.Log;
import android.view.Window;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.utils.ReflectUtils;

import java.util.LinkedList;

import org.webrtc.AudioSource;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoSource;
import org.webrtc.VideoCapturerAndroid;

/**
 * 描述:通话相关设置（音视频编码、宽高、编解码、ICE 设置等
 *
 */
public class CallSetup {


    /**
     * Written only by createLocalStream when its video branch runs; it stays null otherwise, and
     * startCapture would then throw a NullPointerException.
     */
    private static VideoCapturerAndroid videoCapturer;
    public static int backCameraId = 1;
    /**
     * Not assigned in this class, so it holds 0 unless set elsewhere; createLocalStream picks the
     * front device when its rotationDegree argument equals it, e.g. 0 selects front and 1 selects
     * back.
     */
    public static int frontCameraId;

    /**
     * 创建 WRCT 链接相关的 ICE 服务
     */
    public static LinkedList<PeerConnection.IceServer> createIceServers() {
        // The credentialed TURN entry is added first and the STUN entry second, so the list order
        // is TURN then STUN.
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
        PeerConnection.IceServer turnServer;
        PeerConnection.IceServer turnUdpServer;
        turnServer = new PeerConnection.IceServer("turn:voip.example:3478","TURN_USERNAME","TURN_PASSWORD");
        turnUdpServer = new PeerConnection.IceServer("stun:voip.example:3478");
        iceServers.add(turnServer);
        iceServers.add(turnUdpServer);
        return iceServers;
    }

    public static MediaConstraints createOfferConstraints() {
        // Both receive flags are mandatory, so the offer asks for audio and video even when the
        // local stream has no video track; DTLS-SRTP key agreement is only optional.
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

        return constraints;

    }

    public static CallConfig buildVideoParams(Window window) {
        Point screenSize = new Point();
        // The display size in pixels becomes the config's width and height; all other arguments
        // are fixed, including VP9 as video codec and opus as audio codec.
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);
        CallConfig params = new CallConfig(
                true,
                false,
                screenSize.x,
                screenSize.y,
                12,
                1,
                "VP9",
                true,
                1,
                "opus",
                true );
        return params;
    }

    public static void createAudioOnlyStream(MediaStreamListener listener,
                                             CallConfig params, AudioSource localAudioSource) {
        // Builds one stream with a single audio track from a new source with empty constraints,
        // attaches it to the peer connection and passes it to the listener.
        MediaStream lMS = App.peerConnectionFactory.createLocalMediaStream("ARDAMS");
        localAudioSource = App.peerConnectionFactory.createAudioSource(new MediaConstraints());

        lMS.addTrack(App.peerConnectionFactory.createAudioTrack("ARDAMSa0", localAudioSource));
        App.peerConnection.addStream(lMS);
        listener.onStream(lMS);
    }

    public static void createLocalStream(MediaStreamListener listener, CallConfig config, VideoSource videoSource, int rotationDegree) {
        MediaStream lMS = App.peerConnectionFactory.createLocalMediaStream("ARDAMS");

        // The video track is created only when config.audioEnabled is true; otherwise the stream
        // carries just the audio track added below.
        if (config.audioEnabled) {
            MediaConstraints videoConstraints = new MediaConstraints();
            // Caps capture height and width at the config values, which buildVideoParams takes
            // from the screen size.
            videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                    "maxHeight", Integer.toString(config.videoHeight)));
            videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", Integer.toString(config.videoWidth)));
            // Max and min frame rate both come from videoFps, fixing the capture rate, e.g.
            // videoFps 12 gives 12 for both.
            videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxFrameRate", Integer
                    .toString(config.videoFps)));
            videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minFrameRate", Integer
                    .toString(config.videoFps)));
            // front or back camera, chosen by the given camera id
            videoCapturer = VideoCapturerAndroid.create(rotationDegree==frontCameraId? org.webrtc.CameraEnumerationAndroid.getNameOfFrontFacingDevice()  : org.webrtc.CameraEnumerationAndroid.getNameOfBackFacingDevice());
            VideoSource videoSource2 = App.peerConnectionFactory.createVideoSource(videoCapturer, videoConstraints);
            lMS.addTrack(App.peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource2));
        }

        AudioSource audioSource;

        // Audio is added on every call, so even without video the stream holds one audio track.
        MediaConstraints audioConstraints = new MediaConstraints();
        audioSource = App.peerConnectionFactory.createAudioSource(audioConstraints);

        lMS.addTrack(App.peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource));

        App.peerConnection.addStream(lMS);
        listener.onStream(lMS);
    }

    public static void startCapture(){
        // Asks the capturer to switch cameras; both callbacks are empty, so neither success nor
        // failure reaches the caller.
        videoCapturer.switchCamera(new VideoCapturerAndroid.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchError(String errorDescription) {

            }

            @Override
            public void onCameraSwitchDone(boolean canDraw) {

            }
        });
    }

    public static void disposeCapturer(){
        // Any exception from the reflective call is caught and logged at info level, so it does
        // not reach the caller.
        try {
            // stopCapture is invoked by name via reflection
            ReflectUtils.invokeNoArgs(videoCapturer, "stopCapture");
        } catch (Exception e) {
            Log.i("info","disposd: e:", e);
        }
    }
    
    public static void createOffer(WebRtcHelper helper, MediaConstraints sdpConstraint){
    	Log.i("info","createOffer======"+helper+"=="+sdpConstraint);
    	// The offer is delivered to the helper's SDP observer callbacks, not returned here.
    	App.peerConnection.createOffer(helper, sdpConstraint);
    }
    
  
}
