package E6;

import java.io.InputStream;

/**
 * The bytes of a response body, read once as a stream.
 */
public final class BodySource {
    public final InputStream stream;

    public BodySource(InputStream stream) {
        this.stream = stream;
    }
}
