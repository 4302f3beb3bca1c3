// Stand-in for Play Services' IObjectWrapper (play-services-basement; shortened name dynamic.e): hands an
// object across to the services' side. Here both sides run in this process, so it just holds the object.
package com.google.android.gms.dynamic;

public final class e {
    private final Object wrapped;

    public e(Object wrapped) {
        this.wrapped = wrapped;
    }

    public Object unwrap() {
        return wrapped;
    }
}
