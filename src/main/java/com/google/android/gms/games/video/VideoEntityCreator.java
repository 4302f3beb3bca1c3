/*
 * Moves VideoEntity values through a Parcel in SafeParcel form. writeToParcel takes the five Video
 * getters plus the version code and puts them under ids 1 to 5 and 1000. readFromParcel gathers
 * them back and calls the VideoEntity constructor with version, duration, the id 2 string, the id
 * 3 long, the start time and the package name, in that order. Unknown ids are skipped, so a writer
 * that adds fields does not stop this reader.
 */
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class VideoEntityCreator implements Parcelable.Creator {
	/**
	 * Id 3 carries MI, which readFromParcel reads as endTime; ids and the 1000 version slot must match readFromParcel.
	 */
	static void writeToParcel(VideoEntity entity, Parcel out, int flags) {
		// The header opened here must be closed by finishObjectHeader after the last field, or the
		// reader cannot find where the object ends.
		int start = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeInt(out, 1, entity.getDuration());
		SafeParcelWriter.writeString(out, 2, entity.MH(), false);
		SafeParcelWriter.writeLong(out, 3, entity.MI());
		SafeParcelWriter.writeLong(out, 4, entity.getStartTime());
		SafeParcelWriter.writeString(out, 5, entity.getPackageName(), false);
		SafeParcelWriter.writeInt(out, 1000, entity.getVersionCode());
		SafeParcelWriter.finishObjectHeader(out, start);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	public VideoEntity readFromParcel(Parcel source) {
		// When an id is missing, longs and ints default to 0 and strings to null. For example, a
		// parcel holding only id 1 yields a VideoEntity with that duration, version 0, times 0 and
		// no package name.
		int end = SafeParcelReader.validateObjectHeader(source);
		long endTime = 0;
		long startTime = 0;
		String videoId = null;
		String packageName = null;
		int version = 0;
		int duration = 0;
		while (source.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(source);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					duration = SafeParcelReader.readInt(source, header);
					break;
				case 2:
					videoId = SafeParcelReader.createString(source, header);
					break;
				case 3:
					endTime = SafeParcelReader.readLong(source, header);
					break;
				case 4:
					startTime = SafeParcelReader.readLong(source, header);
					break;
				case 5:
					packageName = SafeParcelReader.createString(source, header);
					break;
				case 1000:
					version = SafeParcelReader.readInt(source, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(source, header);
					break;
			}
		}
		// Ending exactly at end confirms the fields fit the declared size, and an overrun throws
		// ParseException.
		if (source.dataPosition() == end) {
			return new VideoEntity(version, duration, videoId, endTime, startTime, packageName);
		}
		throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
	}

	public VideoEntity[] createArray(int size) {
		return new VideoEntity[size];
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
