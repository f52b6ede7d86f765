package com.dalsaria.msg.push.util.usage;

public interface Func0E {
    void call() throws Throwable;
}
