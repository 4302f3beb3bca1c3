/*
 * Converts ContextDataFilterImpl.Inclusion to and from the SafeParcel field format. The writer
 * emits versionCode, type, name, timeFilter and keyFilter as field ids 1 to 5 inside one object
 * header, with the nested filters written through their own writeToParcel. The reader loops over
 * the fields by id and then checks that it ended exactly at the header's end.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.contextmanager.internal.ContextDataFilterImpl.Inclusion;

public class ContextDataFilterImplInclusionCreator implements Parcelable.Creator {
    static void writeInclusion(Inclusion inclusion, Parcel out, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(out);
        // The ids 1 to 5 are the wire contract and must stay in step with the cases in
        // readInclusion.
        SafeParcelWriter.writeInt(out, 1, inclusion.versionCode);
        SafeParcelWriter.writeInt(out, 2, inclusion.type);
        SafeParcelWriter.writeInt(out, 3, inclusion.name);
        // Nested filters are written with the same flags; with false, a null filter is left out
        // and comes back as null.
        SafeParcelWriter.writeParcelable(out, 4, inclusion.timeFilter, flags, false);
        SafeParcelWriter.writeParcelable(out, 5, inclusion.keyFilter, flags, false);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public Inclusion readInclusion(Parcel p) {
        TimeFilterImpl timeFilter = null;
        // Gives the end position of this entry, which is needed to stop before the next list
        // element's data.
        int end = SafeParcelReader.validateObjectHeader(p);
        KeyFilterImpl keyFilter = null;
        int versionCode = 0;
        int type = 0;
        int name = 0;
        // Absent fields keep their defaults, so an entry written without a name reads back with
        // name 0.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(p, header);
                    break;
                case 3:
                    name = SafeParcelReader.readInt(p, header);
                    break;
                case 4:
                    // The nested filter is parsed by TimeFilterImpl.CREATOR, which consumes
                    // exactly its own length-prefixed block.
                    timeFilter = SafeParcelReader.createParcelable(p, header, TimeFilterImpl.CREATOR);
                    break;
                case 5:
                    keyFilter = SafeParcelReader.createParcelable(p, header, KeyFilterImpl.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by length instead of failing the whole read.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Only an exact stop at end builds the entry; reading past it throws.
        if (p.dataPosition() == end) {
            return new Inclusion(versionCode, type, name, timeFilter, keyFilter);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, p);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readInclusion(parcel);
    }

    public Inclusion[] newInclusionArray(int size) {
        return new Inclusion[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newInclusionArray(size);
    }
}
