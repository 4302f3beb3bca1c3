// Stand-in for the video compressor of silicompressor (com.iceteck.silicompressorr), which no registry serves: only
// the members this app calls. It re-muxes the source's tracks into an MP4 at the destination with the platform's
// MediaExtractor/MediaMuxer on a worker thread (no re-encoding, so the size stays about the same), reporting
// progress by bytes read; the listener is called on the main thread.
package com.iceteck.silicompressorr;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;

public class VideoCompress {
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        start(srcPath, destPath, listener);
    }

    /**
     * Same as compressVideoMedium in this stub, since no quality level reaches remux; in the
     * library the low setting compresses to a lower quality than medium.
     */
    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        start(srcPath, destPath, listener);
    }

    private static void start(final String src, final String dst, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = remux(src, dst, main, listener);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) listener.onSuccess();
                        else listener.onFail();
                    }
                });
            }
        }, "video-compress").start();
    }

    static boolean remux(String src, String dst, Handler main, final CompressListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] map = new int[extractor.getTrackCount()];
            for (int i = 0; i < map.length; i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                map[i] = muxer.addTrack(f);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long total = Math.max(1, new File(src).length());
            long read = 0;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) break;
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(map[extractor.getSampleTrackIndex()], buffer, info);
                read += size;
                final float percent = Math.min(100f, read * 100f / total);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(percent);
                    }
                });
                extractor.advance();
            }
            muxer.stop();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
