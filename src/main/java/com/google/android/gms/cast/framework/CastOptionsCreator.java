/*
 * Converts CastOptions to and from a SafeParcel-encoded Parcel. writeToParcel reads each setting
 * through its getter and writes it as a tagged field inside an object header. createFromParcel
 * walks the tagged fields up to the object's end, in whatever order they arrive, and passes them
 * to the CastOptions constructor. The ids used by the writer and the cases in the reader must stay
 * in step.
 */
package com.google.android.gms.cast.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * CastOptions' Creator. Field ids follow the constructor's order: 1 version, 2 application id, 3 namespaces,
 * 4 resume saved session, 5 launch options, 6 relaunch if stopped, 7 media options, 8 reconnection, 9 timeout.
 */
public class CastOptionsCreator implements Parcelable.Creator<CastOptions> {
    static void writeToParcel(CastOptions options, Parcel parcel, int flags) {
        // Marks where the header begins; finishObjectHeader later writes the object's total length
        // there, so every field has to be written between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, options.getVersionCode());
        // With false, a null value writes no field at all, and the reader then leaves that setting
        // at its null default.
        SafeParcelWriter.writeString(parcel, 2, options.getApplicationId(), false);
        SafeParcelWriter.writeStringList(parcel, 3, options.getSupportedNamespaces(), false);
        SafeParcelWriter.writeBoolean(parcel, 4, options.getResumeSavedSession());
        SafeParcelWriter.writeParcelable(parcel, 5, options.getLaunchOptions(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 6, options.getRelaunchIfStopped());
        SafeParcelWriter.writeParcelable(parcel, 7, options.getCastMediaOptions(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 8, options.isReconnectionEnabled());
        SafeParcelWriter.writeDouble(parcel, 9, options.getSessionTimeout());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public CastOptions createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Settings missing from the parcel keep these defaults: 0, null, false, or 0.0 for the
        // timeout.
        int versionCode = 0;
        String applicationId = null;
        List<String> namespaces = null;
        boolean resumeSavedSession = false;
        LaunchOptions launchOptions = null;
        boolean relaunchIfStopped = false;
        CastMediaOptions mediaOptions = null;
        boolean reconnectionEnabled = false;
        double sessionTimeout = 0;
        // Each pass reads one field header and dispatches on its id; a repeated id simply
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    applicationId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    namespaces = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 4:
                    resumeSavedSession = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    launchOptions = SafeParcelReader.createParcelable(parcel, header, LaunchOptions.CREATOR);
                    break;
                case 6:
                    relaunchIfStopped = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    mediaOptions = SafeParcelReader.createParcelable(parcel, header, CastMediaOptions.CREATOR);
                    break;
                case 8:
                    reconnectionEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    sessionTimeout = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // Skipping by the field's recorded length lets a parcel carrying extra, newer
                    // ids still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Stopping anywhere but exactly at end means a field ran past the object's bounds, so the
        // read fails instead of returning partial data.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Argument order must match the CastOptions constructor; a swapped pair of booleans would
        // compile but mix up the settings.
        return new CastOptions(versionCode, applicationId, namespaces, resumeSavedSession, launchOptions,
                relaunchIfStopped, mediaOptions, reconnectionEnabled, sessionTimeout);
    }

    @Override
    public CastOptions[] newArray(int size) {
        return new CastOptions[size];
    }
}
