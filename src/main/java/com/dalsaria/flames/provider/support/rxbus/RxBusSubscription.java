package com.dalsaria.flames.provider.support.rxbus;

import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** One registration on RxBus2: the events of its class, until RxBus2.unregister ends it. */
public class RxBusSubscription<T> {
    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();
    private Disposable disposable;

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return subject.subscribeOn(scheduler);
    }

    void deliver(T event) {
        subject.onNext(event);
    }

    void end() {
        if (disposable != null) {
            disposable.dispose();
        }
        subject.onComplete();
    }

    /** A subscriber of this registration; unregistering disposes it. */
    public abstract class RestrictedSubscriber<E> extends RxCompatObserver<E> {
        private final int priority;

        public RestrictedSubscriber(int priority) {
            this.priority = priority;
        }

        @Override
        public void onSubscribeCompat(Disposable d) {
            disposable = d;
        }
    }
}
