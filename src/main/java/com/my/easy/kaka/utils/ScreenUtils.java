/*
 * Returns the display height in pixels for an activity's window, read from one shared static
 * DisplayMetrics object filled on each call.
 */
package com.my.easy.kaka.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * - 获取屏幕的高度
 */
public class ScreenUtils {
	static DisplayMetrics displayMetrics = new DisplayMetrics();

	public static int getScreenHeight(Activity context) {
		context.getWindowManager().getDefaultDisplay().
				getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}
}
