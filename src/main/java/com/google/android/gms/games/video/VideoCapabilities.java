/*
 * Holds what game video support reports as available, as fixed flags plus two boolean arrays, and
 * moves them between processes. writeToParcel hands off to VideoCapabilitiesCreator, and CREATOR
 * rebuilds an instance by field id.
 */
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * What game video recording can do here: camera, mic, write storage, and the supported capture modes and qualities.
 */
public class VideoCapabilities extends AbstractSafeParcelable {
    /**
     * Android uses this to rebuild instances. readFromParcel leaves any field whose id is absent
     * at false, 0 or null.
     */
    public static final Parcelable.Creator<VideoCapabilities> CREATOR = new VideoCapabilitiesCreator();
    private final int version;
    private final boolean videoCaptureSupported;
    private final boolean cameraSupported;
    private final boolean microphoneSupported;
    /**
     * Either array is null when its id was missing from the parcel, so callers must check before
     * indexing.
     */
    private final boolean[] qualitySupported;
    private final boolean[] streamingSupported;

    VideoCapabilities(int version, boolean videoCaptureSupported, boolean cameraSupported, boolean microphoneSupported, boolean[] qualitySupported, boolean[] streamingSupported) {
        this.version = version;
        this.videoCaptureSupported = videoCaptureSupported;
        this.cameraSupported = cameraSupported;
        this.microphoneSupported = microphoneSupported;
        this.qualitySupported = qualitySupported;
        this.streamingSupported = streamingSupported;
    }

    public int getVersionCode() {
        return version;
    }

    public boolean isVideoCaptureSupported() {
        return videoCaptureSupported;
    }

    public boolean isCameraSupported() {
        return cameraSupported;
    }

    public boolean isMicrophoneSupported() {
        return microphoneSupported;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's changes show up in this object
     * and in later parcels.
     */
    public boolean[] getQualitySupported() {
        return qualitySupported;
    }

    public boolean[] getStreamingSupported() {
        return streamingSupported;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        VideoCapabilitiesCreator.writeToParcel(this, parcel, flags);
    }
}
