// Stand-in for Play Services' nearby MessageType (play-services-nearby): a message namespace and type, parcelled
// in that order.
package com.google.android.gms.nearby.messages.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageType implements Parcelable {
    public static final Parcelable.Creator<MessageType> CREATOR = new Parcelable.Creator<MessageType>() {
        @Override
        public MessageType createFromParcel(Parcel in) {
            return new MessageType(in.readString(), in.readString());
        }

        @Override
        public MessageType[] newArray(int size) {
            return new MessageType[size];
        }
    };
    private final String namespace;
    private final String type;

    public MessageType(String namespace, String type) {
        this.namespace = namespace;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageType && String.valueOf(namespace).equals(String.valueOf(((MessageType) o).namespace))
                && String.valueOf(type).equals(String.valueOf(((MessageType) o).type));
    }

    @Override
    public int hashCode() {
        return String.valueOf(namespace).hashCode() * 31 + String.valueOf(type).hashCode();
    }

    @Override
    public String toString() {
        return namespace + "/" + type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(namespace);
        out.writeString(type);
    }
}
