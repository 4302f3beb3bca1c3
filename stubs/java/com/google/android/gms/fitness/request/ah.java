// Stand-in for Play Services' fitness BLE scan callback binder interface (shortened name fitness.request.ah): a.ap(binder) gives
// the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.fitness.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ah extends IInterface {
    abstract class a extends Binder implements ah {
        public static ah ap(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof ah ? (ah) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements ah {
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
