package com.google.android.gms.games.video;

import android.os.Parcelable;

/**
 * Getters here are what VideoEntityCreator writes to a parcel, by field id.
 */
public abstract interface Video extends Parcelable, com.google.android.gms.common.data.Freezable<Video> {
	public abstract int getDuration();

	public abstract String MH();

	public abstract long MI();

	public abstract long getStartTime();

	public abstract String getPackageName();
}
