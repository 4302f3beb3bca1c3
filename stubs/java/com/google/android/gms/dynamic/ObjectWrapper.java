// Stand-in for Play Services' ObjectWrapper (an IObjectWrapper; play-services-basement): hands an
// object across to the services' side. Here both sides run in this process, so it just holds the object.
package com.google.android.gms.dynamic;

public final class ObjectWrapper {
    private final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public Object unwrap() {
        return wrapped;
    }
}
