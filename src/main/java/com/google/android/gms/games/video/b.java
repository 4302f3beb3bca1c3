package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class b implements Parcelable.Creator {
	static void a(VideoConfiguration configuration, Parcel out, int flags) {
		int start = com.google.android.gms.common.internal.safeparcel.a.aR(out);
		com.google.android.gms.common.internal.safeparcel.a.c(out, 1, configuration.MO());
		com.google.android.gms.common.internal.safeparcel.a.c(out, 2, configuration.MP());
		// Id 3 carries MR and id 4 carries MQ, which gb reads back as url and key; keep the pairs
		// matched.
		com.google.android.gms.common.internal.safeparcel.a.a(out, 3, configuration.MR(), false);
		com.google.android.gms.common.internal.safeparcel.a.a(out, 4, configuration.MQ(), false);
		com.google.android.gms.common.internal.safeparcel.a.a(out, 5, configuration.MS(), false);
		com.google.android.gms.common.internal.safeparcel.a.a(out, 6, configuration.MT(), false);
		com.google.android.gms.common.internal.safeparcel.a.a(out, 7, configuration.MU());
		com.google.android.gms.common.internal.safeparcel.a.c(out, 1000, configuration.getVersionCode());
		com.google.android.gms.common.internal.safeparcel.a.J(out, start);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return gb(source);
	}

	public VideoConfiguration gb(Parcel source) {
		int end = zza.aQ(source);
		String streamUrl = null;
		String streamKey = null;
		String streamTitle = null;
		String streamDescription = null;
		int version = 0;
		// A missing quality or mode reads as 0, which the constructor accepts; a missing version
		// reads as 0.
		int quality = 0;
		int streamingMode = 0;
		boolean streamingAllowed = false;
		// Field order in the parcel does not matter; unknown ids take the default branch.
		while (source.dataPosition() < end) {
			int header = zza.aP(source);
			switch (zza.eq(header)) {
				case 1:
					quality = zza.g(source, header);
					break;
				case 2:
					streamingMode = zza.g(source, header);
					break;
				case 3:
					streamUrl = zza.q(source, header);
					break;
				case 4:
					streamKey = zza.q(source, header);
					break;
				case 5:
					streamTitle = zza.q(source, header);
					break;
				case 6:
					streamDescription = zza.q(source, header);
					break;
				case 7:
					streamingAllowed = zza.c(source, header);
					break;
				case 1000:
					version = zza.g(source, header);
					break;
				default:
					zza.b(source, header);
					break;
			}
		}
		// Stopping anywhere but end throws.
		if (source.dataPosition() == end) {
			// The constructor checks run here, so a parcel with mode 0 and any stream string set,
			// or a quality or mode out of range, fails to read.
			return new VideoConfiguration(version, quality, streamingMode, streamUrl, streamKey, streamTitle, streamDescription, streamingAllowed);
		}
		throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), source);
	}

	public VideoConfiguration[] jP(int size) {
		return new VideoConfiguration[size];
	}

	@Override
	public Object[] newArray(int size) {
		return jP(size);
	}
}
