// Stand-in for Play Services' fitness BLE scan callback binder interface: Stub.asInterface(binder) gives
// the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.fitness.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface BleScanListener extends IInterface {
    abstract class Stub extends Binder implements BleScanListener {
        public static BleScanListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof BleScanListener ? (BleScanListener) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements BleScanListener {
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
