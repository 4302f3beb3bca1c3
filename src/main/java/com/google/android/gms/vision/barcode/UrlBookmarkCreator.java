/*
 * Moves a bookmark, made of a version, a title and a URL, between a Barcode.UrlBookmark and a
 * Parcel in SafeParcel form. writeUrlBookmark writes three tagged fields inside a header whose
 * length is filled in at the end. createUrlBookmark reads by id up to that length, skips ids it
 * does not know and throws when a read overruns.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.UrlBookmark;

/**
 * Reads and writes Barcode.UrlBookmark under ids 1 to 3, in the order of its constructor.
 * writeUrlBookmark and createUrlBookmark must agree on these ids.
 */
public class UrlBookmarkCreator implements Parcelable.Creator {
    static void writeUrlBookmark(UrlBookmark object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        // title and url are both strings, so ids 2 and 3 alone keep them apart; both methods must
        // change together or the two values trade places when read.
        SafeParcelWriter.writeString(out, 2, object.title, false);
        SafeParcelWriter.writeString(out, 3, object.url, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createUrlBookmark(in);
    }

    public UrlBookmark createUrlBookmark(Parcel in) {
        int versionCode = 0;
        String title = null;
        String url = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        // A parcel holding only id 3 leaves the loop with url set, title null and versionCode 0.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    title = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    url = SafeParcelReader.createString(in, header);
                    break;
                default:
                    // Unknown ids are passed over by their header's size, so extra fields do not
                    // stop the read.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Ending past end means a field crossed the object's bounds; ParseException stops the read
        // rather than returning partial data.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new UrlBookmark(versionCode, title, url);
    }

    @Override
    public Object[] newArray(int size) {
        return new UrlBookmark[size];
    }
}
