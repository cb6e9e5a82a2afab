/*
 * Stand-in for the Scandit data-capture SDK's context status (com.scandit.datacapture, not
 * available here): whether the context can work, and the error when it cannot. The codes are the
 * stand-in's own.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

public final class NativeContextStatus {
    /** No licence key was given. */
    public static final int LICENCE_MISSING = 1;
    /** The licence key was refused. */
    public static final int LICENCE_REFUSED = 2;

    public final int code;
    public final String message;
    public final boolean isValid;

    NativeContextStatus(int code, String message) {
        this.code = code;
        this.message = message;
        this.isValid = false;
    }
}
