package com.bridenor.http;

/**
 * Handle of a running API call; start() runs it on its own thread.
 */
public abstract class ApiRequest extends Thread {
}
