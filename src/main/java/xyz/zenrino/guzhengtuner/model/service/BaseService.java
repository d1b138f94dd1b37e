/*
 * Base service that collects RxJava subscriptions and disposes all of them when a client unbinds
 * or the service is destroyed.
 */
package xyz.zenrino.guzhengtuner.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseService extends Service {
    private CompositeDisposable mCompositeDisposable;

    /**
     * Returns null, so binding yields no interface unless a subclass overrides this.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        dispose();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        dispose();
        super.onDestroy();
    }

    /**
     * A disposed CompositeDisposable would dispose each new entry at once, so a fresh one is made
     * after dispose().
     */
    protected void addDisposable(Disposable s) {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(s);
    }

    protected void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();

            // Clearing the field lets addDisposable start a new container later.
            mCompositeDisposable = null;
        }
    }
}
