/*
 * Describes a context manager client as a parcelable value: an account name, package name and uid,
 * a label, a client version and type, third-party package and model id strings, and flags.
 * Parceling goes through ContextManagerClientInfoCreator. The account handle is not a constructor
 * argument; getAccount builds it from accountName on first use and caches it. toString combines
 * the fields, including that account, into one summary line.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.AccountHandle;

public class ContextManagerClientInfo extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ContextManagerClientInfo> CREATOR = new ContextManagerClientInfoCreator();

    public final String accountName;

    /**
     * Cached result of getAccount; not final and not parceled, so a copy read from a Parcel starts
     * with it null.
     */
    private AccountHandle account;

    public final String packageName;

    public final int uid;

    public final String label;

    public final int clientVersion;

    public final int clientType;

    public final String thirdPartyPackage;

    public final String thirdPartyModelId;

    public final int flags;

    ContextManagerClientInfo(int versionCode, String accountName, String packageName, int uid,
            String label,
            int clientVersion, int clientType, String thirdPartyPackage, String thirdPartyModelId,
            int flags) {
        this.versionCode = versionCode;
        this.accountName = accountName;
        this.packageName = packageName;
        this.uid = uid;
        this.label = label;
        this.clientVersion = clientVersion;
        this.clientType = clientType;
        this.thirdPartyPackage = thirdPartyPackage;
        this.thirdPartyModelId = thirdPartyModelId;
        this.flags = flags;
    }

    /**
     * Gets the corresponding user account, created lazily from the account name.
     *
     * @return The {@link AccountHandle}, or null if no account name is set
     */
    public AccountHandle getAccount() {
        // With no account name, returns null and caches nothing.
        if (accountName == null) {
            return null;
        }
        // The first call with a name creates the handle; later calls return the same instance.
        if (account == null) {
            account = new AccountHandle(this.accountName);
        }
        return this.account;

    }

    /**
     * @return The type string of the client
     */
    public String getTypeString() {
        // The client type as a decimal string, e.g. type 2 gives "2".
        return Integer.toString(clientType);
    }

    @Override
    public String toString() {
        // String.valueOf turns a null account into "null", so toString works for clients without
        // an account.
        String account = String.valueOf(getAccount());
        String clientType = String.valueOf(getTypeString());
        // The initial capacity is the six string lengths plus 68 for the fixed text and ints; it
        // is only a size hint, and the builder grows if longer int values need more room.
        return new StringBuilder(String.valueOf(account).length() + 68 + String.valueOf(
                packageName).length() + String.valueOf(label).length() + String.valueOf(
                clientType)
                .length() + String.valueOf(thirdPartyPackage).length() + String.valueOf(
                thirdPartyModelId).length())
                .append("(accnt=").append(account)
                .append(", ").append(packageName).append("(").append(uid).append("):")
                .append(label)
                .append(", vrsn=").append(clientVersion).append(", ").append(clientType)
                .append(", 3pPkg = ")
                .append(thirdPartyPackage).append(" ,  3pMdlId = ").append(thirdPartyModelId)
                .append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ContextManagerClientInfoCreator.writeContextManagerClientInfo(this, parcel, flags);
    }

    public final int versionCode;
}
