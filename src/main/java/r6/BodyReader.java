/*
 * Decodes a response body's byte stream with the given charset by wrapping it in an
 * InputStreamReader, and passes each read and close on to that reader.
 */
package r6;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads a response body as text in the given charset.
 */
public final class BodyReader extends Reader {
    private final Reader delegate;

    public BodyReader(E6.BodySource source, Charset charset) {
        this.delegate = new InputStreamReader(source.stream, charset);
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        return delegate.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        // This also closes the body's stream under the InputStreamReader.
        delegate.close();
    }
}
