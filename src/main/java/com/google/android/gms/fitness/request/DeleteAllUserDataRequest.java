/*
 * A parcelable request with no data of its own, only a version code and a StatusCallback binder,
 * written out through DeleteAllUserDataRequestCreator. It defines no equals or hashCode, so
 * content plays no part in comparing two requests.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

public class DeleteAllUserDataRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<DeleteAllUserDataRequest> CREATOR = new DeleteAllUserDataRequestCreator();

	private final StatusCallback service;
	private final int versionCode;

	DeleteAllUserDataRequest(int versionCode, IBinder service) {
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
		// String.format with no arguments just yields the literal text, so the output never
		// includes the version code or the callback.
		return String.format("DeleteAllUserDataRequest");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DeleteAllUserDataRequestCreator.writeToParcel(this, dest, flags);
	}
}
