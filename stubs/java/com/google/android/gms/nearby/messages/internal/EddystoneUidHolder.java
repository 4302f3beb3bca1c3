// Stand-in for Play Services' Eddystone UID holder: 16 bytes, a
// 10-byte namespace and a 6-byte instance; getHex() is them in hex.
package com.google.android.gms.nearby.messages.internal;

import java.util.Arrays;

public class EddystoneUidHolder {
    private final byte[] bytes;

    public EddystoneUidHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getHex() {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EddystoneUidHolder && Arrays.equals(bytes, ((EddystoneUidHolder) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
