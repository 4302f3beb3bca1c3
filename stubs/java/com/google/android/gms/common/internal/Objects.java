// Stand-in for Play Services' Objects helper (play-services-basement), which no registry serves for the
// support-library era (the first commit calls it by its shortened name common.internal.ah): called members only.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    /** Builds "Name{key=value, ...}". */
    public static final class ToStringHelper {
        private final StringBuilder text;
        private boolean first = true;

        private ToStringHelper(Object instance) {
            text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
        }

        public ToStringHelper add(String name, Object value) {
            text.append(first ? "" : ", ").append(name).append('=').append(value);
            first = false;
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
