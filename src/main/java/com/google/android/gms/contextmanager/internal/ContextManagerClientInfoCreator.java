package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

/**
 * Writes and reads ContextManagerClientInfo as ten numbered fields that must match on both sides.
 */
public class ContextManagerClientInfoCreator implements Parcelable.Creator {
    static void writeContextManagerClientInfo(ContextManagerClientInfo clientInfo, Parcel out,
                                              int flags) {
        // Ids 1 to 10 follow the constructor's parameter order. The cached account is not written;
        // the reading side rebuilds it from accountName.
        int begin = a.aR(out);
        a.c(out, 1, clientInfo.versionCode);
        a.a(out, 2, clientInfo.accountName, false);
        a.a(out, 3, clientInfo.packageName, false);
        a.c(out, 4, clientInfo.uid);
        a.a(out, 5, clientInfo.label, false);
        a.c(out, 6, clientInfo.clientVersion);
        a.c(out, 7, clientInfo.clientType);
        a.a(out, 8, clientInfo.thirdPartyPackage, false);
        a.a(out, 9, clientInfo.thirdPartyModelId, false);
        a.c(out, 10, clientInfo.flags);
        a.J(out, begin);
    }

    public ContextManagerClientInfo readContextManagerClientInfo(Parcel p) {
        // String fields default to null and int fields to 0. Without field 2, getAccount on the
        // result returns null.
        String accountName = null;
        int end = zza.aQ(p);
        String packageName = null;
        int versionCode = 0;
        int uid = 0;
        String label = null;
        int clientVersion = 0;
        int clientType = 0;
        String thirdPartyPackage = null;
        String thirdPartyModelId = null;
        int flags = 0;
        // Each field is matched by its id, not its position, so fields may arrive in any order.
        while (p.dataPosition() < end) {
            int header = zza.aP(p);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(p, header);
                    break;
                case 2:
                    accountName = zza.q(p, header);
                    break;
                case 3:
                    packageName = zza.q(p, header);
                    break;
                case 4:
                    uid = zza.g(p, header);
                    break;
                case 5:
                    label = zza.q(p, header);
                    break;
                case 6:
                    clientVersion = zza.g(p, header);
                    break;
                case 7:
                    clientType = zza.g(p, header);
                    break;
                case 8:
                    thirdPartyPackage = zza.q(p, header);
                    break;
                case 9:
                    thirdPartyModelId = zza.q(p, header);
                    break;
                case 10:
                    flags = zza.g(p, header);
                    break;
                default:
                    zza.b(p, header);
                    break;
            }
        }
        // The object is built only when reading ends exactly at end; reading past it throws.
        if (p.dataPosition() == end) {
            return new ContextManagerClientInfo(versionCode, accountName, packageName, uid, label,
                    clientVersion, clientType, thirdPartyPackage, thirdPartyModelId, flags);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, p);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readContextManagerClientInfo(parcel);
    }

    public ContextManagerClientInfo[] newContextManagerClientInfoArray(int size) {
        return new ContextManagerClientInfo[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newContextManagerClientInfoArray(size);
    }
}
