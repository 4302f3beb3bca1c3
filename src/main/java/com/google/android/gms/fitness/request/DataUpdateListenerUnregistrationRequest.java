/*
 * Wraps a PendingIntent and a StatusCallback binder as a parcelable request, and keeps the version
 * code for the creator. Identity rests on the PendingIntent alone: equals and hashCode ignore the
 * callback and version code, so two unregistrations built with the same PendingIntent compare
 * equal. DataUpdateListenerUnregistrationRequestCreator does the parcelling.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

public class DataUpdateListenerUnregistrationRequest extends
		AbstractSafeParcelable {
	public static final Parcelable.Creator<DataUpdateListenerUnregistrationRequest> CREATOR = new DataUpdateListenerUnregistrationRequestCreator();

	private final PendingIntent pendingIntent;
	private final StatusCallback service;
	private final int versionCode;

	DataUpdateListenerUnregistrationRequest(int versionCode,
			PendingIntent pendingIntent, IBinder service) {
		this.versionCode = versionCode;

		this.pendingIntent = pendingIntent;
		this.service = StatusCallback.Stub.asInterface(service);
	}

	/**
	 * Objects.equal treats two null intents as equal, and hashCode hashes the same single field,
	 * which keeps the two methods consistent.
	 */
	private boolean matches(DataUpdateListenerUnregistrationRequest other) {
		return Objects.equal(this.pendingIntent, other.pendingIntent);
	}

	public IBinder getBinder() {
		return this.service == null ? null : this.service.asBinder();
	}

	public PendingIntent getPendingIntent() {
		return this.pendingIntent;
	}

	@Override
	public boolean equals(Object that) {
		return (that == this)
				|| ((that instanceof DataUpdateListenerUnregistrationRequest) && matches((DataUpdateListenerUnregistrationRequest) that));
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.pendingIntent);
	}

	@Override
	public String toString() {
		// Returns a fixed label with no field values, so a log line cannot tell two instances
		// apart.
		return "DataUpdateListenerUnregistrationRequest";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DataUpdateListenerUnregistrationRequestCreator.writeToParcel(this, dest, flags);
	}

}
