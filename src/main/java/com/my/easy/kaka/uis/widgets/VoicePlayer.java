package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One shared MediaPlayer for voice messages: a new play stops the one before.
 * currentSource is kept so that the proximity switch can replay it on another route.
 */
public class VoicePlayer {
    public static boolean isPlaying;
    public static String currentSource;
    private static MediaPlayer player;

    public static void play(Context context, String source, MediaPlayer.OnCompletionListener listener, int streamType) {
        release();
        currentSource = source;
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(streamType);
            player.setDataSource(source);
            player.setOnCompletionListener(listener);
            player.prepare();
            player.start();
            isPlaying = true;
        } catch (Exception e) {
            isPlaying = false;
            if (listener != null) {
                listener.onCompletion(player);
            }
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        isPlaying = false;
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        isPlaying = false;
    }
}
