/*
 * Reports a log upload's result: the uploaded name, or error text.
 */
package com.dalvino.log;

public interface UploadCallback {
    void onUploadResult(boolean success, String result);
}
