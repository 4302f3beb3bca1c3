// Stand-in for Play Services' fitness data source listener binder interface: Stub.asInterface(binder) gives
// the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.fitness.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DataSourceListener extends IInterface {
    abstract class Stub extends Binder implements DataSourceListener {
        public static DataSourceListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof DataSourceListener ? (DataSourceListener) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements DataSourceListener {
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
