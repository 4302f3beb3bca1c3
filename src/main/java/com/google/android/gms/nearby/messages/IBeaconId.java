package com.google.android.gms.nearby.messages;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.nearby.messages.internal.IBeaconIdHolder;

import java.util.UUID;

public class IBeaconId {
    private final IBeaconIdHolder cdH;

    /**
     * Takes exactly 20 bytes, passed on without being copied here.
     */
    public IBeaconId(byte[] proximityUuidMajorMinorBytes) {
        this.cdH = new IBeaconIdHolder(af(proximityUuidMajorMinorBytes));
    }

    private static byte[] af(byte[] proximityUuidMajorMinorBytes) {
        // A null array throws NullPointerException on length before this check is reached.
        com.google.android.gms.common.internal.Preconditions.checkArgument(proximityUuidMajorMinorBytes.length == 20, (Object) "iBeacon ID must be a UUID, a major, and a minor (20 total bytes).");
        return proximityUuidMajorMinorBytes;
    }

    public UUID akL() {
        return this.cdH.akL();
    }

    public short akM() {
        return this.cdH.alh();
    }

    public short akN() {
        return this.cdH.ali();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IBeaconId)) {
            return false;
        }
        return Objects.equal(this.cdH, ((IBeaconId) o).cdH);
    }

    public int hashCode() {
        return Objects.hashCode(this.cdH);
    }

    public String toString() {
        String uuid = String.valueOf(akL());
        short major = akM();
        short minor = akN();
        // 53 is 41 characters of label text plus 6 for each of the two shorts, such as -32768.
        return new StringBuilder(String.valueOf(uuid).length() + 53).append("IBeaconId{proximityUuid=").append(uuid).append(", major=").append(major).append(", minor=").append(minor).append("}").toString();
    }
}
