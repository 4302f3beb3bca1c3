/*
 * Carries a DataType and a ListSubscriptionsCallback binder as a parcelable request, and
 * ListSubscriptionsRequestCreator does the parcelling. The type is stored unchecked, so it may be
 * null. Without equals or hashCode overrides, two requests with the same type are not compared by
 * content.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.ListSubscriptionsCallback;

public class ListSubscriptionsRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<ListSubscriptionsRequest> CREATOR = new ListSubscriptionsRequestCreator();

	private final ListSubscriptionsCallback service;
	private final DataType dataType;
	private final int versionCode;

	/**
	 * The parameter is named type but fills dataType, and the binder is converted to the callback
	 * interface before it is stored.
	 */
	ListSubscriptionsRequest(int versionCode, DataType type, IBinder service) {
		this.versionCode = versionCode;

		this.dataType = type;
		this.service = ListSubscriptionsCallback.Stub.asInterface(service);
	}

	public DataType getDataType() {
		return this.dataType;
	}

	public IBinder getBinder() {
		return this.service == null ? null : this.service.asBinder();
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ListSubscriptionsRequestCreator.writeToParcel(this, dest, flags);
	}
}
