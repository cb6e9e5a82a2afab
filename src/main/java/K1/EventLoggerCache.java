package K1;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of scanner event loggers, cleared when a scanner is released.
 */
public final class EventLoggerCache {
    public static final Map LOGGERS = new HashMap();

    private EventLoggerCache() {
    }
}
