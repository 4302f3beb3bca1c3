/*
 * Holds the settings for setting up cast sessions: a receiver application id, message namespaces,
 * launch and media options, resume, relaunch and reconnect flags, and a session timeout. The
 * constructor fills in defaults for missing values and copies the namespace list. The getters
 * return the stored values. Writing to a parcel is handed to CastOptionsCreator, which is also
 * exposed as CREATOR.
 */
package com.google.android.gms.cast.framework;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastOptions extends AbstractSafeParcelable {
    /**
     * Creator that Android uses to rebuild instances from a Parcel; writeToParcel below delegates
     * to the same creator class.
     */
    public static final Parcelable.Creator<CastOptions> CREATOR = new CastOptionsCreator();
    private final String applicationId;
    private final boolean relaunchIfStopped;
    private final boolean resumeSavedSession;
    private final List<String> supportedNamespaces;
    private final int versionCode;
    private final double sessionTimeout;
    private final boolean reconnectionEnabled;
    private final LaunchOptions launchOptions;
    private final CastMediaOptions castMediaOptions;

    CastOptions(int n, String applicationId, List<String> list, boolean resumeSavedSession, LaunchOptions launchOptions, boolean relaunchIfStopped, CastMediaOptions castMediaOptions, boolean reconnectionEnabled, double sessionTimeout) {
        // versionCode must be stored before n is reused as the namespace count on the next line;
        // swapping these lines would store the list size as the version.
        this.versionCode = n;
        // TextUtils.isEmpty is true for both null and "", so either becomes "" and
        // getApplicationId never returns null.
        this.applicationId = TextUtils.isEmpty(applicationId) ? "" : applicationId;
        // A null list counts as size 0 and gives an empty list; otherwise the entries are copied,
        // so later changes to the caller's list do not reach this object.
        n = list == null ? 0 : list.size();
        this.supportedNamespaces = new ArrayList(n);
        if (n > 0) {
            this.supportedNamespaces.addAll(list);
        }
        this.resumeSavedSession = resumeSavedSession;
        // A null launchOptions is replaced by a default LaunchOptions, but castMediaOptions two
        // lines down is stored as given and may stay null.
        this.launchOptions = launchOptions == null ? new LaunchOptions() : launchOptions;
        this.relaunchIfStopped = relaunchIfStopped;
        this.castMediaOptions = castMediaOptions;
        this.reconnectionEnabled = reconnectionEnabled;
        this.sessionTimeout = sessionTimeout;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public List<String> getSupportedNamespaces() {
        // Callers get a read-only view of the internal list, so they cannot add or remove
        // namespaces.
        return Collections.unmodifiableList(this.supportedNamespaces);
    }

    public boolean getResumeSavedSession() {
        return this.resumeSavedSession;
    }

    public LaunchOptions getLaunchOptions() {
        return this.launchOptions;
    }

    public boolean getRelaunchIfStopped() {
        return this.relaunchIfStopped;
    }

    public CastMediaOptions getCastMediaOptions() {
        return this.castMediaOptions;
    }

    public boolean isReconnectionEnabled() {
        return this.reconnectionEnabled;
    }

    public double getSessionTimeout() {
        return this.sessionTimeout;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CastOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
