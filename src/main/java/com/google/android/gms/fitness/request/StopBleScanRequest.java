package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.acj;

/**
 * Request to stop the BLE scan whose scan callback binder is given.
 */
public class StopBleScanRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StopBleScanRequest> CREATOR = new StopBleScanRequestCreator();
    private final int Oe;
    private final ah aIR;
    private final acj aHL;

    StopBleScanRequest(int versionCode, IBinder scanCallbackBinder, IBinder callbackBinder) {
        this.Oe = versionCode;
        this.aIR = ah.a.ap(scanCallbackBinder);
        this.aHL = acj.a.bQ(callbackBinder);
    }

    public IBinder HN() {
        return this.aHL == null ? null : this.aHL.asBinder();
    }

    public IBinder Iu() {
        // aIR is used without a null check, so the scan callback must be set.
        return this.aIR.asBinder();
    }

    int getVersionCode() {
        return this.Oe;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StopBleScanRequestCreator.writeToParcel(this, parcel, flags);
    }
}
