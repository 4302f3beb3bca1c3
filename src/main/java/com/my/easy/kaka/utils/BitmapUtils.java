/*
 * Turns image files into bitmaps scaled down toward a 480x800 box, turns them upright from their
 * EXIF orientation, and re-encodes, saves and frees them. Both decode methods work in two passes:
 * a bounds-only decode fills outWidth and outHeight, a sample size is picked from them, and a
 * second decode reads the pixels at that reduced size. decodeScaledBitmap then passes its result
 * through recompressBitmap. A caller gets an upright image by passing the decoded bitmap and the
 * same path to rotateByExif.
 */
package com.my.easy.kaka.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 工具类
 */
public class BitmapUtils {
    private static final String TAG = "aj";

    /**
     * Expects options already filled by a bounds-only decode. Each side's ratio is rounded and the
     * smaller one is kept, so the result stays near or above the target in one dimension. Example:
     * 1080 wide by 1920 high against 480x800 gives heightRatio round(2.4)=2 and widthRatio
     * round(2.25)=2, so inSampleSize 2 decodes at 540x960. An image no larger than the target on
     * both sides keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 读取图片的原始大小
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int inSampleSize = 1;
        if (originalHeight > reqHeight || originalWidth > reqWidth) {
            // 计算目标图像的高宽与原图像的高宽之比
            int heightRatio = Math
                    .round((float) originalHeight / (float) reqHeight);
            int widthRatio = Math
                    .round((float) originalWidth / (float) reqWidth);
            // 取两个比例中较小的一个
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;

    }

    /**
     * 根据指定的目标大小来读取图片(有可能略大于目标值,reqWidth = 480, reqHeight = 800)
     *
     * @param imagePath 文件路径
     * @return 适当缩小后的图片
     */
    public static Bitmap decodeSampledBitmap(String imagePath) {
        // 首先只解析图片大小参数
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header and allocates no pixels, so the sample size can be
        // chosen before memory is spent on the full image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final int reqWidth = 480;
        final int reqHeight = 800;

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 使用获取到得inSampleSize再次解析图片
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the path cannot be read or decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        return bitmap;
    }

    /**
     * Picks the scale from the longer side only, and the quotient is truncated. Example: 3000 wide
     * by 4000 high is portrait and taller than 800, so scale is (int)(4000/800f)=5. A square image
     * matches neither of the first two cases and keeps scale 1. When both bounds are 0, scale is
     * 10.
     */
    public static Bitmap decodeScaledBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int reqWidth = 480;
        int reqHeight = 800;
        int scale = 1;
        if (options.outWidth > options.outHeight && options.outWidth > reqWidth) {
            scale = (int) (options.outWidth / (float) reqWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > reqHeight) {
            scale = (int) (options.outHeight / (float) reqHeight);
        } else if (options.outWidth == 0 && options.outHeight == 0) {
            scale = 10;
        }

        // Makes sure inSampleSize is at least 1.
        options.inSampleSize = scale > 0 ? scale : 1;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        // A missing or undecodable image gives null, as decodeFile does.
        return scaledBitmap == null ? null : recompressBitmap(scaledBitmap);
    }

    /**
     * 将Bitmap以JPEG格式重新编码后再解码
     */
    public static Bitmap recompressBitmap(Bitmap bitmap) {
        // Encodes at JPEG quality 100 into memory and decodes those bytes into a new bitmap. The
        // input bitmap is not recycled, so the caller still owns both.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        Bitmap scaledBm = BitmapFactory.decodeStream(isBm, null, null);
        return scaledBm;
    }

    /**
     * 如果需要就通过Matrix旋转bitmap
     */
    public static Bitmap rotateByExif(Bitmap bitmap, String imagePath) {
        // For a non-zero angle, a filtered, rotated copy is returned and the input stays as it is.
        // For example, 90 degrees turns a 600x800 bitmap into 800x600. For 0, the same object
        // comes back.
        int degree = readExifRotation(imagePath);
        Bitmap matrixBitmap = null;
        if (degree != 0) {
            Matrix m = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            m.setRotate(degree);
            matrixBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m,
                    true);
            return matrixBitmap;
        } else {
            return bitmap;
        }

    }

    /**
     * 通过Exif读取照片的自然方向
     *
     * @return 照片旋转角度
     */
    public static int readExifRotation(String imagePath) {
        // Only the three pure rotation tags map to an angle. Mirrored or transposed orientations,
        // a missing tag, and a file ExifInterface cannot open all give 0.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }
        return degree;

    }

    /**
     * 以JPEG格式（质量60）将图片保存到文件
     */
    public static File saveBitmapToFile(Bitmap bitmap, String dstPath) {
        // Creates or overwrites dstPath with JPEG quality 60 and returns the File. Any exception
        // is printed and gives null.
        try {
            File file = new File(dstPath);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Frees the bitmap's pixels unless it is already recycled. */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** The bytes the bitmap's pixels take. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
