package E6;

import java.io.InputStream;

/**
 * The bytes of a response body, read once as a stream.
 */
public final class j_2 {
    public final InputStream stream;

    public j_2(InputStream stream) {
        this.stream = stream;
    }
}
