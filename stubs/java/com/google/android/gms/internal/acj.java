// Stand-in for a Play Services fitness result-callback binder interface (shortened name internal.acj): a.bQ(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface acj extends IInterface {
    abstract class a extends Binder implements acj {
        public static acj bQ(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof acj ? (acj) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements acj {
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
