// Stand-in for Play Services' SafeParcelReader (play-services-basement), which no registry serves for the
// support-library era. Reads what SafeParcelWriter writes: a header int holds the field id in its low 16 bits and
// the size in its high 16 bits, or 0xFFFF there and the size in the next int. An empty field reads as null.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SafeParcelReader {
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static int readSize(Parcel in, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >> 16) & 0xFFFF;
        }
        return in.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel in) {
        int header = readHeader(in);
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (getFieldId(header) != SafeParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), in);
        }
        int end = start + size;
        if (end < start || end > in.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, in);
        }
        return end;
    }

    public static void skipUnknownField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    private static void checkSize(Parcel in, int header, int expected) {
        int size = readSize(in, header);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size, in);
        }
    }

    public static int readInt(Parcel in, int header) {
        checkSize(in, header, 4);
        return in.readInt();
    }

    public static long readLong(Parcel in, int header) {
        checkSize(in, header, 8);
        return in.readLong();
    }

    public static float readFloat(Parcel in, int header) {
        checkSize(in, header, 4);
        return in.readFloat();
    }

    public static double readDouble(Parcel in, int header) {
        checkSize(in, header, 8);
        return in.readDouble();
    }

    public static byte readByte(Parcel in, int header) {
        return (byte) readInt(in, header);
    }

    public static boolean readBoolean(Parcel in, int header) {
        return readInt(in, header) != 0;
    }

    private static void skipTo(Parcel in, int start, int size) {
        in.setDataPosition(start + size);
    }

    public static ArrayList<Integer> createIntegerList(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        int count = in.readInt();
        ArrayList<Integer> value = new ArrayList<>(count);
        for (int n = 0; n < count; n++) {
            value.add(in.readInt());
        }
        skipTo(in, start, size);
        return value;
    }

    public static ArrayList<Long> createLongList(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        int count = in.readInt();
        ArrayList<Long> value = new ArrayList<>(count);
        for (int n = 0; n < count; n++) {
            value.add(in.readLong());
        }
        skipTo(in, start, size);
        return value;
    }

    /**
     * Reads the int without checking that the field size is 4, unlike Play Services, which throws
     * a ParseException on any other nonzero size.
     */
    public static Boolean readBooleanObject(Parcel in, int header) {
        return readSize(in, header) == 0 ? null : in.readInt() != 0;
    }

    /**
     * As with readBooleanObject, the size is not checked against 4 here, unlike Play Services,
     * which does check it.
     */
    public static Integer readIntegerObject(Parcel in, int header) {
        return readSize(in, header) == 0 ? null : in.readInt();
    }

    /**
     * The size is not checked against 8 here, unlike Play Services, which checks it before reading
     * the long.
     */
    public static Long readLongObject(Parcel in, int header) {
        return readSize(in, header) == 0 ? null : in.readLong();
    }

    public static String createString(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        String value = in.readString();
        skipTo(in, start, size);
        return value;
    }

    public static String[] createStringArray(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        String[] value = in.createStringArray();
        skipTo(in, start, size);
        return value;
    }

    public static ArrayList<String> createStringList(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        ArrayList<String> value = in.createStringArrayList();
        skipTo(in, start, size);
        return value;
    }

    public static byte[] createByteArray(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        byte[] value = in.createByteArray();
        skipTo(in, start, size);
        return value;
    }

    public static boolean[] createBooleanArray(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        boolean[] value = in.createBooleanArray();
        skipTo(in, start, size);
        return value;
    }

    public static int[] createIntArray(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        int[] value = in.createIntArray();
        skipTo(in, start, size);
        return value;
    }

    public static Bundle createBundle(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        Bundle value = in.readBundle(SafeParcelReader.class.getClassLoader());
        skipTo(in, start, size);
        return value;
    }

    public static IBinder readIBinder(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        IBinder value = in.readStrongBinder();
        skipTo(in, start, size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        T value = creator.createFromParcel(in);
        skipTo(in, start, size);
        return value;
    }

    /** Reads what SafeParcelWriter.writeTypedArray writes. */
    public static <T> T[] createTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
        ArrayList<T> list = createTypedList(in, header, creator);
        return list == null ? null : list.toArray(creator.newArray(list.size()));
    }

    public static <T> ArrayList<T> createTypedList(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        int count = in.readInt();
        ArrayList<T> value = new ArrayList<>(count);
        for (int n = 0; n < count; n++) {
            // Each item is read as a header int and then a size, as this stub's writer lays it
            // out. Play Services instead reads the whole list with Parcel.createTypedArrayList,
            // where one nonzero int comes before each item.
            int itemHeader = in.readInt();
            if (itemHeader == 0) {
                value.add(null);
            } else {
                int itemSize = readSize(in, itemHeader);
                int itemStart = in.dataPosition();
                value.add(creator.createFromParcel(in));
                in.setDataPosition(itemStart + itemSize);
            }
        }
        skipTo(in, start, size);
        return value;
    }
}
