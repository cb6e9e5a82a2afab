/*
 * Stands in for the Scandit data capture SDK (not served): the result of an asynchronous native
 * call. It completes, with a value or null, once the call is done.
 */
package com.scandit.datacapture.core.internal.sdk.common.async;

import java.util.concurrent.CompletableFuture;

/** A future completed by the native side when its call is done. */
public class NativeWrappedFuture extends CompletableFuture<Object> {
}
