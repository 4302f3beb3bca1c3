// Stand-in for a Play Services fitness result-callback binder interface (shortened name internal.ack): a.bR(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ack extends IInterface {
    abstract class a extends Binder implements ack {
        public static ack bR(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof ack ? (ack) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements ack {
            private final IBinder binder;

            Remote(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
