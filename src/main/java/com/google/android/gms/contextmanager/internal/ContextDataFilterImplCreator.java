package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

/**
 * Writes and reads ContextDataFilterImpl as numbered fields. The ids written and the ids in the
 * read switch must stay the same.
 */
public class ContextDataFilterImplCreator implements Parcelable.Creator {
    static void writeContextDataFilterImpl(ContextDataFilterImpl contextDataFilterImpl,
                                           Parcel out, int flags) {
        // Ids 1 to 4 are version, inclusions, context names and query parameters. Renumbering any
        // id breaks reading parcels written with the other numbering.
        int begin = a.aR(out);
        a.c(out, 1, contextDataFilterImpl.versionCode);
        a.c(out, 2, contextDataFilterImpl.inclusions, false);
        a.b(out, 3, contextDataFilterImpl.contextNames, false);
        a.a(out, 4, contextDataFilterImpl.queryParameters, flags, false);
        a.J(out, begin);
    }

    public ContextDataFilterImpl readContextDataFilterImpl(Parcel p) {
        // A field that never appears keeps its default: 0 for the version, null for the others.
        int versionCode = 0;
        int end = zza.aQ(p);
        ArrayList inclusions = null;
        ArrayList<String> contextNames = null;
        QueryFilterParameters queryParameters = null;
        while (p.dataPosition() < end) {
            int header = zza.aP(p);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(p, header);
                    break;
                case 2:
                    inclusions = zza.c(p, header, ContextDataFilterImpl.Inclusion.CREATOR);
                    break;
                case 3:
                    contextNames = zza.E(p, header);
                    break;
                case 4:
                    queryParameters = zza.a(p, header, QueryFilterParameters.CREATOR);
                    break;
                default:
                    zza.b(p, header);
                    break;
            }
        }
        // An object is built only when reading stops exactly at end. Any other position throws,
        // with end in the message.
        if (p.dataPosition() == end) {
            return new ContextDataFilterImpl(versionCode, inclusions, contextNames, queryParameters);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, p);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readContextDataFilterImpl(parcel);
    }

    public ContextDataFilterImpl[] newContextDataFilterImplArray(int size) {
        return new ContextDataFilterImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newContextDataFilterImplArray(size);
    }
}
