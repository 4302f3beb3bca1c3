package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.query.internal.FilterHolder;

public class ac implements Parcelable.Creator {
    /**
     * Fields 2 and 3 are the title and MIME types. Fields 4 and 5 are the DriveId and
     * FilterHolder, the two written with flags.
     */
    static void a(OpenFileIntentSenderRequest target, Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(dest);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 1, target.Oe);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 2, target.aBd, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 3, target.aCb, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 4, target.aBe, flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 5, target.aCc, flags, false);
        com.google.android.gms.common.internal.safeparcel.a.J(dest, start);
    }

    public OpenFileIntentSenderRequest cw(Parcel p) {
        int end = zza.aQ(p);
        int versionCode = 0;
        String title = null;
        // Stays null if field 3 is absent, so a missing array and an empty one are distinct
        // results.
        String[] mimeTypes = null;
        DriveId driveId = null;
        FilterHolder filterHolder = null;
        while (p.dataPosition() < end) {
            int header = zza.aP(p);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(p, header);
                    break;
                case 2:
                    title = zza.q(p, header);
                    break;
                case 3:
                    mimeTypes = zza.C(p, header);
                    break;
                case 4:
                    driveId = zza.a(p, header, DriveId.CREATOR);
                    break;
                case 5:
                    filterHolder = zza.a(p, header, FilterHolder.CREATOR);
                    break;
                default:
                    zza.b(p, header);
                    break;
            }
        }
        // Every field is optional to the reader, so the request can be built with all of them null
        // and a version code of 0.
        if (p.dataPosition() == end) {
            return new OpenFileIntentSenderRequest(versionCode, title, mimeTypes, driveId, filterHolder);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public OpenFileIntentSenderRequest[] gf(int size) {
        return new OpenFileIntentSenderRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return cw(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return gf(size);
    }
}
