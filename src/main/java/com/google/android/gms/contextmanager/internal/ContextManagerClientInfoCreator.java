/*
 * Converts ContextManagerClientInfo to and from the SafeParcel field format. The writer emits ten
 * fields with ids 1 to 10 inside one object header, and the reader matches them back by id into
 * locals before calling the constructor. The cached account handle is not part of the wire form
 * and is rebuilt by getAccount.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ContextManagerClientInfoCreator implements Parcelable.Creator {
    static void writeContextManagerClientInfo(ContextManagerClientInfo clientInfo, Parcel out,
                                              int flags) {
        // Starts the length-prefixed block that the reader's validateObjectHeader checks.
        int begin = SafeParcelWriter.beginObjectHeader(out);
        // Mapping: 1 versionCode, 2 accountName, 3 packageName, 4 uid, 5 label, 6 clientVersion, 7
        // clientType, 8 thirdPartyPackage, 9 thirdPartyModelId, 10 flags; the cases in
        // readContextManagerClientInfo must use the same ids.
        SafeParcelWriter.writeInt(out, 1, clientInfo.versionCode);
        // With false, a null string is omitted, so the reader keeps its null default.
        SafeParcelWriter.writeString(out, 2, clientInfo.accountName, false);
        SafeParcelWriter.writeString(out, 3, clientInfo.packageName, false);
        SafeParcelWriter.writeInt(out, 4, clientInfo.uid);
        SafeParcelWriter.writeString(out, 5, clientInfo.label, false);
        SafeParcelWriter.writeInt(out, 6, clientInfo.clientVersion);
        SafeParcelWriter.writeInt(out, 7, clientInfo.clientType);
        SafeParcelWriter.writeString(out, 8, clientInfo.thirdPartyPackage, false);
        SafeParcelWriter.writeString(out, 9, clientInfo.thirdPartyModelId, false);
        SafeParcelWriter.writeInt(out, 10, clientInfo.flags);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public ContextManagerClientInfo readContextManagerClientInfo(Parcel p) {
        // Defaults used when a field is absent: null for strings and 0 for ints.
        String accountName = null;
        int end = SafeParcelReader.validateObjectHeader(p);
        String packageName = null;
        int versionCode = 0;
        int uid = 0;
        String label = null;
        int clientVersion = 0;
        int clientType = 0;
        String thirdPartyPackage = null;
        String thirdPartyModelId = null;
        int flags = 0;
        // Reads one header per field; since fields are matched by id, their order in the parcel
        // does not matter.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    accountName = SafeParcelReader.createString(p, header);
                    break;
                case 3:
                    packageName = SafeParcelReader.createString(p, header);
                    break;
                case 4:
                    uid = SafeParcelReader.readInt(p, header);
                    break;
                case 5:
                    label = SafeParcelReader.createString(p, header);
                    break;
                case 6:
                    clientVersion = SafeParcelReader.readInt(p, header);
                    break;
                case 7:
                    clientType = SafeParcelReader.readInt(p, header);
                    break;
                case 8:
                    thirdPartyPackage = SafeParcelReader.createString(p, header);
                    break;
                case 9:
                    thirdPartyModelId = SafeParcelReader.createString(p, header);
                    break;
                case 10:
                    flags = SafeParcelReader.readInt(p, header);
                    break;
                default:
                    // Unrecognised ids are skipped by their length, letting a parcel with extra
                    // fields still be read.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // The object is built only when reading stopped exactly at the recorded end.
        if (p.dataPosition() == end) {
            return new ContextManagerClientInfo(versionCode, accountName, packageName, uid, label,
                    clientVersion, clientType, thirdPartyPackage, thirdPartyModelId, flags);
        }
        // Reaching here means a field ran past the object's declared size.
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, p);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readContextManagerClientInfo(parcel);
    }

    /**
     * Array factory required by Parcelable.Creator for reading arrays of this type.
     */
    public ContextManagerClientInfo[] newContextManagerClientInfoArray(int size) {
        return new ContextManagerClientInfo[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newContextManagerClientInfoArray(size);
    }
}
