package com.dalsaria.www.okhttp.parser;

/**
 * Turns a response body into the caller's result type.
 */
public abstract class BaseParser<T> {
    public abstract T parse(String response) throws Exception;
}
