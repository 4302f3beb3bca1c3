/*
 * Alerts the user according to the device ringer mode. Each of the three modes vibrates with the
 * same pattern, and normal mode also plays the default notification sound first. The constants
 * match AudioManager's silent (0), vibrate (1) and normal (2) ringer modes.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 手机振动和铃声
 */

public class RingerVibrator {
	public static int silentMode = 0;
	public static int vibrateMode = 1;
	public static int normalMode = 2;

	/**
	 * Static synchronized, so calls from different threads run one at a time.
	 */
	public static synchronized void vibrateByRingerMode(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		com.orhanobut.logger.Logger.d("声音管理：" + ringerMode);
		if (ringerMode == silentMode) {
			// The pattern alternates off and on durations in milliseconds: wait 100, vibrate 0,
			// wait 100, vibrate 500; -1 plays it once without repeating.
			vibrator.vibrate(new long[]{100, 0, 100, 500}, -1);
		} else if (ringerMode == vibrateMode) {
			vibrator.vibrate(new long[]{100, 0, 100, 500}, -1);
		} else if (ringerMode == normalMode) {
			playDefaultRingtone(context);
			vibrator.vibrate(new long[]{100, 0, 100, 500}, -1);
		}
	}



	private static void playDefaultRingtone(Context context) {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// With no default notification sound set, nothing plays; the caller still vibrates.
		if (uri == null)
			return;
		Ringtone mRingtone = RingtoneManager.getRingtone(context, uri);
		mRingtone.play();
	}
}
