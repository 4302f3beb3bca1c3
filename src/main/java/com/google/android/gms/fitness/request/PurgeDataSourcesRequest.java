/*
 * Carries a list of data source id strings and a StatusCallback binder as a parcelable request,
 * written by PurgeDataSourcesRequestCreator. The constructor turns a null list into an empty one,
 * so getDataSourceIds never returns null.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

public class PurgeDataSourcesRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<PurgeDataSourcesRequest> CREATOR = new PurgeDataSourcesRequestCreator();
	private final List<String> dataSourceIds;
	private final StatusCallback service;

	private final int versionCode;

	PurgeDataSourcesRequest(int versionCode, IBinder service,
			List<String> dataSourceIds) {
		this.versionCode = versionCode;

		this.service = StatusCallback.Stub.asInterface(service);
		// Collections.emptyList is immutable, so callers must not add to the list they get back in
		// that case; a non-null list is kept as the same reference.
		this.dataSourceIds = (dataSourceIds == null) ? Collections
				.<String> emptyList() : dataSourceIds;
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	public List<String> getDataSourceIds() {
		return this.dataSourceIds;
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		PurgeDataSourcesRequestCreator.writeToParcel(this, dest, flags);
	}
}
