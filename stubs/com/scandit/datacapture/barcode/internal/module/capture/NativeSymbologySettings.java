/*
 * Stand-in for the Scandit data-capture SDK's per-symbology settings (com.scandit.datacapture, not
 * available here): whether the symbology is enabled and whether colour-inverted codes are read.
 */
package com.scandit.datacapture.barcode.internal.module.capture;

import java.util.HashSet;
import java.util.Set;

public final class NativeSymbologySettings {
    public boolean enabled;
    public boolean colorInvertedEnabled;
    /** The symbol counts (code lengths) that are read; empty means the symbology's defaults. */
    public Set<Short> activeSymbolCounts = new HashSet<>();

    public void setColorInvertedEnabled(boolean enabled) {
        this.colorInvertedEnabled = enabled;
    }

    public void setActiveSymbolCounts(Set<Short> counts) {
        this.activeSymbolCounts = new HashSet<>(counts);
    }
}
