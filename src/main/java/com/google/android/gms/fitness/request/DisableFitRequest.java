/*
 * Holds just a version code and a StatusCallback binder as a parcelable request, serialized by
 * DisableFitRequestCreator, and inherits its equality.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

public class DisableFitRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<DisableFitRequest> CREATOR = new DisableFitRequestCreator();

	private final StatusCallback service;
	private final int versionCode;

	/**
	 * The constructor is package-private, so code outside this package cannot build one directly;
	 * the binder is wrapped into a StatusCallback at once.
	 */
	DisableFitRequest(int versionCode, IBinder service) {
		this.versionCode = versionCode;

		this.service = StatusCallback.Stub.asInterface(service);
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		// Returns a fixed label, since the format string has no placeholders.
		return String.format("DisableFitRequest");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DisableFitRequestCreator.writeToParcel(this, dest, flags);
	}
}
