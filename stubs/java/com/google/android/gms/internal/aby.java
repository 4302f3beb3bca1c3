// Stand-in for a Play Services fitness result-callback binder interface (shortened name internal.aby): a.bG(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface aby extends IInterface {
    abstract class a extends Binder implements aby {
        public static aby bG(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof aby ? (aby) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements aby {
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
