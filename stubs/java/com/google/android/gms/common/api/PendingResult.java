// Stand-in for Play Services' PendingResult (play-services-base): a call's result
// that may come later. setResultCallback(callback) hands the result to the callback once it is there.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    private R result;
    private ResultCallback<? super R> callback;

    public final void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        if (result != null) {
            callback.onResult(result);
        }
    }

    /** Sets the result once; the callback, if set, gets it at once. */
    public final void setResult(R result) {
        if (this.result != null) {
            return;
        }
        this.result = result;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public final R getResult() {
        return result;
    }

    /** A result that is already there. */
    public static <R extends Result> PendingResult<R> of(R result) {
        PendingResult<R> pending = new PendingResult<R>() {
        };
        pending.setResult(result);
        return pending;
    }
}
