// Stand-in for a Play Services fitness result-callback binder interface (shortened name internal.abw): a.bE(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface abw extends IInterface {
    abstract class a extends Binder implements abw {
        public static abw bE(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof abw ? (abw) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements abw {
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
