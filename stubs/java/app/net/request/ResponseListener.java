package app.net.request;

/** Stand-in for the ad SDK's ResponseListener (SDK internals, served by no registry). */
public interface ResponseListener<T> {
    void onSuccess(T response) throws Throwable;

    void onError(int httpStatus, String message, Throwable tr) throws Throwable;
}
