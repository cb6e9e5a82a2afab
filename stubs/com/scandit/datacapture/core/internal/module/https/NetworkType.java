/*
 * Stand-in for the Scandit data-capture SDK's network type (com.scandit.datacapture, not available
 * here): what kind of network is active.
 */
package com.scandit.datacapture.core.internal.module.https;

public enum NetworkType {
    CELLULAR,
    NONE,
    UNRESTRICTED
}
