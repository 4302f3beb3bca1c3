// Stand-in for Play Services' Eddystone UID holder (shortened name nearby.messages.internal.f): 16 bytes, a
// 10-byte namespace and a 6-byte instance; akK() is them in hex.
package com.google.android.gms.nearby.messages.internal;

import java.util.Arrays;

public class f {
    private final byte[] bytes;

    public f(byte[] bytes) {
        this.bytes = bytes;
    }

    public String akK() {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f && Arrays.equals(bytes, ((f) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
