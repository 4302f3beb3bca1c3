/*
 * A parcelable request carrying a version code and a SyncInfoCallback binder, with writeToParcel
 * delegated to GetSyncInfoRequestCreator and no override of equality.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.SyncInfoCallback;

public class GetSyncInfoRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<GetSyncInfoRequest> CREATOR = new GetSyncInfoRequestCreator();

	private final int versionCode;
	private final SyncInfoCallback service;

	GetSyncInfoRequest(int versionCode, IBinder service) {
		this.versionCode = versionCode;

		this.service = SyncInfoCallback.Stub.asInterface(service);
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		// Formats with the default locale, so the digits of the version code follow the device's
		// locale settings, and %s shows the callback's toString or "null". For version 2 with no
		// callback this gives GetSyncInfoRequest {2, null}.
		return String.format("GetSyncInfoRequest {%d, %s}",
				Integer.valueOf(this.versionCode), this.service);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		GetSyncInfoRequestCreator.writeToParcel(this, dest, flags);
	}
}
