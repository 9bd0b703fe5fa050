/*
 * Callback pair for BRIDENOR.initInterface: Success or fail, each with a message.
 */
package com.bridenor.common;

/**
 * Result of BRIDENOR.initInterface.
 */
public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
