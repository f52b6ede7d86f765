package com.dalsaria.flames.phrike.exception;

public class PhrikeException extends RuntimeException {
    public PhrikeException(String message) {
        super(message);
    }
}
