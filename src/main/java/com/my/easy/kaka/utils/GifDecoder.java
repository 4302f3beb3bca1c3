/*
 * Wraps Glide's StandardGifDecoder: read loads the data, then getFirstFrame restarts at frame 0,
 * each getNextFrame moves one frame on, and getFrameDelay gives the current frame's delay. read
 * has to come first, since the frame calls work on what it parsed.
 */
package com.my.easy.kaka.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.InputStream;

/** Decodes the frames of an animated expression, through Glide's gif decoder. */
public class GifDecoder {
    /**
     * Every bitmap and array is newly allocated and the release callbacks do nothing, so buffers
     * are left to garbage collection.
     */
    private final StandardGifDecoder decoder = new StandardGifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    });

    public int read(InputStream in) {
        return decoder.read(in, 0);
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public Bitmap getFirstFrame() {
        decoder.resetFrameIndex();
        decoder.advance();
        return decoder.getNextFrame();
    }

    public Bitmap getNextFrame() {
        decoder.advance();
        return decoder.getNextFrame();
    }

    /** The delay of the current frame, in ms. */
    public int getFrameDelay() {
        // The current index can be -1 when no frame has been advanced yet; max maps it to 0 so the
        // first frame's delay is returned.
        return decoder.getDelay(Math.max(decoder.getCurrentFrameIndex(), 0));
    }
}
