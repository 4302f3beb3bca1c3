/*
 * Peer connection observer that only stores the MediaStreamListener it is given; nothing here
 * reads it.
 */
package com.my.easy.kaka.callmain;

import org.webrtc.PeerConnection;

public class PeerConnectionObserver implements PeerConnection.Observer {
	
	@SuppressWarnings("unused")
	private MediaStreamListener listener;

	public PeerConnectionObserver(MediaStreamListener listener) {
		this.listener = listener;
	}

}
