package app.auth;

import app.coroutine.PathUtils;

import helpers.FilePaths;

import exif.ExifData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Copies or downsamples one image to targetPath on a background thread.
 */
public final class ImageSaveTask implements Runnable {
    public final String targetPath;

    public final String sourceUri;

    public final int sampleSize;

    public final boolean deleteSource;

    public final File sourceFile;

    public ImageSaveTask(int sampleSize, File file, String targetPath, String sourceUri, boolean deleteSource) {
        this.targetPath = targetPath;
        this.sourceUri = sourceUri;
        this.sampleSize = sampleSize;
        this.deleteSource = deleteSource;
        this.sourceFile = file;
    }


    @Override
    public final void run() {
        String str = sourceUri;
        int i = sampleSize;
        File file = sourceFile;
        AtomicInteger atomicInteger = ImageStorage.pendingSaves;
        File file2 = new File(targetPath);
        if (PathUtils.prepareFile(file2)) {
            try (InputStream inputStreamOpenStream = PathUtils.openStream(str)) {
                if (inputStreamOpenStream != null) {
                    // A second stream is opened only to read the EXIF data
                    ExifData exifRead;
                    try (InputStream inputStreamOpenStream2 = PathUtils.openStream(str)) {
                        exifRead = FilePaths.readExif(inputStreamOpenStream2);
                    }
                    ImageStorage.writeImage(inputStreamOpenStream, file2, i, exifRead);
                    // The source is deleted only after writeImage returned without throwing.
                    if (this.deleteSource) {
                        file.delete();
                        file.getAbsolutePath();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // Decrementing in finally lets getSavedFile stop waiting even when writing fails.
                atomicInteger.decrementAndGet();
            }
        } else {
            atomicInteger.decrementAndGet();
        }
    }
}
