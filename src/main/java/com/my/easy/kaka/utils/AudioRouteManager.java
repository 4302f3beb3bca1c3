/*
 * Keeps one shared instance that puts the system AudioManager into a call-style mode and switches
 * sound output between the loudspeaker and the earpiece. init must run before setEarpieceMode or
 * setSpeakerMode, because it is what fetches the AudioManager they use. init also turns the
 * loudspeaker on, which matches the starting value of the route field.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频 路由管理器 切换 听筒模式 和 扬声器模式
 */
public class AudioRouteManager {

    public static final int SPEAKER_MODE = 0;
    public static final int EARPIECE_MODE = 2;

    /**
     * Holds the last route chosen through this class; it is not read back from the system, so
     * getAudioRoute does not see speakerphone changes made elsewhere.
     */
    private int audioRoute = SPEAKER_MODE;
    private AudioManager audioManager;
    private Context context;
    private static AudioRouteManager instance;

    public static AudioRouteManager getInstance() {
        if (instance == null) {
            synchronized (AudioRouteManager.class) {
                instance = new AudioRouteManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        configureAudio();
    }

    private void configureAudio() {
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int apiVersion = Build.VERSION.SDK_INT;
        // Devices below HONEYCOMB get in-call mode; later ones get the communication mode used for
        // voice-over-IP calls.
        if (apiVersion < Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.setSpeakerphoneOn(true);
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    public void setEarpieceMode() {
        audioRoute = EARPIECE_MODE;
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Sets the music stream to its maximum volume, with flags 0 so no volume panel or
            // sound is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
    }

    public void setSpeakerMode() {
        audioRoute = SPEAKER_MODE;
        audioManager.setSpeakerphoneOn(true);
    }
}
