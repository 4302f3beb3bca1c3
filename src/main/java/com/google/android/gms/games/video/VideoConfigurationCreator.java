/*
 * Serializes VideoConfiguration into SafeParcel form and rebuilds it. writeToParcel puts quality,
 * capture mode, the four stream strings, the streaming-allowed flag and the version under ids 1 to
 * 7 and 1000. readFromParcel collects those ids in any order, skips unknown ones and hands the
 * values to the VideoConfiguration constructor. Because that constructor validates its input, a
 * parcel is rejected during reading if its quality is outside 0 to 3, its mode is outside 0 and 1,
 * or it has stream strings with mode 0.
 */
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class VideoConfigurationCreator implements Parcelable.Creator {
	static void writeToParcel(VideoConfiguration configuration, Parcel out, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeInt(out, 1, configuration.getQuality());
		SafeParcelWriter.writeInt(out, 2, configuration.getCaptureMode());
		// Id 3 carries getStreamUrl and id 4 carries getStreamKey, which readFromParcel reads back as url and key; keep the pairs
		// matched.
		SafeParcelWriter.writeString(out, 3, configuration.getStreamUrl(), false);
		// Under the false flag a null string is not written as a field, and the reader's null
		// default fills the gap. This matters for mode 0, where the constructor requires all four
		// strings to be null.
		SafeParcelWriter.writeString(out, 4, configuration.getStreamKey(), false);
		SafeParcelWriter.writeString(out, 5, configuration.getStreamTitle(), false);
		SafeParcelWriter.writeString(out, 6, configuration.getStreamDescription(), false);
		SafeParcelWriter.writeBoolean(out, 7, configuration.isStreamingAllowed());
		SafeParcelWriter.writeInt(out, 1000, configuration.getVersionCode());
		SafeParcelWriter.finishObjectHeader(out, start);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	public VideoConfiguration readFromParcel(Parcel source) {
		int end = SafeParcelReader.validateObjectHeader(source);
		String streamUrl = null;
		String streamKey = null;
		String streamTitle = null;
		String streamDescription = null;
		// These defaults cover absent ids. Quality 0 and mode 0 pass the constructor's checks, and
		// null strings meet its mode-0 rule, so an object body with no fields still yields a valid
		// configuration with version 0.
		int version = 0;
		int quality = 0;
		int streamingMode = 0;
		boolean streamingAllowed = false;
		while (source.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(source);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					quality = SafeParcelReader.readInt(source, header);
					break;
				case 2:
					streamingMode = SafeParcelReader.readInt(source, header);
					break;
				case 3:
					streamUrl = SafeParcelReader.createString(source, header);
					break;
				case 4:
					streamKey = SafeParcelReader.createString(source, header);
					break;
				case 5:
					streamTitle = SafeParcelReader.createString(source, header);
					break;
				case 6:
					streamDescription = SafeParcelReader.createString(source, header);
					break;
				case 7:
					streamingAllowed = SafeParcelReader.readBoolean(source, header);
					break;
				case 1000:
					version = SafeParcelReader.readInt(source, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(source, header);
					break;
			}
		}
		// Any stop other than exactly at end means a field ran beyond the declared length, which
		// raises ParseException.
		if (source.dataPosition() == end) {
			return new VideoConfiguration(version, quality, streamingMode, streamUrl, streamKey, streamTitle, streamDescription, streamingAllowed);
		}
		throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
	}

	public VideoConfiguration[] createArray(int size) {
		return new VideoConfiguration[size];
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
