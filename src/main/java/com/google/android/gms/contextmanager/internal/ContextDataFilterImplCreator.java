/*
 * Converts ContextDataFilterImpl to and from the SafeParcel field format. The static writer emits
 * versionCode, inclusions, contextNames and queryParameters under field ids 1 to 4 inside one
 * length-prefixed object header. The reader walks the fields by id until the header's end and then
 * calls the constructor.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class ContextDataFilterImplCreator implements Parcelable.Creator {
    static void writeContextDataFilterImpl(ContextDataFilterImpl contextDataFilterImpl,
                                           Parcel out, int flags) {
        // Reserves the object header; finishObjectHeader later fills in the length, and the reader
        // uses that length to find the object's end.
        int begin = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, contextDataFilterImpl.versionCode);
        // Field ids here must match the reader's cases; passing false omits a null list instead of
        // writing an explicit null, so the reader leaves that field null.
        SafeParcelWriter.writeTypedList(out, 2, contextDataFilterImpl.inclusions, false);
        SafeParcelWriter.writeStringList(out, 3, contextDataFilterImpl.contextNames, false);
        SafeParcelWriter.writeParcelable(out, 4, contextDataFilterImpl.queryParameters, flags, false);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public ContextDataFilterImpl readContextDataFilterImpl(Parcel p) {
        int versionCode = 0;
        // Returns the position just past this object, which bounds the field loop.
        int end = SafeParcelReader.validateObjectHeader(p);
        ArrayList inclusions = null;
        ArrayList<String> contextNames = null;
        QueryFilterParameters queryParameters = null;
        // Fields are matched by id rather than position, so any written order is accepted; a field
        // that never appears keeps its default of 0 or null.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    // Each list element is rebuilt through Inclusion.CREATOR, which calls
                    // ContextDataFilterImplInclusionCreator.
                    inclusions = SafeParcelReader.createTypedList(p, header, ContextDataFilterImpl.Inclusion.CREATOR);
                    break;
                case 3:
                    contextNames = SafeParcelReader.createStringList(p, header);
                    break;
                case 4:
                    queryParameters = SafeParcelReader.createParcelable(p, header, QueryFilterParameters.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 4 are skipped by their header length, so a parcel
                    // carrying extra fields still parses.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Succeeds only when reading stopped exactly at the end; any overrun throws
        // ParseException.
        if (p.dataPosition() == end) {
            return new ContextDataFilterImpl(versionCode, inclusions, contextNames, queryParameters);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, p);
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
