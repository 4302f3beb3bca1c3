/*
 * Describes a raw read as a list of DataSourceQueryParams plus two flags, flush and server, with a
 * ReadRawCallback binder for the results. The constructor stores the list as given, with no copy
 * or null check, and toString reports the params and both flags but not the callback.
 * ReadRawRequestCreator handles parcelling, and equality is inherited.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.ReadRawCallback;

import java.util.List;

public class ReadRawRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<ReadRawRequest> CREATOR = new ReadRawRequestCreator();
	private final boolean flush;
	private final List<DataSourceQueryParams> params;
	private final boolean server;
	private final ReadRawCallback service;
	private final int versionCode;

	ReadRawRequest(int versionCode, IBinder service,
			List<DataSourceQueryParams> params, boolean flush, boolean server) {
		this.versionCode = versionCode;

		this.service = ReadRawCallback.Stub.asInterface(service);
		this.params = params;
		this.flush = flush;
		this.server = server;
	}

	public IBinder getBinder() {
		// The same null guard as in the other requests, written with the condition inverted.
		return this.service != null ? this.service.asBinder() : null;
	}

	public boolean isServer() {
		return this.server;
	}

	public boolean isFlush() {
		return this.flush;
	}

	public List<DataSourceQueryParams> getParams() {
		return this.params;
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		// Neither versionCode nor the callback appears here, so two requests with equal params and
		// flags print the same.
		return Objects.toStringHelper(this).add("params", this.params)
				.add("server", this.server)
				.add("flush", this.flush).toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ReadRawRequestCreator.writeToParcel(this, dest, flags);
	}
}
