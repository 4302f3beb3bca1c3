// Stand-in for a Play Services fitness result-callback binder interface (shortened name internal.aci): a.bP(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface aci extends IInterface {
    abstract class a extends Binder implements aci {
        public static aci bP(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof aci ? (aci) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements aci {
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
