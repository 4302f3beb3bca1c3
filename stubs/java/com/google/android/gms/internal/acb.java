// Stand-in for a Play Services fitness result-callback binder interface (shortened name internal.acb): a.bJ(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface acb extends IInterface {
    abstract class a extends Binder implements acb {
        public static acb bJ(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof acb ? (acb) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements acb {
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
