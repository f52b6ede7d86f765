package com.dalsaria.flames.provider.support.rxbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Event bus: a posted event reaches every subscription registered for its class. */
public class RxBus2 {
    private static final RxBus2 instance = new RxBus2();
    private final Map<Class<?>, List<RxBusSubscription<?>>> subscriptions = new HashMap<>();

    public static RxBus2 get() {
        return instance;
    }

    public synchronized <T> RxBusSubscription<T> register(Class<T> eventType) {
        RxBusSubscription<T> subscription = new RxBusSubscription<>();
        List<RxBusSubscription<?>> list = subscriptions.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            subscriptions.put(eventType, list);
        }
        list.add(subscription);
        return subscription;
    }

    public synchronized void unregister(Class<?> eventType, RxBusSubscription<?> subscription) {
        List<RxBusSubscription<?>> list = subscriptions.get(eventType);
        if (list != null) {
            list.remove(subscription);
        }
        subscription.end();
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<RxBusSubscription<?>> list;
        synchronized (this) {
            list = subscriptions.containsKey(event.getClass()) ? new ArrayList<>(subscriptions.get(event.getClass())) : new ArrayList<>();
        }
        for (RxBusSubscription<?> subscription : list) {
            ((RxBusSubscription<Object>) subscription).deliver(event);
        }
    }
}
