/*
 * A parcelable request with only a version code and a DataSourcesCallback binder. It defines no
 * equals, hashCode or toString, so all three are inherited, and GetStoredDataSourcesRequestCreator
 * does the writing.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.DataSourcesCallback;

public class GetStoredDataSourcesRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<GetStoredDataSourcesRequest> CREATOR = new GetStoredDataSourcesRequestCreator();

	private final DataSourcesCallback service;
	private final int versionCode;

	/**
	 * The binder is wrapped as a DataSourcesCallback here and unwrapped again by getBinder.
	 */
	GetStoredDataSourcesRequest(int versionCode, IBinder service) {
		this.versionCode = versionCode;

		this.service = DataSourcesCallback.Stub.asInterface(service);
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		GetStoredDataSourcesRequestCreator.writeToParcel(this, dest, flags);
	}
}
