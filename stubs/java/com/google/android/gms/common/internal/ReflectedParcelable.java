// Stand-in for Play Services' ReflectedParcelable (play-services-basement): a Parcelable whose CREATOR is found by
// reflection.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public interface ReflectedParcelable extends Parcelable {
}
