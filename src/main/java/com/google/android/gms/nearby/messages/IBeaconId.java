/*
 * Wraps a 20-byte iBeacon identifier. The constructor checks the length, then IBeaconIdHolder
 * keeps the bytes and answers the UUID, major and minor getters that toString also uses. Equality
 * and hashing delegate entirely to the holder, so two ids match exactly when their holders are
 * equal.
 */
package com.google.android.gms.nearby.messages;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.nearby.messages.internal.IBeaconIdHolder;

import java.util.UUID;

public class IBeaconId {
    private final IBeaconIdHolder idHolder;

    /**
     * Takes exactly 20 bytes, passed on without being copied here.
     */
    public IBeaconId(byte[] proximityUuidMajorMinorBytes) {
        this.idHolder = new IBeaconIdHolder(checkLength(proximityUuidMajorMinorBytes));
    }

    /**
     * Returns its argument, so the check runs inline in the constructor call before the holder is
     * built.
     */
    private static byte[] checkLength(byte[] proximityUuidMajorMinorBytes) {
        // A null array throws NullPointerException on length before this check is reached.
        com.google.android.gms.common.internal.Preconditions.checkArgument(proximityUuidMajorMinorBytes.length == 20, (Object) "iBeacon ID must be a UUID, a major, and a minor (20 total bytes).");
        return proximityUuidMajorMinorBytes;
    }

    public UUID getProximityUuid() {
        return this.idHolder.getProximityUuid();
    }

    public short getMajor() {
        return this.idHolder.getMajor();
    }

    public short getMinor() {
        return this.idHolder.getMinor();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IBeaconId)) {
            return false;
        }
        // Only another IBeaconId can match, including subclasses, because they pass the instanceof
        // check.
        return Objects.equal(this.idHolder, ((IBeaconId) o).idHolder);
    }

    public int hashCode() {
        return Objects.hashCode(this.idHolder);
    }

    public String toString() {
        // String.valueOf gives the text "null" for a null UUID, so the length taken below cannot
        // throw.
        String uuid = String.valueOf(getProximityUuid());
        short major = getMajor();
        short minor = getMinor();
        // 53 is 41 characters of label text plus 6 for each of the two shorts, such as -32768.
        return new StringBuilder(String.valueOf(uuid).length() + 53).append("IBeaconId{proximityUuid=").append(uuid).append(", major=").append(major).append(", minor=").append(minor).append("}").toString();
    }
}
