/*
 * Converts CastMediaOptions to and from a Parcel in the SafeParcel layout: an object header, then
 * five fields each tagged with a numeric id. writeToParcel emits fields 1 to 5 from the object's
 * getters. readFromParcel walks the tagged fields until the header's end, fills locals and passes
 * them to the CastMediaOptions constructor. createFromParcel and newArray are the
 * Parcelable.Creator entry points and only delegate to the typed methods.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CastMediaOptionsCreator implements Parcelable.Creator {
    /**
     * Static, so the CastMediaOptions side can call it directly; flags is forwarded only to the
     * nested NotificationOptions.
     */
    static void writeToParcel(final CastMediaOptions castMediaOptions, final Parcel parcel, final int flags) {
        // Records where the object starts so finishObjectHeader can patch in its total length once all five fields
        // are written.
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 is the version code, restored by case 1 in readFromParcel.
        SafeParcelWriter.writeInt(parcel, 1, castMediaOptions.getVersionCode());
        // Ids 2, 3, 4 and 5 hold the four values below, in that order. Readers rely on these ids, not
        // on the write order.
        SafeParcelWriter.writeString(parcel, 2, castMediaOptions.getMediaIntentReceiverClassName(), false);
        SafeParcelWriter.writeString(parcel, 3, castMediaOptions.getExpandedControllerActivityClassName(), false);
        SafeParcelWriter.writeIBinder(parcel, 4, castMediaOptions.getImagePickerBinder(), false);
        SafeParcelWriter.writeParcelable(parcel, 5, (Parcelable)castMediaOptions.getNotificationOptions(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public CastMediaOptions readFromParcel(final Parcel parcel) {
        // Reads this object's header and returns the parcel position where its data ends; the loop
        // below must stop exactly there.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        NotificationOptions notificationOptions = null;
        IBinder binder = null;
        String firstString = null;
        String secondString = null;
        // Any field missing from the parcel keeps these defaults: null for the objects and 0 for
        // the version code.
        int versionCode = 0;
        // Field ids match the order used in writeToParcel.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Skipping by the header's length lets a parcel that carries extra field ids
                    // still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    continue;
                }
                case 5: {
                    notificationOptions = SafeParcelReader.createParcelable(parcel, header, (Parcelable.Creator<NotificationOptions>)NotificationOptions.CREATOR);
                    continue;
                }
            }
        }
        // A last field whose length runs past the header's end leaves the position beyond it, and
        // that is rejected here rather than returning a half-read object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Argument order follows field ids 1 to 5.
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
