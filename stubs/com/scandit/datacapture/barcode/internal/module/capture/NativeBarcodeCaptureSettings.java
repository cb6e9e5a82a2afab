/*
 * Stand-in for the Scandit data-capture SDK's barcode capture settings (com.scandit.datacapture,
 * not available here): one settings object per symbology, all disabled at first.
 */
package com.scandit.datacapture.barcode.internal.module.capture;

import com.scandit.datacapture.barcode.data.Symbology;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public final class NativeBarcodeCaptureSettings {
    private final Map<Symbology, NativeSymbologySettings> symbologies = new EnumMap<>(Symbology.class);

    private NativeBarcodeCaptureSettings() {
        for (Symbology symbology : Symbology.values()) {
            symbologies.put(symbology, new NativeSymbologySettings());
        }
    }

    public static NativeBarcodeCaptureSettings create() {
        return new NativeBarcodeCaptureSettings();
    }

    public void enableSymbologies(Set<Symbology> enabled) {
        for (Symbology symbology : enabled) {
            symbologies.get(symbology).enabled = true;
        }
    }

    public NativeSymbologySettings getSymbologySettings(Symbology symbology) {
        return symbologies.get(symbology);
    }
}
