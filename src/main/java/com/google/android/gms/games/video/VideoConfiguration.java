package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class VideoConfiguration extends AbstractSafeParcelable {
	public static final Parcelable.Creator<VideoConfiguration> CREATOR = new VideoConfigurationCreator();
	private final int versionCode;
	private final int aNZ;
	private final int aOa;
	private final boolean aOf;
	private final String aOc;
	private final String aOb;
	private final String aOd;
	private final String aOe;

	/**
	 * Quality must be 0-3 and mode 0 or 1; -1 is refused here because both checks pass false for
	 * ignoreUnset.
	 */
	public VideoConfiguration(int version, int quality, int mode, String streamUrl, String key, String title, String description, boolean streamingAllowed) {
		this.versionCode = version;
		// Starts true and flips only when a description is given; checked only in the
		// non-streaming branch.
		boolean descriptionIsNull = true;
		com.google.android.gms.common.internal.Preconditions.checkArgument(b(quality, false));
		com.google.android.gms.common.internal.Preconditions.checkArgument(c(mode, false));
		this.aNZ = quality;
		this.aOa = mode;
		this.aOf = streamingAllowed;
		// Stream settings are only kept in streaming mode (1)
		if (mode == 1) {
			this.aOc = key;
			this.aOb = streamUrl;
			this.aOd = title;
			this.aOe = description;
		} else {
			boolean checkS;
			if (key == null) {
				checkS = true;
			} else {
				checkS = false;
			}
			com.google.android.gms.common.internal.Preconditions.checkArgument(checkS, "Stream key should be null when not streaming");
			if (streamUrl == null) {
				checkS = true;
			} else {
				checkS = false;
			}
			com.google.android.gms.common.internal.Preconditions.checkArgument(checkS, "Stream url should be null when not streaming");
			if (title == null) {
				checkS = true;
			} else {
				checkS = false;
			}
			com.google.android.gms.common.internal.Preconditions.checkArgument(checkS, "Stream title should be null when not streaming");
			if (description != null) {
				descriptionIsNull = false;
			}
			com.google.android.gms.common.internal.Preconditions.checkArgument(descriptionIsNull, "Stream description should be null when not streaming");
			// The fields are final, so both branches must assign all four.
			this.aOc = null;
			this.aOb = null;
			this.aOd = null;
			this.aOe = null;
		}
	}

	/**
	 * 0-3 give true, 4 gives false, and -1 gives whatever ignoreUnset is.
	 */
	public static boolean b(int quality, boolean ignoreUnset) {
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
	 * 0 and 1 give true, 2 gives false, and -1 gives whatever ignoreUnset is.
	 */
	public static boolean c(int streamingMode, boolean ignoreUnset) {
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

	public int MO() {
		return this.aNZ;
	}

	public int MP() {
		return this.aOa;
	}

	public String MQ() {
		return this.aOc;
	}

	public String MR() {
		return this.aOb;
	}

	public String MS() {
		return this.aOd;
	}

	public String MT() {
		return this.aOe;
	}

	public boolean MU() {
		return this.aOf;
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
