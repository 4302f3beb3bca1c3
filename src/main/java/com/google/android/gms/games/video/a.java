package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class a implements Parcelable.Creator {
	/**
	 * Ids 1-5 and 1000 must match the cases in ga, or values land in the wrong fields.
	 */
	static void a(VideoCapabilities capabilities, Parcel out, int flags) {
		int start = com.google.android.gms.common.internal.safeparcel.a.aR(out);
		// Id 1 carries MK and id 2 carries MJ; ga passes id 1 first to the constructor, so the
		// swap is kept on both sides.
		com.google.android.gms.common.internal.safeparcel.a.a(out, 1, capabilities.MK());
		com.google.android.gms.common.internal.safeparcel.a.a(out, 2, capabilities.MJ());
		com.google.android.gms.common.internal.safeparcel.a.a(out, 3, capabilities.ML());
		com.google.android.gms.common.internal.safeparcel.a.a(out, 4, capabilities.MM(), false);
		com.google.android.gms.common.internal.safeparcel.a.a(out, 5, capabilities.MN(), false);
		com.google.android.gms.common.internal.safeparcel.a.c(out, 1000, capabilities.getVersionCode());
		com.google.android.gms.common.internal.safeparcel.a.J(out, start);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return ga(source);
	}

	public VideoCapabilities ga(Parcel source) {
		int end = zza.aQ(source);
		// These defaults stand for ids missing from the parcel: 0, false and null arrays.
		int version = 0;
		boolean videoCaptureSupported = false;
		boolean cameraSupported = false;
		boolean microphoneSupported = false;
		boolean[] qualitySupported = null;
		boolean[] streamingSupported = null;
		// Fields may come in any order; unknown ids go to the default branch rather than failing.
		while (source.dataPosition() < end) {
			int header = zza.aP(source);
			switch (zza.eq(header)) {
				case 1:
					videoCaptureSupported = zza.c(source, header);
					break;
				case 2:
					cameraSupported = zza.c(source, header);
					break;
				case 3:
					microphoneSupported = zza.c(source, header);
					break;
				case 4:
					qualitySupported = zza.v(source, header);
					break;
				case 5:
					streamingSupported = zza.v(source, header);
					break;
				case 1000:
					version = zza.g(source, header);
					break;
				default:
					zza.b(source, header);
					break;
			}
		}
		// Reading must stop exactly at end; any other position throws with end in the message.
		if (source.dataPosition() == end) {
			return new VideoCapabilities(version, videoCaptureSupported, cameraSupported, microphoneSupported, qualitySupported, streamingSupported);
		}
		throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), source);
	}

	public VideoCapabilities[] jO(int size) {
		return new VideoCapabilities[size];
	}

	@Override
	public Object[] newArray(int size) {
		return jO(size);
	}
}
