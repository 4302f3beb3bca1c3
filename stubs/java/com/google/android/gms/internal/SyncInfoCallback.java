// Stand-in for a Play Services fitness result-callback binder interface: Stub.asInterface(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SyncInfoCallback extends IInterface {
    abstract class Stub extends Binder implements SyncInfoCallback {
        public static SyncInfoCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof SyncInfoCallback ? (SyncInfoCallback) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements SyncInfoCallback {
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
