package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class e implements Parcelable.Creator {
    /**
     * Ids here must match kL: url 1, added tags 2, removed tags 3, version code 1000.
     */
    static void a(UpdateTagsRequest updateTagsRequest, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, updateTagsRequest.getUrl(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, updateTagsRequest.aos(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, updateTagsRequest.aot(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, updateTagsRequest.Oe);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return kL(parcel);
    }

    /**
     * Backs newArray with a typed array, since Creator here is raw.
     */
    public UpdateTagsRequest[] qJ(int size) {
        return new UpdateTagsRequest[size];
    }

    @Override
    public Object[] newArray(int size) {
        return qJ(size);
    }

    /**
     * Tag arrays that were not written stay null, not empty, so callers of aos and aot must allow
     * for null.
     */
    public UpdateTagsRequest kL(Parcel parcel) {
        int versionCode = 0;
        int end = zza.aQ(parcel);
        String url = null;
        String[] addedTags = null;
        String[] removedTags = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    url = zza.q(parcel, header);
                    break;
                case 2:
                    addedTags = zza.C(parcel, header);
                    break;
                case 3:
                    removedTags = zza.C(parcel, header);
                    break;
                case 1000:
                    // Field 1000 carries the version code.
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // Only an exact stop at end builds the request; overrunning throws zza_2.
        if (parcel.dataPosition() == end) {
            return new UpdateTagsRequest(versionCode, url, addedTags, removedTags);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
}
