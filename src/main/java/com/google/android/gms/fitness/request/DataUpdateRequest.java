/*
 * Describes a time window in milliseconds together with a DataSet and a StatusCallback binder, as
 * a parcelable request. equals compares start, end and data set, and hashCode and toString use the
 * same three values, so the callback and version code never count toward identity. writeToParcel
 * defers to DataUpdateRequestCreator.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.internal.StatusCallback;

public class DataUpdateRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<DataUpdateRequest> CREATOR = new DataUpdateRequestCreator();

	private final long endTimeMillis;
	private final DataSet dataSet;
	private final StatusCallback service;

	private final long startTimeMillis;
	private final int versionCode;

	/**
	 * Nothing checks that startTimeMillis comes before endTimeMillis; the window is stored exactly
	 * as given.
	 */
	DataUpdateRequest(int versionCode, long startTimeMillis,
			long endTimeMillis, DataSet dataSet, IBinder service) {
		this.versionCode = versionCode;

		this.startTimeMillis = startTimeMillis;
		this.endTimeMillis = endTimeMillis;
		this.dataSet = dataSet;
		this.service = StatusCallback.Stub.asInterface(service);
	}

	private boolean matches(DataUpdateRequest other) {
		// The times are compared as primitives with == and the data set null-safely, so a request
		// for 1000 to 2000 with a null data set equals any other request with the same two times
		// and a null set.
		return this.startTimeMillis == other.startTimeMillis
				&& this.endTimeMillis == other.endTimeMillis
				&& Objects.equal(this.dataSet, other.dataSet);
	}

	public long getEndTimeMillis() {
		return this.endTimeMillis;
	}

	public DataSet getDataSet() {
		return this.dataSet;
	}

	public IBinder getBinder() {
		return this.service == null ? null : this.service.asBinder();
	}

	@Override
	public boolean equals(Object that) {
		return (that == this)
				|| ((that instanceof DataUpdateRequest) && matches((DataUpdateRequest) that));
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public int hashCode() {
		// The longs are boxed explicitly because Objects.hashCode takes Object varargs.
		return Objects.hashCode(Long.valueOf(this.startTimeMillis),
				Long.valueOf(this.endTimeMillis), this.dataSet);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).add("startTimeMillis", this.startTimeMillis)
				.add("endTimeMillis", this.endTimeMillis)
				.add("dataSet", this.dataSet).toString();
	}

	public long getStartTimeMillis() {
		return this.startTimeMillis;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DataUpdateRequestCreator.writeToParcel(this, dest, flags);
	}
}
