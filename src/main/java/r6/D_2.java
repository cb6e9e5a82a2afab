package r6;

import java.io.Closeable;
import java.io.IOException;

/**
 * A response body: its bytes (n), its content type (c) and the reader once one is made (A).
 */
public final class D_2 implements Closeable {
    public B_2 A;
    private final E6.j_2 source;
    private final r_2 contentType;

    public D_2(E6.j_2 source, r_2 contentType) {
        this.source = source;
        this.contentType = contentType;
    }

    public E6.j_2 n() {
        return source;
    }

    public r_2 c() {
        return contentType;
    }

    @Override
    public void close() throws IOException {
        source.stream.close();
    }
}
