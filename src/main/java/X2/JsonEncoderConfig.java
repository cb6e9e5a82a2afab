package X2;

import java.util.Map;

/**
 * How objects are written as JSON: a maps types to their object encoders, b to their value
 * encoders, c is the fallback encoder and d tells whether default values are written.
 */
public final class JsonEncoderConfig {
    public final Map a;
    public final Map b;
    public final Object c;
    public final boolean d;

    public JsonEncoderConfig(Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.a = objectEncoders;
        this.b = valueEncoders;
        this.c = fallbackEncoder;
        this.d = ignoreNullValues;
    }
}
