/*
 * Stand-in for the Scandit data-capture SDK's viewfinder base (com.scandit.datacapture, not
 * available here): the shape an overlay draws to show where to aim.
 */
package com.scandit.datacapture.core.internal.sdk.ui.viewfinder;

public class NativeViewfinder {
}
