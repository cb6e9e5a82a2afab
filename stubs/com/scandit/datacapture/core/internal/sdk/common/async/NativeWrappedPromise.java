/*
 * Stand-in for the Scandit data-capture SDK's promise (com.scandit.datacapture, not available
 * here): the native side waits on it; it is settled once, with a value or an error.
 */
package com.scandit.datacapture.core.internal.sdk.common.async;

public class NativeWrappedPromise {
    private boolean settled;
    private boolean failed;

    public synchronized boolean hasValue() {
        return settled;
    }

    /** Settles the promise as done. */
    public synchronized void setValue() {
        settled = true;
    }

    /** Settles the promise as failed. */
    public synchronized void setError() {
        settled = true;
        failed = true;
    }
}
