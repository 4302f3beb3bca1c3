/*
 * Process-wide static slots for the call's WebRTC factory, peer connection, socket, SDP helper and
 * current activity; any code may read or replace them.
 */
package com.my.easy.kaka.callmain;

import android.app.Activity;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

public class CallHolder {
    public static PeerConnectionFactory peerConnectionFactory;
    public static PeerConnection peerConnection;
    public static io.socket.client.Socket socketClient;
    /**
     * Created once when the class loads, unlike the other slots, which stay null until assigned.
     */
    public static WebRtcHelper helper = new WebRtcHelper();
    public static Activity currentActivity;
	
}
