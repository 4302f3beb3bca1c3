package com.google.android.gms.nearby.messages;

import com.google.android.gms.common.internal.Objects;

public class EddystoneUid {
    private final com.google.android.gms.nearby.messages.internal.EddystoneUidHolder cdG;

    /**
     * Takes exactly 16 bytes, which are passed on without being copied here.
     */
    public EddystoneUid(byte[] namespaceInstanceBytes) {
        this.cdG = new com.google.android.gms.nearby.messages.internal.EddystoneUidHolder(af(namespaceInstanceBytes));
    }

    private static byte[] af(byte[] namespaceInstanceBytes) {
        // A null array throws NullPointerException on length before this check is reached.
        com.google.android.gms.common.internal.Preconditions.checkArgument(namespaceInstanceBytes.length == 16, (Object) "Bytes must be a namespace plus instance (16 bytes).");
        return namespaceInstanceBytes;
    }

    public String akK() {
        return this.cdG.akK();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EddystoneUid)) {
            return false;
        }
        return Objects.equal(this.cdG, ((EddystoneUid) o).cdG);
    }

    public int hashCode() {
        return Objects.hashCode(this.cdG);
    }

    public String toString() {
        String id = akK();
        // 17 is the 16 characters of "EddystoneUid{id=" plus the closing brace.
        return new StringBuilder(String.valueOf(id).length() + 17).append("EddystoneUid{id=").append(id).append("}").toString();
    }
}
