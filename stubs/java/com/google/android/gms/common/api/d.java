// Stand-in for Play Services' PendingResult (play-services-base; shortened name common.api.d): a call's result
// that may come later. a(callback) hands the result to the callback once it is there.
package com.google.android.gms.common.api;

public abstract class d<R extends Result> {
    private R result;
    private h<? super R> callback;

    public final void a(h<? super R> callback) {
        this.callback = callback;
        if (result != null) {
            callback.a(result);
        }
    }

    /** Sets the result once; the callback, if set, gets it at once. */
    public final void e(R result) {
        if (this.result != null) {
            return;
        }
        this.result = result;
        if (callback != null) {
            callback.a(result);
        }
    }

    public final R getResult() {
        return result;
    }

    /** A result that is already there. */
    public static <R extends Result> d<R> of(R result) {
        d<R> pending = new d<R>() {
        };
        pending.e(result);
        return pending;
    }
}
