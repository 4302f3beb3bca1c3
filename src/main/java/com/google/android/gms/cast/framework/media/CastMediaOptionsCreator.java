package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class CastMediaOptionsCreator implements Parcelable.Creator {
    static void writeToParcel(final CastMediaOptions castMediaOptions, final Parcel parcel, final int flags) {
        // Records where the object starts so J can patch in its total length once all five fields
        // are written.
        final int start = a.aR(parcel);
        a.c(parcel, 1, castMediaOptions.getVersionCode());
        // Ids 2, 3, 4 and 5 hold AA, AC, AE and AB in that order. Readers rely on these ids, not
        // on the write order.
        a.a(parcel, 2, castMediaOptions.AA(), false);
        a.a(parcel, 3, castMediaOptions.AC(), false);
        a.a(parcel, 4, castMediaOptions.AE(), false);
        a.a(parcel, 5, (Parcelable)castMediaOptions.AB(), flags, false);
        a.J(parcel, start);
    }
    
    public CastMediaOptions readFromParcel(final Parcel parcel) {
        final int end = zza.aQ(parcel);
        NotificationOptions notificationOptions = null;
        IBinder binder = null;
        String firstString = null;
        String secondString = null;
        int versionCode = 0;
        // Field ids match the order used in writeToParcel.
        while (parcel.dataPosition() < end) {
            final int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                default: {
                    // Unknown field ids are skipped, so a parcel with extra fields still reads.
                    // Fields that are absent stay null or 0.
                    zza.b(parcel, header);
                    continue;
                }
                case 1: {
                    versionCode = zza.g(parcel, header);
                    continue;
                }
                case 2: {
                    firstString = zza.q(parcel, header);
                    continue;
                }
                case 3: {
                    secondString = zza.q(parcel, header);
                    continue;
                }
                case 4: {
                    binder = zza.r(parcel, header);
                    continue;
                }
                case 5: {
                    notificationOptions = zza.a(parcel, header, (Parcelable.Creator<NotificationOptions>)NotificationOptions.CREATOR);
                    continue;
                }
            }
        }
        // After the last field the read position must land exactly on the recorded end, or the
        // parcel is rejected.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        }
        return new CastMediaOptions(versionCode, firstString, secondString, binder, notificationOptions);
    }
    
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }
    
    public CastMediaOptions[] createArray(final int size) {
        return new CastMediaOptions[size];
    }
    
    @Override
    public Object[] newArray(final int size) {
        return createArray(size);
    }
}
