package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.nearby.messages.ble.BleFilter;
import com.google.android.gms.nearby.messages.devices.NearbyDeviceFilter;
import com.google.android.gms.nearby.messages.internal.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parcelable message filter. Lists are wrapped as unmodifiable views, and equality ignores the
 * version code.
 */
public class MessageFilter extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MessageFilter> CREATOR = new MessageFilterCreator();
    /**
     * Shared instance built through akT, so cdO is true and the type list is empty.
     */
    public static final MessageFilter cdL = new a().akT().akU();
    final int versionCode;
    private final List<MessageType> cdM;
    private final boolean cdO;
    private final List<NearbyDeviceFilter> cdN;
    private final List<BleFilter> cdP;

    public static final class a {
        private final List<MessageType> cdQ = new ArrayList<>();
        private final List<NearbyDeviceFilter> cdN = new ArrayList<>();
        /**
         * Kept as a set so repeated BLE filters collapse to one, then copied into a fresh list at
         * build time.
         */
        private final Set<BleFilter> cdR = new HashSet<>();
        private boolean cdO;

        public a() {
        }

        public a akT() {
            this.cdO = true;
            return this;
        }

        public com.google.android.gms.nearby.messages.MessageFilter akU() {
            // An untouched builder has cdO false and no types, so this condition is false for it.
            com.google.android.gms.common.internal.Preconditions.checkState(this.cdO || !this.cdQ.isEmpty(), (Object) "At least one of the include methods must be called.");
            // cdQ and cdN are handed over as they stand, not copied; only the BLE set becomes a
            // new list.
            return new com.google.android.gms.nearby.messages.MessageFilter(this.cdQ, this.cdN, this.cdO, new ArrayList(this.cdR));
        }
    }

    MessageFilter(int versionCode, List<MessageType> messageTypes, List<NearbyDeviceFilter> deviceFilters, boolean includeAllMyTypes, List<BleFilter> bleFilters) {
        this.versionCode = versionCode;
        this.cdM = Collections.unmodifiableList(com.google.android.gms.common.internal.Preconditions.checkNotNull(messageTypes));
        this.cdO = includeAllMyTypes;
        // Null device or BLE lists, as from a parcel that lacks those fields, become empty lists,
        // so akR and akS never return null.
        this.cdN = Collections.unmodifiableList(deviceFilters != null ? deviceFilters : Collections.emptyList());
        this.cdP = Collections.unmodifiableList(bleFilters != null ? bleFilters : Collections.emptyList());
    }

    private MessageFilter(List<MessageType> messageTypes, List<NearbyDeviceFilter> deviceFilters, boolean includeAllMyTypes, List<BleFilter> bleFilters) {
        // Version code 2 is stamped on every filter built through the builder.
        this(2, (List) messageTypes, (List) deviceFilters, includeAllMyTypes, (List) bleFilters);
    }

    List<MessageType> akP() {
        return this.cdM;
    }

    boolean akQ() {
        return this.cdO;
    }

    List<NearbyDeviceFilter> akR() {
        return this.cdN;
    }

    List<BleFilter> akS() {
        return this.cdP;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageFilter)) {
            return false;
        }
        MessageFilter messageFilter = (MessageFilter) obj;
        // versionCode is not compared, so filters differing only in version code are equal; hashCode leaves
        // it out too.
        if (this.cdO == messageFilter.cdO && Objects.equal(this.cdM, messageFilter.cdM) && Objects.equal(this.cdN, messageFilter.cdN) && Objects.equal(this.cdP, messageFilter.cdP)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Objects.hashCode(this.cdM, this.cdN, Boolean.valueOf(this.cdO), this.cdP);
    }

    public String toString() {
        boolean includeAll = this.cdO;
        String types = String.valueOf(this.cdM);
        // 53 covers the fixed label text plus room for the boolean; device and BLE filters are not
        // printed.
        return new StringBuilder(String.valueOf(types).length() + 53).append("MessageFilter{includeAllMyTypes=").append(includeAll).append(", messageTypes=").append(types).append("}").toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        MessageFilterCreator.writeToParcel(this, dest, flags);
    }
}
