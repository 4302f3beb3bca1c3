// Stand-in for Play Services' fitness data source listener binder interface (shortened name fitness.data.r): a.ao(binder) gives
// the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.fitness.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface r extends IInterface {
    abstract class a extends Binder implements r {
        public static r ao(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof r ? (r) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements r {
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
