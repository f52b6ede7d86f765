package net.melsatia;

/**
 * Stand-in for the ad SDK's SafeCallback (SDK internals, served by no registry): the answer of an
 * SDK call; what handleSuccess throws is handed to handleFailure by the caller.
 */
public interface SafeCallback<T> {
    void handleSuccess(T t);

    void handleFailure(Throwable t);
}
