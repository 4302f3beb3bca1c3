// Stand-in for Play Services' Freezable (play-services-basement; shortened name common.data.c): freeze() gives an
// unchanging copy of a data object (the entities that implement it hand it back as an Object).
package com.google.android.gms.common.data;

public interface Freezable<T> {
    Object freeze();
}
