/*
 * Moves voice playback between loudspeaker and earpiece from proximity sensor readings. register
 * fetches AudioManager and SensorManager and attaches sensorListener to the default proximity
 * sensor. Each reading is classed as away (at or beyond the sensor's maximum range) or near, then
 * handed to switchOutput and to the optional ProximityListener. switchOutput acts only while
 * VoicePlayer.isPlaying: it pauses playback, changes the audio mode and speakerphone, and plays
 * VoicePlayer.currentSource again on a stream matching the route. It uses audioManager, so
 * register must come first.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.uis.widgets.VoicePlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现播放过程中，感应靠近耳朵，切换为听筒，远离切扬声器
 */
public class ProximitySpeakerSwitch {
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private AudioManager audioManager;
    private Context context;


    public interface ProximityListener {
        void onProximityChanged(boolean away);
    }

    private ProximityListener listener;

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Proximity sensors often report only near or their maximum range, so the comparison
            // splits the two states; e.g. with a maximum range of 5, a reading of 5 is away and 0
            // is near.
            if (event.values[0] >= proximitySensor.getMaximumRange()) {
                switchOutput(true);
                if (listener != null) {
                    listener.onProximityChanged(true);
                }
            } else {
                switchOutput(false);
                if (listener != null) {
                    listener.onProximityChanged(false);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public ProximitySpeakerSwitch(Context context) {
        this.context = context;
    }

    public void register() {
        // System services come from App.getInstance(); the constructor context is only used for
        // playback.
        audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            if (sensorListener != null) {
                // getDefaultSensor returns null on devices without a proximity sensor.
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            if (sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        }
    }

    public void switchOutput(boolean away) {
        if (away) {
            // With nothing playing a sensor change does nothing; otherwise the player is paused
            // and started again after the route changes.
            if(VoicePlayer.isPlaying){
                VoicePlayer.pause();
                Log.i("info","===切换到免提===");
                // Normal mode with speakerphone on sends the music stream to the loudspeaker.
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                VoicePlayer.play(context, VoicePlayer.currentSource, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clearing isPlaying makes later sensor changes do nothing, and "11102" is
                        // posted on the default EventBus when playback completes.
                        VoicePlayer.isPlaying =  false;
                        EventBus.getDefault().post("11102");
                    }
                },AudioManager.STREAM_MUSIC);

            }
        }else {
            if(VoicePlayer.isPlaying){
                Log.i("info","===切换到听筒===");
                VoicePlayer.pause();
                // Speakerphone off plus a communication or in-call mode routes audio to the
                // earpiece; the stream type follows the mode chosen below.
                audioManager.setSpeakerphoneOn(false);
                int types = AudioManager.STREAM_MUSIC;
                // API 21+ uses communication mode with STREAM_MUSIC; older versions use in-call
                // mode with STREAM_VOICE_CALL.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }else {
                    types = AudioManager.STREAM_VOICE_CALL;
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
                Log.i("info","types=="+types);
                VoicePlayer.play(context, VoicePlayer.currentSource, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        VoicePlayer.isPlaying =  false;
                        // Unlike the speaker branch, completion here also restores MODE_NORMAL,
                        // leaving the mode that was set for earpiece playback.
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                        EventBus.getDefault().post("11102");
                    }
                },types);

            }
        }
    }
}
