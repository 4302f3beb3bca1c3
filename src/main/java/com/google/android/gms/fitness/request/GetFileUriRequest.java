/*
 * A parcelable request carrying a version code and a FileUriCallback binder with no other payload;
 * writeToParcel delegates to GetFileUriRequestCreator.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.FileUriCallback;

import java.util.Locale;

public class GetFileUriRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<GetFileUriRequest> CREATOR = new GetFileUriRequestCreator();

	private final int versionCode;
	private final FileUriCallback service;

	GetFileUriRequest(int versionCode, IBinder service) {
		this.versionCode = versionCode;

		this.service = FileUriCallback.Stub.asInterface(service);
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		// Locale.ENGLISH keeps the %d version code in ASCII digits whatever the device locale is,
		// and %s prints the callback's own toString, or "null" when none is held. For version 1
		// and no callback the text is GetFileUriRequest {1, null}.
		return String.format(Locale.ENGLISH, "GetFileUriRequest {%d, %s}",
				Integer.valueOf(this.versionCode), this.service);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		GetFileUriRequestCreator.writeToParcel(this, dest, flags);
	}

}
