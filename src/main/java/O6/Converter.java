package O6;

import java.io.IOException;

/**
 * Converts a value, such as a response body, into another.
 */
public interface Converter {
    Object convert(Object value) throws IOException;
}
