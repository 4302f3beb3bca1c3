/*
 * Converts VideoCapabilities objects to and from the SafeParcel form of an Android Parcel.
 * writeToParcel puts each capability under a numeric field id inside one object header.
 * readFromParcel walks those fields back into locals and then builds a new instance.
 * createFromParcel and newArray are the Parcelable.Creator entry points, and they only delegate to
 * readFromParcel and createArray. Any id the reader does not know is skipped, so extra fields from
 * a writer do not stop it.
 */
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class VideoCapabilitiesCreator implements Parcelable.Creator {
	/**
	 * Ids 1-5 and 1000 must match the cases in readFromParcel, or values land in the wrong fields.
	 */
	static void writeToParcel(VideoCapabilities capabilities, Parcel out, int flags) {
		// start marks the header that finishObjectHeader closes at the end, so the two calls must
		// bracket every field write.
		int start = SafeParcelWriter.beginObjectHeader(out);
		// Id 1 carries isVideoCaptureSupported and id 2 carries isCameraSupported; readFromParcel passes id 1 first to the constructor, so the
		// swap is kept on both sides.
		SafeParcelWriter.writeBoolean(out, 1, capabilities.isVideoCaptureSupported());
		SafeParcelWriter.writeBoolean(out, 2, capabilities.isCameraSupported());
		SafeParcelWriter.writeBoolean(out, 3, capabilities.isMicrophoneSupported());
		// With the false flag, a null array is not written as a field, and a missing id 4 or 5
		// leaves the reader's array at its null default.
		SafeParcelWriter.writeBooleanArray(out, 4, capabilities.getQualitySupported(), false);
		SafeParcelWriter.writeBooleanArray(out, 5, capabilities.getStreamingSupported(), false);
		SafeParcelWriter.writeInt(out, 1000, capabilities.getVersionCode());
		SafeParcelWriter.finishObjectHeader(out, start);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	public VideoCapabilities readFromParcel(Parcel source) {
		// end is the position where this object's fields stop, and the loop reads header-prefixed
		// fields until it reaches it.
		int end = SafeParcelReader.validateObjectHeader(source);
		// These defaults stand in for any id absent from the parcel: version 0, all three flags
		// false and both arrays null.
		int version = 0;
		boolean videoCaptureSupported = false;
		boolean cameraSupported = false;
		boolean microphoneSupported = false;
		boolean[] qualitySupported = null;
		boolean[] streamingSupported = null;
		while (source.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(source);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					videoCaptureSupported = SafeParcelReader.readBoolean(source, header);
					break;
				case 2:
					cameraSupported = SafeParcelReader.readBoolean(source, header);
					break;
				case 3:
					microphoneSupported = SafeParcelReader.readBoolean(source, header);
					break;
				case 4:
					qualitySupported = SafeParcelReader.createBooleanArray(source, header);
					break;
				case 5:
					streamingSupported = SafeParcelReader.createBooleanArray(source, header);
					break;
				case 1000:
					version = SafeParcelReader.readInt(source, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(source, header);
					break;
			}
		}
		// Stopping exactly at end means the fields used exactly the declared length. Passing it
		// means a field read ran beyond the object, so parsing fails instead of returning a
		// partial object.
		if (source.dataPosition() == end) {
			return new VideoCapabilities(version, videoCaptureSupported, cameraSupported, microphoneSupported, qualitySupported, streamingSupported);
		}
		throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
	}

	public VideoCapabilities[] createArray(int size) {
		return new VideoCapabilities[size];
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
