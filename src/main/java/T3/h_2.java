package T3;

import com.scandit.datacapture.barcode.internal.module.capture.NativeSymbologySettings;

import java.util.Set;

/**
 * The app's wrapper of the settings of one barcode symbology.
 */
public final class h_2 {
    public final NativeSymbologySettings nativeSettings;

    public h_2(NativeSymbologySettings nativeSettings) {
        this.nativeSettings = nativeSettings;
    }

    /** The symbol counts (code lengths) read for this symbology. */
    public void setActiveSymbolCounts(Set<Short> counts) {
        nativeSettings.setActiveSymbolCounts(counts);
    }
}
