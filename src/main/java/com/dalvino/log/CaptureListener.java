/*
 * Reports a log capture's result: a file path on success, otherwise error text.
 */
package com.dalvino.log;

public interface CaptureListener {
    void onCaptureResult(boolean success, String errorInfo);
}
