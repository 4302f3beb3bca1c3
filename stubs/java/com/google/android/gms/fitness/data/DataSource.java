// Stand-in for Play Services' fitness DataSource (play-services-fitness, not served): where data comes from (its
// data type, raw 0 or derived 1, the app, the device and a stream name); getQualityName(quality) shows a data quality.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSource implements Parcelable {
    public static final Parcelable.Creator<DataSource> CREATOR = new Parcelable.Creator<DataSource>() {
        @Override
        public DataSource createFromParcel(Parcel in) {
            return new DataSource(in.<DataType>readParcelable(DataType.class.getClassLoader()), in.readInt(),
                    in.<Application>readParcelable(Application.class.getClassLoader()),
                    in.<Device>readParcelable(Device.class.getClassLoader()), in.readString());
        }

        @Override
        public DataSource[] newArray(int size) {
            return new DataSource[size];
        }
    };
    private final DataType dataType;
    private final int type;
    private final Application application;
    private final Device device;
    private final String streamName;

    public DataSource(DataType dataType, int type, Application application, Device device, String streamName) {
        this.dataType = dataType;
        this.type = type;
        this.application = application;
        this.device = device;
        this.streamName = streamName == null ? "" : streamName;
    }

    public DataType getDataType() {
        return dataType;
    }

    /** How a data quality constant shows in debug strings. */
    public static String getQualityName(int quality) {
        return "quality_" + quality;
    }

    /** type:data type:app:device:stream, e.g. "r:step_count.delta:com.my.easy.kaka:steps". */
    public String toDebugString() {
        return (type == 0 ? "r" : "d") + ":" + dataType.getShortName() + (application == null ? "" : ":" + application.getPackageName())
                + (device == null ? "" : ":" + device.getUid()) + (streamName.isEmpty() ? "" : ":" + streamName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataSource && toDebugString().equals(((DataSource) o).toDebugString());
    }

    @Override
    public int hashCode() {
        return toDebugString().hashCode();
    }

    @Override
    public String toString() {
        return "DataSource{" + toDebugString() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values bare, in this order; Play Services' SafeParcelable form adds an object
     * header and a field id for each.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(dataType, flags);
        out.writeInt(type);
        out.writeParcelable(application, flags);
        out.writeParcelable(device, flags);
        out.writeString(streamName);
    }
}
