package com.my.wallet.api;

public class DisposableManager {
    private io.reactivex.disposables.a disposables;

    /**
     * The container is created on the first add, so dispose() before any add does nothing.
     */
    public void addDisposable(io.reactivex.disposables.b disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.a();
        }
        disposables.b(disposable);
    }

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
