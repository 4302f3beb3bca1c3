/*
 * Wraps a 16-byte array in an EddystoneUidHolder and hands hex output, equality and hashing to
 * that holder. The constructor checks the length before the holder is built, so no holder ever
 * gets an array of another size. A null array fails on the length read with a
 * NullPointerException.
 */
package com.google.android.gms.nearby.messages;

import com.google.android.gms.common.internal.Objects;

public class EddystoneUid {
    private final com.google.android.gms.nearby.messages.internal.EddystoneUidHolder uidHolder;

    public EddystoneUid(byte[] namespaceInstanceBytes) {
        this.uidHolder = new com.google.android.gms.nearby.messages.internal.EddystoneUidHolder(checkLength(namespaceInstanceBytes));
    }

    private static byte[] checkLength(byte[] namespaceInstanceBytes) {
        // Only a length of exactly 16 passes. A 15- or 17-byte array fails here with this message.
        com.google.android.gms.common.internal.Preconditions.checkArgument(namespaceInstanceBytes.length == 16, (Object) "Bytes must be a namespace plus instance (16 bytes).");
        return namespaceInstanceBytes;
    }

    public String getHex() {
        return this.uidHolder.getHex();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EddystoneUid)) {
            return false;
        }
        // equals and hashCode both go through the holder alone, which keeps the two consistent.
        return Objects.equal(this.uidHolder, ((EddystoneUid) o).uidHolder);
    }

    public int hashCode() {
        return Objects.hashCode(this.uidHolder);
    }

    public String toString() {
        String id = getHex();
        // Capacity 17 is the fixed text "EddystoneUid{id=" (16 characters) plus "}" (1), added to
        // the hex length.
        return new StringBuilder(String.valueOf(id).length() + 17).append("EddystoneUid{id=").append(id).append("}").toString();
    }
}
