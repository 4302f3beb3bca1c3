/*
 * Stores a message's content bytes, namespace, type, the NearbyDevice array cdJ and a timestamp,
 * and parcels them through MessageCreator. Equality and hashing use only content, namespace and
 * type, so messages that differ only in devices or timestamp compare equal.
 */
package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.nearby.messages.devices.NearbyDevice;

import java.util.Arrays;

/**
 * A nearby message: its content bytes under a namespace and type, the devices it came from and when it was seen.
 * Its MessageCreator gives the field ids.
 */
public class Message extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();
    final int versionCode;
    private final byte[] content;
    private final String namespace;
    private final String type;
    /**
     * Package-visible so that MessageCreator can write it as field 4; this class has no getter for
     * it.
     */
    final NearbyDevice[] cdJ;
    private final long timestamp;

    Message(int versionCode, byte[] content, String namespace, String type, NearbyDevice[] devices, long timestamp) {
        this.versionCode = versionCode;
        this.content = content;
        this.namespace = namespace;
        this.type = type;
        this.cdJ = devices;
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes changes this message.
     */
    public byte[] yu() {
        return content;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        // String.valueOf maps null to the text "null", so null namespaces or types compare without
        // a NullPointerException.
        return Arrays.equals(content, other.content) && String.valueOf(namespace).equals(String.valueOf(other.namespace))
                && String.valueOf(type).equals(String.valueOf(other.type));
    }

    @Override
    public int hashCode() {
        // Content is hashed by value, so arrays with equal bytes give equal hashes, matching
        // Arrays.equals in equals.
        return Arrays.hashCode(new Object[]{namespace, type, Arrays.hashCode(content)});
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MessageCreator.writeToParcel(this, parcel, flags);
    }
}
