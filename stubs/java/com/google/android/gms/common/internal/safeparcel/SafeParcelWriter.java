// Stand-in for Play Services' SafeParcelWriter (play-services-basement), which no registry serves for the
// support-library era. Written from its callers: an object is a header (id OBJECT_HEADER, size) followed by fields;
// each field is a header int (id | 0xFFFF0000) then an int byte size, then its body. SafeParcelReader reads it back.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {
    static final int OBJECT_HEADER = 20293;

    private static int beginField(Parcel out, int id) {
        out.writeInt(id | 0xFFFF0000);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** Null values are skipped unless writeNull asks for an empty field. */
    private static boolean skipNull(Parcel out, int id, Object value, boolean writeNull) {
        if (value != null) {
            return false;
        }
        if (writeNull) {
            finishField(out, beginField(out, id));
        }
        return true;
    }

    public static int beginObjectHeader(Parcel out) {
        return beginField(out, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel out, int start) {
        finishField(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        // Writes the long header form, a marker and then a separate size int. Play Services packs
        // a fixed size of 4 into the header's high 16 bits instead. The reader accepts both forms.
        int start = beginField(out, id);
        out.writeInt(value);
        finishField(out, start);
    }

    public static void writeLong(Parcel out, int id, long value) {
        int start = beginField(out, id);
        out.writeLong(value);
        finishField(out, start);
    }

    public static void writeFloat(Parcel out, int id, float value) {
        int start = beginField(out, id);
        out.writeFloat(value);
        finishField(out, start);
    }

    public static void writeDouble(Parcel out, int id, double value) {
        int start = beginField(out, id);
        out.writeDouble(value);
        finishField(out, start);
    }

    public static void writeByte(Parcel out, int id, byte value) {
        writeInt(out, id, value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeInt(out, id, value ? 1 : 0);
    }

    public static void writeIntegerList(Parcel out, int id, List<Integer> value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeInt(value.size());
        for (Integer item : value) {
            out.writeInt(item);
        }
        finishField(out, start);
    }

    public static void writeLongList(Parcel out, int id, List<Long> value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeInt(value.size());
        for (Long item : value) {
            out.writeLong(item);
        }
        finishField(out, start);
    }

    public static void writeBooleanObject(Parcel out, int id, Boolean value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        writeBoolean(out, id, value);
    }

    public static void writeIntegerObject(Parcel out, int id, Integer value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        writeInt(out, id, value);
    }

    public static void writeLongObject(Parcel out, int id, Long value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        writeLong(out, id, value);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeString(value);
        finishField(out, start);
    }

    public static void writeStringArray(Parcel out, int id, String[] value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeStringArray(value);
        finishField(out, start);
    }

    public static void writeStringList(Parcel out, int id, List<String> value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeStringList(value);
        finishField(out, start);
    }

    public static void writeByteArray(Parcel out, int id, byte[] value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeByteArray(value);
        finishField(out, start);
    }

    public static void writeBooleanArray(Parcel out, int id, boolean[] value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeBooleanArray(value);
        finishField(out, start);
    }

    public static void writeIntArray(Parcel out, int id, int[] value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeIntArray(value);
        finishField(out, start);
    }

    public static void writeBundle(Parcel out, int id, Bundle value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeBundle(value);
        finishField(out, start);
    }

    public static void writeIBinder(Parcel out, int id, IBinder value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeStrongBinder(value);
        finishField(out, start);
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        value.writeToParcel(out, flags);
        finishField(out, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel out, int id, T[] value, int flags, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeInt(value.length);
        for (T item : value) {
            if (item == null) {
                out.writeInt(0);
            } else {
                // Each item gets a full field header (id 1) and a size, where Play Services writes
                // one size int before each item.
                int itemStart = beginField(out, 1);
                item.writeToParcel(out, flags);
                finishField(out, itemStart);
            }
        }
        finishField(out, start);
    }

    public static <T extends Parcelable> void writeTypedList(Parcel out, int id, List<T> value, boolean writeNull) {
        if (skipNull(out, id, value, writeNull)) return;
        int start = beginField(out, id);
        out.writeInt(value.size());
        for (T item : value) {
            if (item == null) {
                out.writeInt(0);
            } else {
                int itemStart = beginField(out, 1);
                item.writeToParcel(out, 0);
                finishField(out, itemStart);
            }
        }
        finishField(out, start);
    }
}
