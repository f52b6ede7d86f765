package lib.mvp.base.arch.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter's requests: each subscription is added here, and removing one disposes it.
 */
public class BasePresenter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable d) {
        disposables.add(d);
    }

    protected void removeDisposable(Disposable d) {
        disposables.remove(d);
    }
}
