/*
 * Reports when the app moves between foreground and background by counting started activities
 * through Application lifecycle callbacks. A count going from 0 to 1 calls onForeground, and a
 * drop back to 0 calls onBackground. register stores the listener and hooks the callbacks into the
 * application. Only the start and stop callbacks do anything.
 */
package com.my.easy.kaka.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 所有Activity都停止时为后台，有Activity启动时为前台
 */

public class ForegroundMonitor {
	public interface ForegroundListener {
		public void onForeground();

		public void onBackground();
	}

	private ForegroundListener listener;
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		// onStart minus onStop across all activities. A new activity starts before the one it
		// covers stops, so moving between screens never passes through 0.
		private int startedCount = 0;

		@Override
		public void onActivityStopped(Activity activity) {
			startedCount--;
			if (startedCount == 0) {
				if (listener != null) {
					listener.onBackground();
				}
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedCount++;
			if (startedCount == 1) {
				if (listener != null) {
					listener.onForeground();
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle arg1) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle arg1) {
		}
	};

	/**
	 * Register before any activity starts, since activities already started are not counted and
	 * their stops would push the count below zero.
	 */
	public void register(Application application, ForegroundListener listener) {
		this.listener = listener;
		application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

}
