package app.coroutine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public abstract class StreamUtils {
    /**
     * Copies all bytes from input stream `from` to output stream `to`, returning
     * the number of bytes read from the input stream and written to the output
     * stream.
     *
     * @param from The source InputStream to read from
     * @param to The OutputStream to write to
     * @return The number of bytes read from {@code from} (and written to {@code to})
     * @throws IOException If an I/O error occurs.
     */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        long total = 0;
        // A fixed 8192-byte buffer keeps memory use constant regardless of stream length.
        byte[] buffer = new byte[8192];
        int nRead = from.read(buffer);
        // Stops only when read returns a negative count at end of stream. Neither stream is closed
        // here.
        while (nRead >= 0) {
            to.write(buffer, 0, nRead);
            // The total is a long, so counts past Integer.MAX_VALUE do not overflow.
            total += nRead;
            nRead = from.read(buffer);
        }
        return total;
    }

    /** Reads the remaining bytes of the stream into a new array. */
    public static final byte[] readAll(InputStream input) throws IOException {
        // available() is only a size hint; the capacity is at least 8192 and grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, input.available()));
        copy(input, out);
        byte[] bytes = out.toByteArray();
        Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
        return bytes;
    }
}
