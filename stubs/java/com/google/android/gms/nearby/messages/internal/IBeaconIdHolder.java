// Stand-in for Play Services' iBeacon id holder: 20 bytes, a 16-byte
// proximity UUID then a big-endian major and minor.
package com.google.android.gms.nearby.messages.internal;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public class IBeaconIdHolder {
    private final byte[] bytes;

    public IBeaconIdHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    public UUID getProximityUuid() {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(0), buffer.getLong(8));
    }

    public short getMajor() {
        return ByteBuffer.wrap(bytes).getShort(16);
    }

    public short getMinor() {
        return ByteBuffer.wrap(bytes).getShort(18);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IBeaconIdHolder && Arrays.equals(bytes, ((IBeaconIdHolder) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
