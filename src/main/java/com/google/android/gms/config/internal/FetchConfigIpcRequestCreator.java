/*
 * Converts FetchConfigIpcRequest to and from a Parcel as ten numbered fields inside one object
 * header. writeRequest emits ids 1 to 10 in order. readRequest loops over field headers until the
 * recorded end, dispatching on each id and skipping unknown ones, and finally checks that it
 * stopped exactly at end. Nested values, the DataHolder and each user property, carry their own
 * headers and are read through their own CREATOR. The Parcelable.Creator overrides forward to
 * readRequest and newRequestArray.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class FetchConfigIpcRequestCreator implements Parcelable.Creator {
    static void writeRequest(FetchConfigIpcRequest obj, Parcel dest, int flags) {
        // The ids used here must match the cases in readRequest. Renumbering one would make a
        // reader assign that value to the wrong field or skip it.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, obj.versionCode);
        SafeParcelWriter.writeString(dest, 2, obj.getPackageName(), false);
        SafeParcelWriter.writeLong(dest, 3, obj.getFetchTimestamp());
        // The caller's flags are passed on to the nested DataHolder's own writing.
        SafeParcelWriter.writeParcelable(dest, 4, obj.getDataHolder(), flags, false);
        SafeParcelWriter.writeString(dest, 5, obj.getClientVersion(), false);
        SafeParcelWriter.writeString(dest, 6, obj.getAppId(), false);
        SafeParcelWriter.writeString(dest, 7, obj.getInstallationId(), false);
        SafeParcelWriter.writeStringList(dest, 8, obj.getKeys(), false);
        SafeParcelWriter.writeInt(dest, 9, obj.getCacheExpiration());
        // Each property is written with its own object header, so ids 1 to 3 inside a property do
        // not clash with this object's ids.
        SafeParcelWriter.writeTypedList(dest, 10, obj.getUserProperties(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public FetchConfigIpcRequest readRequest(Parcel in) {
        // Fields missing from the parcel keep these defaults: numbers 0, and strings, lists and
        // the DataHolder null.
        int version = 0;
        long fetchTimestamp = 0;
        ArrayList<AnalyticsUserProperty> userProperties = null;
        int cacheExpiration = 0;
        ArrayList<String> keys = null;
        String installationId = null;
        String appId = null;
        String clientVersion = null;
        DataHolder dataHolder = null;
        String packageName = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int fieldId = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    version = SafeParcelReader.readInt(in, fieldId);
                    break;
                case 2:
                    packageName = SafeParcelReader.createString(in, fieldId);
                    break;
                case 3:
                    fetchTimestamp = SafeParcelReader.readLong(in, fieldId);
                    break;
                case 4:
                    // The DataHolder is read through DataHolder.CREATOR, which consumes its nested
                    // data.
                    dataHolder = SafeParcelReader.createParcelable(in, fieldId, DataHolder.CREATOR);
                    break;
                case 5:
                    clientVersion = SafeParcelReader.createString(in, fieldId);
                    break;
                case 6:
                    appId = SafeParcelReader.createString(in, fieldId);
                    break;
                case 7:
                    installationId = SafeParcelReader.createString(in, fieldId);
                    break;
                case 8:
                    keys = SafeParcelReader.createStringList(in, fieldId);
                    break;
                case 9:
                    cacheExpiration = SafeParcelReader.readInt(in, fieldId);
                    break;
                case 10:
                    // Each element is rebuilt with AnalyticsUserProperty.CREATOR, that is, through
                    // readProperty with its own end check.
                    userProperties = SafeParcelReader.createTypedList(in, fieldId, AnalyticsUserProperty.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, fieldId);
                    break;
            }
        }
        // Stopping anywhere but end means a field overran the object. With end=800 the message is
        // "Overread allowed size end=800".
        if (in.dataPosition() == end) {
            return new FetchConfigIpcRequest(version, packageName, fetchTimestamp, dataHolder, clientVersion, appId, installationId, keys, cacheExpiration, userProperties);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), in);
    }

    public FetchConfigIpcRequest[] newRequestArray(int size) {
        return new FetchConfigIpcRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readRequest(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRequestArray(size);
    }
}
