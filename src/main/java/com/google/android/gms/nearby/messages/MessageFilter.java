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
     * Shared instance built through includeAllMyTypes, so includeAllMyTypes is true and the type list is empty.
     */
    public static final MessageFilter INCLUDE_ALL_MY_TYPES = new Builder().includeAllMyTypes().build();
    final int versionCode;
    private final List<MessageType> messageTypes;
    private final boolean includeAllMyTypes;
    private final List<NearbyDeviceFilter> deviceFilters;
    private final List<BleFilter> bleFilters;

    public static final class Builder {
        private final List<MessageType> messageTypes = new ArrayList<>();
        private final List<NearbyDeviceFilter> deviceFilters = new ArrayList<>();
        /**
         * Kept as a set so repeated BLE filters collapse to one, then copied into a fresh list at
         * build time.
         */
        private final Set<BleFilter> bleFilters = new HashSet<>();
        private boolean includeAllMyTypes;

        public Builder() {
        }

        public Builder includeAllMyTypes() {
            this.includeAllMyTypes = true;
            return this;
        }

        public com.google.android.gms.nearby.messages.MessageFilter build() {
            // An untouched builder has includeAllMyTypes false and no types, so this condition is false for it.
            com.google.android.gms.common.internal.Preconditions.checkState(this.includeAllMyTypes || !this.messageTypes.isEmpty(), (Object) "At least one of the include methods must be called.");
            // messageTypes and deviceFilters are handed over as they stand, not copied; only the BLE set becomes a
            // new list.
            return new com.google.android.gms.nearby.messages.MessageFilter(this.messageTypes, this.deviceFilters, this.includeAllMyTypes, new ArrayList(this.bleFilters));
        }
    }

    MessageFilter(int versionCode, List<MessageType> messageTypes, List<NearbyDeviceFilter> deviceFilters, boolean includeAllMyTypes, List<BleFilter> bleFilters) {
        this.versionCode = versionCode;
        this.messageTypes = Collections.unmodifiableList(com.google.android.gms.common.internal.Preconditions.checkNotNull(messageTypes));
        this.includeAllMyTypes = includeAllMyTypes;
        // Null device or BLE lists, as from a parcel that lacks those fields, become empty lists,
        // so getNearbyDeviceFilters and getBleFilters never return null.
        this.deviceFilters = Collections.unmodifiableList(deviceFilters != null ? deviceFilters : Collections.emptyList());
        this.bleFilters = Collections.unmodifiableList(bleFilters != null ? bleFilters : Collections.emptyList());
    }

    private MessageFilter(List<MessageType> messageTypes, List<NearbyDeviceFilter> deviceFilters, boolean includeAllMyTypes, List<BleFilter> bleFilters) {
        // Version code 2 is stamped on every filter built through the builder.
        this(2, (List) messageTypes, (List) deviceFilters, includeAllMyTypes, (List) bleFilters);
    }

    List<MessageType> getMessageTypes() {
        return this.messageTypes;
    }

    boolean getIncludeAllMyTypes() {
        return this.includeAllMyTypes;
    }

    List<NearbyDeviceFilter> getNearbyDeviceFilters() {
        return this.deviceFilters;
    }

    List<BleFilter> getBleFilters() {
        return this.bleFilters;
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
        if (this.includeAllMyTypes == messageFilter.includeAllMyTypes && Objects.equal(this.messageTypes, messageFilter.messageTypes) && Objects.equal(this.deviceFilters, messageFilter.deviceFilters) && Objects.equal(this.bleFilters, messageFilter.bleFilters)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Objects.hashCode(this.messageTypes, this.deviceFilters, Boolean.valueOf(this.includeAllMyTypes), this.bleFilters);
    }

    public String toString() {
        boolean includeAll = this.includeAllMyTypes;
        String types = String.valueOf(this.messageTypes);
        // 53 covers the fixed label text plus room for the boolean; device and BLE filters are not
        // printed.
        return new StringBuilder(String.valueOf(types).length() + 53).append("MessageFilter{includeAllMyTypes=").append(includeAll).append(", messageTypes=").append(types).append("}").toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        MessageFilterCreator.writeToParcel(this, dest, flags);
    }
}
