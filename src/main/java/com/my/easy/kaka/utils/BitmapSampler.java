package com.my.easy.kaka.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 设置图片压缩比例
 */

public class BitmapSampler {
	/**
	 * Largest power of two that keeps both halves above the request. 4000x3000 to 500x500: 1 to 2
	 * to 4, stops at 375, returns 4 (1000x750).
	 */
	private static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		//如果图片的高或者宽其中有一个大于目标图片的高和宽，则按2的倍数计算压缩比例
		//如果高宽都小于目标图像的高宽，则inSampleSize为默认值1
		//如果目标图像很大，大于原图的高宽，则inSampleSize也为默认值1
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * 根据路径获得图片并压缩，返回bitmap用于显示
	 *
	 * @param filePath
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// Returns null if the file can't be decoded.
		return BitmapFactory.decodeFile(filePath, options);
	}

}
