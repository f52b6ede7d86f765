package com.dalsaria.flames.provider.support.bridge.compat.subscriber;

/** The error a compat observer receives, wrapping the stream's own. */
public class RxCompatException extends Exception {
    public RxCompatException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    /** Whether the stream failed on the network (no answer), not on the answer. */
    public boolean isNetwork() {
        return getCause() instanceof java.io.IOException;
    }
}
