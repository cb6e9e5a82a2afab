package r6;

import java.io.Closeable;
import java.io.IOException;

/**
 * A response body: its bytes (source), its content type and the reader once one is made.
 */
public final class ResponseBody implements Closeable {
    public BodyReader reader;
    private final E6.BodySource source;
    private final MediaType contentType;

    public ResponseBody(E6.BodySource source, MediaType contentType) {
        this.source = source;
        this.contentType = contentType;
    }

    public E6.BodySource source() {
        return source;
    }

    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void close() throws IOException {
        source.stream.close();
    }
}
