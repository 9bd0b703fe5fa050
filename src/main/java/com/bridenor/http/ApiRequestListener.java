/*
 * Callback pair for one API request: a result object on success, or an integer code on error.
 */
package com.bridenor.http;

public interface ApiRequestListener {
    public void onSuccess(Object object);
    public void onError(int errorCode);
}
