package com.google.android.gms.drive.events;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import java.util.ArrayList;

public class d implements Parcelable.Creator {
    /**
     * flags is forwarded only with the values in fields 2, 4, 5 and 6. Fields 3, 7, 8 and 9 are
     * written without it.
     */
    static void a(CompletionEvent completionEvent, Parcel parcel, int flags) {
        int dest = a.aR(parcel);
        a.c(parcel, 1, completionEvent.Oe);
        a.a(parcel, 2, completionEvent.azH, flags, false);
        a.a(parcel, 3, completionEvent.aiX, false);
        a.a(parcel, 4, completionEvent.aAp, flags, false);
        a.a(parcel, 5, completionEvent.aAq, flags, false);
        a.a(parcel, 6, completionEvent.aAr, flags, false);
        a.b(parcel, 7, completionEvent.aAs, false);
        a.c(parcel, 8, completionEvent.amo);
        a.a(parcel, 9, completionEvent.aAt, false);
        a.J(parcel, dest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return bO(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return fx(size);
    }

    public CompletionEvent bO(Parcel parcel) {
        int end = zza.aQ(parcel);
        // Every local starts at null or 0, and that is what the event receives for any field
        // number missing from the parcel.
        DriveId driveId = null;
        String str = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        ParcelFileDescriptor parcelFileDescriptor2 = null;
        MetadataBundle metadataBundle = null;
        ArrayList<String> list = null;
        IBinder iBinder = null;
        int i = 0;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    i = zza.g(parcel, header);
                    break;
                case 2:
                    driveId = zza.a(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    str = zza.q(parcel, header);
                    break;
                case 4:
                    // Fields 4 and 5 are both read with the ParcelFileDescriptor creator. Swapping
                    // their case labels would silently swap the two descriptors.
                    parcelFileDescriptor = zza.a(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 5:
                    parcelFileDescriptor2 = zza.a(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 6:
                    metadataBundle = zza.a(parcel, header, MetadataBundle.CREATOR);
                    break;
                case 7:
                    list = zza.E(parcel, header);
                    break;
                case 8:
                    value = zza.g(parcel, header);
                    break;
                case 9:
                    iBinder = zza.r(parcel, header);
                    break;
                // A number with no case lands here and is assigned to no local, so a field added
                // only on the writer side never reaches the event.
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments go in field-number order: value is field 8 and iBinder is field 9.
            return new CompletionEvent(i, driveId, str, parcelFileDescriptor, parcelFileDescriptor2, metadataBundle, list, value, iBinder);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public CompletionEvent[] fx(int size) {
        return new CompletionEvent[size];
    }
}
