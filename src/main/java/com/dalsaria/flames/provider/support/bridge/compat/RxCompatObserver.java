package com.dalsaria.flames.provider.support.bridge.compat;

import com.dalsaria.flames.provider.dal.util.LogUtils;
import com.dalsaria.flames.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer whose subclasses implement the compat callbacks; errors arrive as RxCompatException and are logged. */
public abstract class RxCompatObserver<T> implements Observer<T> {
    public abstract void onSubscribeCompat(Disposable d);

    public abstract void onNextCompat(T t);

    public void onErrorCompat(RxCompatException e) {
        LogUtils.e("RxCompat", String.valueOf(e.getCause()));
    }

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public void onNext(T t) {
        onNextCompat(t);
    }

    @Override
    public void onError(Throwable e) {
        onErrorCompat(new RxCompatException(e));
    }

    @Override
    public void onComplete() {
    }
}
