/*
 * Bundles a data source, a data type and a PendingIntent with a StatusCallback binder into a
 * parcelable request. equals, hashCode and toString use the same three fields and leave out the
 * callback and version code, so requests that differ only in callback behave as the same key in a
 * map or set. DataUpdateListenerRegistrationRequestCreator does the serialization.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.StatusCallback;

public class DataUpdateListenerRegistrationRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<DataUpdateListenerRegistrationRequest> CREATOR = new DataUpdateListenerRegistrationRequestCreator();
	private final int versionCode;
	/**
	 * Unlike the other fields these two are not final, though nothing in this class reassigns them
	 * after construction.
	 */
	private DataSource dataSource;
	private DataType dataType;

	private final PendingIntent pendingIntent;
	private final StatusCallback service;

	DataUpdateListenerRegistrationRequest(int versionCode,
			DataSource dataSource, DataType dataType,
			PendingIntent pendingIntent, IBinder service) {
		this.versionCode = versionCode;

		this.dataSource = dataSource;
		this.dataType = dataType;

		this.pendingIntent = pendingIntent;
		// The callback is stored as its interface view, and getBinder converts it back with
		// asBinder behind a null guard.
		this.service = StatusCallback.Stub.asInterface(service);
	}

	/**
	 * All three fields must match, each compared null-safely by Objects.equal, so two requests
	 * with equal source and type and a null pendingIntent are equal.
	 */
	private boolean matches(DataUpdateListenerRegistrationRequest other) {
		return Objects.equal(this.dataSource, other.dataSource)
				&& Objects.equal(this.dataType, other.dataType)
				&& Objects.equal(this.pendingIntent, other.pendingIntent);
	}

	public DataSource getDataSource() {
		return this.dataSource;
	}

	public DataType getDataType() {
		return this.dataType;
	}

	public IBinder getBinder() {
		return this.service == null ? null : this.service.asBinder();
	}

	public PendingIntent getPendingIntent() {
		return this.pendingIntent;
	}

	@Override
	public boolean equals(Object that) {
		return (this == that)
				|| ((that instanceof DataUpdateListenerRegistrationRequest) && matches((DataUpdateListenerRegistrationRequest) that));
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.dataSource, this.dataType, this.pendingIntent);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).add("dataSource", this.dataSource)
				.add("dataType", this.dataType)
				.add("pendingIntent", this.pendingIntent).toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DataUpdateListenerRegistrationRequestCreator.writeToParcel(this, dest, flags);
	}

}
