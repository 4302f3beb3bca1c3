/*
 * SDP observer type; CallHolder keeps one shared instance of it.
 */
package com.my.easy.kaka.callmain;

import org.webrtc.SdpObserver;

public class WebRtcHelper implements SdpObserver {

}
