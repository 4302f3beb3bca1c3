// Stand-in for a Play Services fitness result-callback binder interface (shortened name internal.acl): a.bS(binder)
// gives the callback a request carries; in this process the binder is the callback itself.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface acl extends IInterface {
    abstract class a extends Binder implements acl {
        public static acl bS(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof acl ? (acl) binder : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Remote implements acl {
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
