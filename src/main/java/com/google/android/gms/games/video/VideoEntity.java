/*
 * Holds one recorded video's values as final fields and parcels them through VideoEntityCreator.
 * That creator writes duration, id, the two times and package under ids 1 to 5, and the version
 * under 1000.
 */
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A recorded game video: duration, file path, size, start time and package.
 */
public class VideoEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VideoEntity> CREATOR = new VideoEntityCreator();
    private final int version;
    private final int duration;
    private final String videoId;
    private final long endTime;
    private final long startTime;
    private final String packageName;

    /**
     * Only same-package code such as VideoEntityCreator can call this. No value is checked, so a
     * missing id or package arrives as null and missing numbers as 0.
     */
    VideoEntity(int version, int duration, String videoId, long endTime, long startTime, String packageName) {
        this.version = version;
        this.duration = duration;
        this.videoId = videoId;
        this.endTime = endTime;
        this.startTime = startTime;
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return version;
    }

    public int getDuration() {
        return duration;
    }

    public String MH() {
        return videoId;
    }

    public long MI() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Passes flags through unchanged to the creator.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        VideoEntityCreator.writeToParcel(this, parcel, flags);
    }
}
