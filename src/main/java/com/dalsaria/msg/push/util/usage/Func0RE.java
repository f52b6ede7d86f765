package com.dalsaria.msg.push.util.usage;

public interface Func0RE<R> {
    R call() throws Throwable;
}
