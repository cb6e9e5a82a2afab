/*
 * Deletes a file tree depth-first, since a folder can only be deleted once it is empty.
 */
package app.io;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a file, or a folder with everything in it.
 */
public final class FileDeleter {
    private FileDeleter() {
    }

    public static void delete(File file) throws IOException {
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("Failed to delete " + file);
        }
    }
}
