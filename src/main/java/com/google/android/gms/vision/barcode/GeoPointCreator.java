/*
 * Converts Barcode.GeoPoint to and from one SafeParcel block holding a version int and two
 * doubles. writeGeoPoint frames them with a header, and createGeoPoint reads fields until the
 * block's end.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.GeoPoint;

/**
 * Reads and writes Barcode.GeoPoint under ids 1 to 3, in the order of its constructor.
 * writeGeoPoint and createGeoPoint must agree on these ids.
 */
public class GeoPointCreator implements Parcelable.Creator {
    static void writeGeoPoint(GeoPoint object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        // lat and lng are written with writeDouble and must be read back with readDouble under the
        // same ids.
        SafeParcelWriter.writeDouble(out, 2, object.lat);
        SafeParcelWriter.writeDouble(out, 3, object.lng);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createGeoPoint(in);
    }

    public GeoPoint createGeoPoint(Parcel in) {
        int versionCode = 0;
        // An absent coordinate reads as 0.0, so a block missing ids 2 and 3 yields latitude 0 and
        // longitude 0.
        double lat = 0;
        double lng = 0;
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    lat = SafeParcelReader.readDouble(in, header);
                    break;
                case 3:
                    lng = SafeParcelReader.readDouble(in, header);
                    break;
                // Other ids are skipped by their header size.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Ending past end means a field overran the block, and the read fails.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new GeoPoint(versionCode, lat, lng);
    }

    @Override
    public Object[] newArray(int size) {
        // Every element starts null.
        return new GeoPoint[size];
    }
}
