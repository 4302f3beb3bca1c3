/*
 * Carries a name plus a callback binder as a parcelable request: the constructor turns the raw
 * IBinder into a DataTypeCallback, getBinder turns it back, and writeToParcel hands the whole
 * object to DataTypeReadRequestCreator. Equality, hashing and toString look only at the name, so
 * two requests with different callbacks or version codes compare equal.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.DataTypeCallback;

public class DataTypeReadRequest extends AbstractSafeParcelable {

	/**
	 * Android finds the creator of a parcelable through a public static field with exactly this
	 * name, so it must not be renamed.
	 */
	public static final Parcelable.Creator<DataTypeReadRequest> CREATOR = new DataTypeReadRequestCreator();

	private final String mName;
	private final DataTypeCallback service;
	private final int versionCode;

	DataTypeReadRequest(int versionCode, String mName, IBinder service) {
		this.versionCode = versionCode;

		this.mName = mName;
		this.service = DataTypeCallback.Stub.asInterface(service);
	}

	private boolean matches(DataTypeReadRequest other) {
		return Objects.equal(mName, other.mName);
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	@Override
	public boolean equals(Object that) {
		return (that == this)
				|| ((that instanceof DataTypeReadRequest) && matches((DataTypeReadRequest) that));
	}

	public String getName() {
		return this.mName;
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.mName);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).add("name", this.mName).toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DataTypeReadRequestCreator.writeToParcel(this, dest, flags);
	}
}
