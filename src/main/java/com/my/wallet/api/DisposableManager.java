/*
 * Collects RxJava subscriptions in one CompositeDisposable, created on the first add, so a single
 * dispose() cancels them all. dispose before any add does nothing, and once disposed the composite
 * disposes any later addition at once.
 */
package com.my.wallet.api;

public class DisposableManager {
    private io.reactivex.disposables.CompositeDisposable disposables;

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
