package X2;

import java.util.Map;

/**
 * How objects are written as JSON: objectEncoders maps types to their object encoders, valueEncoders to their value
 * encoders, fallbackEncoder is the fallback encoder and ignoreNullValues tells whether default values are written.
 */
public final class JsonEncoderConfig {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
