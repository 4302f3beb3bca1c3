package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class e implements Parcelable.Creator {
    /**
     * The field numbers must match bP: 1 is read into versionCode, 2 into the DataHolder, 3 into
     * the flag and 4 into i.
     */
    static void a(QueryResultEventParcelable queryResultEventParcelable, Parcel parcel, int flags) {
        int dest = a.aR(parcel);
        a.c(parcel, 1, queryResultEventParcelable.Oe);
        a.a(parcel, 2, queryResultEventParcelable.atI, flags, false);
        a.a(parcel, 3, queryResultEventParcelable.aAx);
        a.c(parcel, 4, queryResultEventParcelable.aAy);
        a.J(parcel, dest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return bP(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return fy(size);
    }

    public QueryResultEventParcelable bP(Parcel parcel) {
        int end = zza.aQ(parcel);
        // i is declared first but holds field 4, and it is passed last to the constructor.
        int i = 0;
        DataHolder dataHolder = null;
        boolean flag = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(parcel, header);
                    break;
                case 2:
                    dataHolder = zza.a(parcel, header, DataHolder.CREATOR);
                    break;
                case 3:
                    flag = zza.c(parcel, header);
                    break;
                case 4:
                    i = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // Here dataPosition is at least end. Only exact equality builds the object; any position
        // past end throws below.
        if (parcel.dataPosition() == end) {
            return new QueryResultEventParcelable(versionCode, dataHolder, flag, i);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    /**
     * Entries start as null. A negative size throws NegativeArraySizeException.
     */
    public QueryResultEventParcelable[] fy(int size) {
        return new QueryResultEventParcelable[size];
    }
}
