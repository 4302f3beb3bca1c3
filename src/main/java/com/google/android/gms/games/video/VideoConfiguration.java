/*
 * Holds a fixed video setup: quality level, capture mode, whether streaming is allowed and, in
 * mode 1 only, the stream url, key, title and description. It is sent through a Parcel by
 * VideoConfigurationCreator. The constructor checks quality and mode with the static checkers,
 * passing ignoreUnset as false, so -1 is rejected there. It also requires all four stream strings
 * to be null unless the mode is 1. VideoConfigurationCreator rebuilds instances through this same
 * constructor, so a parcel that breaks these rules fails to read.
 */
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class VideoConfiguration extends AbstractSafeParcelable {
	public static final Parcelable.Creator<VideoConfiguration> CREATOR = new VideoConfigurationCreator();
	private final int versionCode;
	private final int quality;
	private final int captureMode;
	private final boolean streamingAllowed;
	private final String streamKey;
	private final String streamUrl;
	private final String streamTitle;
	private final String streamDescription;

	public VideoConfiguration(int version, int quality, int mode, String streamUrl, String key, String title, String description, boolean streamingAllowed) {
		this.versionCode = version;
		// checkArgument throws on false, so quality must be 0 to 3; for example, quality 4 or -1
		// stops construction before quality is stored.
		com.google.android.gms.common.internal.Preconditions.checkArgument(isValidQuality(quality, false));
		com.google.android.gms.common.internal.Preconditions.checkArgument(isValidCaptureMode(mode, false));
		this.quality = quality;
		this.captureMode = mode;
		this.streamingAllowed = streamingAllowed;
		// Stream settings are only kept in streaming mode (1)
		if (mode == 1) {
			this.streamKey = key;
			this.streamUrl = streamUrl;
			this.streamTitle = title;
			this.streamDescription = description;
		} else {
			// In mode 0 a non-null stream value is rejected rather than dropped. The null
			// assignments below are needed because every final field must be set on each path.
			com.google.android.gms.common.internal.Preconditions.checkArgument(key == null, "Stream key should be null when not streaming");
			com.google.android.gms.common.internal.Preconditions.checkArgument(streamUrl == null, "Stream url should be null when not streaming");
			com.google.android.gms.common.internal.Preconditions.checkArgument(title == null, "Stream title should be null when not streaming");
			com.google.android.gms.common.internal.Preconditions.checkArgument(description == null, "Stream description should be null when not streaming");
			this.streamKey = null;
			this.streamUrl = null;
			this.streamTitle = null;
			this.streamDescription = null;
		}
	}

	/**
	 * -1 marks an unset value that is accepted only when ignoreUnset is true, so
	 * isValidQuality(-1, true) is true and isValidQuality(-1, false) is false. Any value outside
	 * -1 to 3 gives false.
	 */
	public static boolean isValidQuality(int quality, boolean ignoreUnset) {
		switch (quality) {
			case -1:
				return ignoreUnset;
			case 0:
			case 1:
			case 2:
			case 3:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Follows the same scheme as isValidQuality, but only modes 0 and 1 are valid.
	 */
	public static boolean isValidCaptureMode(int streamingMode, boolean ignoreUnset) {
		switch (streamingMode) {
			case -1:
				return ignoreUnset;
			case 0:
			case 1:
				return true;
			default:
				return false;
		}
	}

	public int getQuality() {
		return this.quality;
	}

	public int getCaptureMode() {
		return this.captureMode;
	}

	public String getStreamKey() {
		return this.streamKey;
	}

	public String getStreamUrl() {
		return this.streamUrl;
	}

	public String getStreamTitle() {
		return this.streamTitle;
	}

	public String getStreamDescription() {
		return this.streamDescription;
	}

	public boolean isStreamingAllowed() {
		return this.streamingAllowed;
	}

	public int getVersionCode() {
		return this.versionCode;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Field ids written by VideoConfigurationCreator must stay in step with the cases its readFromParcel reads.
		VideoConfigurationCreator.writeToParcel(this, out, flags);
	}
}
