/*
 * Streams input into a file, replacing its previous content.
 */
package files;

import app.coroutine.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a stream into a file, replacing its content.
 */
public final class FileCopier {
    private FileCopier() {
    }

    public static void copy(InputStream input, File file) throws IOException {
        // Creates a missing file; the output closes even when copying throws.
        try (FileOutputStream output = new FileOutputStream(file)) {
            StreamUtils.copy(input, output);
        }
    }
}
