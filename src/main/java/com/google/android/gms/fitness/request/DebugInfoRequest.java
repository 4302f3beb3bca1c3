/*
 * A parcelable request that carries only a version code and a DebugInfoCallback binder. It has no
 * payload fields and does not override equals or hashCode, so equality is inherited rather than
 * based on content.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.DebugInfoCallback;

public class DebugInfoRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<DebugInfoRequest> CREATOR = new DebugInfoRequestCreator();

	private final DebugInfoCallback service;
	private final int versionCode;

	DebugInfoRequest(int versionCode, IBinder service) {
		this.versionCode = versionCode;
		this.service = DebugInfoCallback.Stub.asInterface(service);
	}

	/**
	 * Returns null when no callback is held, otherwise the binder behind the interface.
	 */
	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DebugInfoRequestCreator.writeToParcel(this, dest, flags);
	}
}
