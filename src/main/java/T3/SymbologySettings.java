package T3;

import com.scandit.datacapture.barcode.internal.module.capture.NativeSymbologySettings;

import java.util.Set;

/**
 * The app's wrapper of the settings of one barcode symbology.
 */
public final class SymbologySettings {
    public final NativeSymbologySettings nativeSettings;

    public SymbologySettings(NativeSymbologySettings nativeSettings) {
        this.nativeSettings = nativeSettings;
    }

    /** The symbol counts (code lengths) read for this symbology. */
    public void setActiveSymbolCounts(Set<Short> counts) {
        nativeSettings.setActiveSymbolCounts(counts);
    }
}
