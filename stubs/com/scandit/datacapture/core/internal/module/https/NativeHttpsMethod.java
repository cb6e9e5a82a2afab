/*
 * Stand-in for the Scandit data-capture SDK's HTTPS request method (com.scandit.datacapture, not
 * available here).
 */
package com.scandit.datacapture.core.internal.module.https;

public enum NativeHttpsMethod {
    GET,
    POST
}
