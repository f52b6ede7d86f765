package com.dalsaria.msg.push.util.usage;

public interface Func0 {
    void call();
}
