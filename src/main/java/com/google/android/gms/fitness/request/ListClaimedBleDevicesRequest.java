/*
 * A parcelable request made of a version code and a BleDevicesCallback binder, written out by
 * ListClaimedBleDevicesRequestCreator. It has no equality or toString overrides of its own.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.BleDevicesCallback;

public class ListClaimedBleDevicesRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<ListClaimedBleDevicesRequest> CREATOR = new ListClaimedBleDevicesRequestCreator();
	private final BleDevicesCallback service;
	private final int versionCode;

	/**
	 * The raw binder becomes a BleDevicesCallback here, and getBinder reverses this with a null
	 * guard.
	 */
	ListClaimedBleDevicesRequest(int versionCode, IBinder service) {
		this.versionCode = versionCode;

		this.service = BleDevicesCallback.Stub.asInterface(service);
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	/**
	 * Package-private, so only code in this package, such as the creator, can read the version
	 * code.
	 */
	int getVersionCode() {
		return this.versionCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ListClaimedBleDevicesRequestCreator.writeToParcel(this, dest, flags);
	}
}
