package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class c implements Parcelable.Creator {
	/**
	 * Id 3 carries MI, which gc reads as endTime; ids and the 1000 version slot must match gc.
	 */
	static void a(VideoEntity entity, Parcel out, int flags) {
		int start = com.google.android.gms.common.internal.safeparcel.a.aR(out);
		com.google.android.gms.common.internal.safeparcel.a.c(out, 1, entity.getDuration());
		com.google.android.gms.common.internal.safeparcel.a.a(out, 2, entity.MH(), false);
		com.google.android.gms.common.internal.safeparcel.a.a(out, 3, entity.MI());
		com.google.android.gms.common.internal.safeparcel.a.a(out, 4, entity.getStartTime());
		com.google.android.gms.common.internal.safeparcel.a.a(out, 5, entity.getPackageName(), false);
		com.google.android.gms.common.internal.safeparcel.a.c(out, 1000, entity.getVersionCode());
		com.google.android.gms.common.internal.safeparcel.a.J(out, start);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return gc(source);
	}

	public VideoEntity gc(Parcel source) {
		int end = zza.aQ(source);
		// Missing times read as 0, missing strings as null.
		long endTime = 0;
		long startTime = 0;
		String videoId = null;
		String packageName = null;
		int version = 0;
		int duration = 0;
		// Fields may come in any order; unknown ids go to the default branch.
		while (source.dataPosition() < end) {
			int header = zza.aP(source);
			switch (zza.eq(header)) {
				case 1:
					duration = zza.g(source, header);
					break;
				case 2:
					videoId = zza.q(source, header);
					break;
				case 3:
					endTime = zza.i(source, header);
					break;
				case 4:
					startTime = zza.i(source, header);
					break;
				case 5:
					packageName = zza.q(source, header);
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
			// Argument order is version first, then ids 1 to 5 in order.
			return new VideoEntity(version, duration, videoId, endTime, startTime, packageName);
		}
		throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), source);
	}

	public VideoEntity[] jQ(int size) {
		return new VideoEntity[size];
	}

	@Override
	public Object[] newArray(int size) {
		return jQ(size);
	}
}
