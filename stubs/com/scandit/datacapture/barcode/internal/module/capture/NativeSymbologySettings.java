/*
 * Stand-in for the Scandit data-capture SDK's per-symbology settings (com.scandit.datacapture, not
 * available here): whether the symbology is enabled and whether colour-inverted codes are read.
 */
package com.scandit.datacapture.barcode.internal.module.capture;

public final class NativeSymbologySettings {
    public boolean enabled;
    public boolean colorInvertedEnabled;

    public void setColorInvertedEnabled(boolean enabled) {
        this.colorInvertedEnabled = enabled;
    }
}
