package com.dalsaria.flames.provider.support.bridge.compat;

import com.dalsaria.flames.provider.dal.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that only cares that the stream completed; items are ignored and errors logged. */
public abstract class RxCompatCompleteObserver<T> implements Observer<T> {
    public abstract void onSubscribeCompat(Disposable d);

    public abstract void onCompleteCompat();

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("RxCompat", String.valueOf(e));
    }

    @Override
    public void onComplete() {
        onCompleteCompat();
    }
}
