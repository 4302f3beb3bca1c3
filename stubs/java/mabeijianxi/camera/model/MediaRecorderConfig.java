/* Stand-in for the small-video recorder library (mabeijianxi.camera, FFmpeg-based, not served by any registry): only the
 * members the app calls. Recording needs the camera and native code: MediaRecorderActivity only hands back to the
 * screen that asked, so the app's own flow still runs. */
package mabeijianxi.camera.model;

import java.io.Serializable;

public class MediaRecorderConfig implements Serializable {
    public final int smallVideoWidth, smallVideoHeight, recordTimeMax, recordTimeMin, maxFrameRate, captureThumbnailsTime;
    public final transient BaseMediaBitrateConfig mediaBitrateConfig, compressConfig;

    private MediaRecorderConfig(Buider b) {
        smallVideoWidth = b.smallVideoWidth;
        smallVideoHeight = b.smallVideoHeight;
        recordTimeMax = b.recordTimeMax;
        recordTimeMin = b.recordTimeMin;
        maxFrameRate = b.maxFrameRate;
        captureThumbnailsTime = b.captureThumbnailsTime;
        mediaBitrateConfig = b.mediaBitrateConfig;
        compressConfig = b.compressConfig;
    }

    public static class Buider {
        private int smallVideoWidth, smallVideoHeight, recordTimeMax, recordTimeMin, maxFrameRate, captureThumbnailsTime;
        private BaseMediaBitrateConfig mediaBitrateConfig, compressConfig;

        public Buider setMediaBitrateConfig(BaseMediaBitrateConfig config) {
            mediaBitrateConfig = config;
            return this;
        }

        public Buider setCompressConfig(BaseMediaBitrateConfig config) {
            compressConfig = config;
            return this;
        }

        public Buider smallVideoWidth(int width) {
            smallVideoWidth = width;
            return this;
        }

        public Buider smallVideoHeight(int height) {
            smallVideoHeight = height;
            return this;
        }

        public Buider recordTimeMax(int ms) {
            recordTimeMax = ms;
            return this;
        }

        public Buider recordTimeMin(int ms) {
            recordTimeMin = ms;
            return this;
        }

        public Buider maxFrameRate(int fps) {
            maxFrameRate = fps;
            return this;
        }

        public Buider captureThumbnailsTime(int seconds) {
            captureThumbnailsTime = seconds;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
