/*
 * Carries the parameters of a config fetch across processes as an immutable value: caller identity
 * strings, a timestamp, a DataHolder, requested keys, a cache expiration and analytics user
 * properties. Every getter returns exactly what was passed in. FetchConfigIpcRequestCreator writes
 * these as SafeParcel fields 1 to 10 and rebuilds them through CREATOR, so a field added here must
 * be handled in both of its methods.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public class FetchConfigIpcRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FetchConfigIpcRequest> CREATOR = new FetchConfigIpcRequestCreator();
    /**
     * Has no getter; the creator's writer reads this field directly as field 1.
     */
    public final int versionCode;
    private final String packageName;
    private final long fetchTimestamp;
    private final DataHolder dataHolder;
    private final String clientVersion;
    private final String appId;
    private final String installationId;
    private final List<String> keys;
    private final int cacheExpiration;
    private final List<AnalyticsUserProperty> userProperties;

    /**
     * The lists and DataHolder are stored by reference, so later changes to a passed list show
     * through the getters.
     */
    FetchConfigIpcRequest(int versionCode, String packageName, long fetchTimestamp, DataHolder dataHolder, String clientVersion, String appId, String installationId, List<String> keys, int cacheExpiration, List<AnalyticsUserProperty> userProperties) {
        this.versionCode = versionCode;
        this.packageName = packageName;
        this.fetchTimestamp = fetchTimestamp;
        this.dataHolder = dataHolder;
        this.clientVersion = clientVersion;
        this.appId = appId;
        this.installationId = installationId;
        this.keys = keys;
        this.cacheExpiration = cacheExpiration;
        this.userProperties = userProperties;
    }

    public long getFetchTimestamp() {
        return this.fetchTimestamp;
    }

    public DataHolder getDataHolder() {
        return this.dataHolder;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getInstallationId() {
        return this.installationId;
    }

    /**
     * Returns the stored list itself. It is null when readRequest built this object from a parcel
     * lacking field 8.
     */
    public List<String> getKeys() {
        return this.keys;
    }

    public int getCacheExpiration() {
        return this.cacheExpiration;
    }

    /**
     * Null when the parcel lacked field 10; each element was rebuilt through
     * AnalyticsUserProperty.CREATOR.
     */
    public List<AnalyticsUserProperty> getUserProperties() {
        return this.userProperties;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        FetchConfigIpcRequestCreator.writeRequest(this, out, flags);
    }
}
