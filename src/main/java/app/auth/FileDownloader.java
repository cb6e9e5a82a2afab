/*
 * A Runnable that copies the stream opened for a Uri into a target file. Once the target is
 * prepared, the copy always ends by closing both streams and decrementing
 * DownloadCounter.activeCount, whether it succeeds, fails or gets no stream.
 */
package app.auth;

import app.coroutine.PathUtils;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDownloader implements Runnable {
    public final File target;
    public final Uri source;

    public FileDownloader(final File target, final Uri source) {
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        // If the target cannot be prepared, nothing is opened and the counter is left unchanged.
        if (PathUtils.prepareFile(this.target)) {
            InputStream input = null;
            FileOutputStream fileOutputStream = null;
            try {
                input = PathUtils.openStream(this.source.toString());
                if (input == null) {
                    // Returning here still runs the finally block, so the counter is still
                    // decremented.
                    return;
                }
                fileOutputStream = new FileOutputStream(this.target);
                final byte[] array = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns -1 at end of stream; for example, a
                // 3000-byte source is written as 1024, 1024 and 952 bytes.
                while ((read = input.read(array)) > 0) {
                    fileOutputStream.write(array, 0, read);
                }
            }
            catch (IOException ex) {
                // An IO failure is only logged, and a partly written target file is left in place.
                ex.printStackTrace();
            }
            finally {
                PathUtils.closeQuietly(input);
                PathUtils.closeQuietly(fileOutputStream);
                DownloadCounter.activeCount.decrementAndGet();
            }
        }
    }
}
