package xyz.zenrino.guzhengtuner.modules;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a presenter's RxJava subscriptions until dispose(), as BaseService does for the service.
 */
public class BasePresenter {
    private CompositeDisposable mCompositeDisposable;

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
     * created after dispose().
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

            mCompositeDisposable = null;
        }
    }
}
