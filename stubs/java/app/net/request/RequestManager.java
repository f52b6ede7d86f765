package app.net.request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the ad SDK's RequestManager (SDK internals, served by no registry): the interceptors every request passes. */
public class RequestManager {
    /** Adds to a request what it asks for (device info, signature) before it is sent. */
    public interface Interceptor {
        void intercept(Request<?> request);
    }

    private static final RequestManager INSTANCE = new RequestManager();
    final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public RequestManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }
}
