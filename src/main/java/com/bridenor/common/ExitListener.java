package com.bridenor.common;

/**
 * Result of BRIDENOR.exit: ExitSuccess when the game may quit, fail when the player stays.
 */
public interface ExitListener {
    /**
     * Games implement these exact method names, so renaming one breaks every implementer.
     */
    void ExitSuccess(String msg);

    void fail(String msg);
}
