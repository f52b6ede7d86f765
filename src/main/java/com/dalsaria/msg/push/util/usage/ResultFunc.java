package com.dalsaria.msg.push.util.usage;

public interface ResultFunc<T> {
    void onResult(T result);

    void onFailed(Throwable throwable);
}
