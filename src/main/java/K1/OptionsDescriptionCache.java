package K1;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of scanner options descriptions, cleared when a scanner is released.
 */
public final class OptionsDescriptionCache {
    public static final Map DESCRIPTIONS = new HashMap();

    private OptionsDescriptionCache() {
    }
}
