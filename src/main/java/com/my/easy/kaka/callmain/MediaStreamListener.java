/*
 * Callback contract that hands a WebRTC MediaStream to its implementer.
 */
package com.my.easy.kaka.callmain;

import org.webrtc.MediaStream;

public interface MediaStreamListener {

	public void onStream(MediaStream stream);
}
