/*
 * Holds a list of DataSources and a DataStatsCallback binder as a parcelable request, and
 * delegates writeToParcel to ReadStatsRequestCreator. The list is stored as passed, without a
 * copy, so later changes made through the caller's reference show up in getDataSources.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.internal.DataStatsCallback;

import java.util.List;

public class ReadStatsRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<ReadStatsRequest> CREATOR = new ReadStatsRequestCreator();

	private final List<DataSource> dataSources;
	private final DataStatsCallback service;
	private final int versionCode;

	/**
	 * A null list is accepted here and returned as it is by getDataSources.
	 */
	ReadStatsRequest(int versionCode, IBinder service, List<DataSource> dataSources) {
		this.versionCode = versionCode;

		this.service = DataStatsCallback.Stub.asInterface(service);
		this.dataSources = dataSources;
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	public List<DataSource> getDataSources() {
		return this.dataSources;
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		// Returns a fixed label without the data sources, so logging a request never walks the
		// list.
		return String.format("ReadStatsRequest");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ReadStatsRequestCreator.writeToParcel(this, dest, flags);
	}
}
