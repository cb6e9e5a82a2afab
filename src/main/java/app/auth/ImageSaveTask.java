/*
 * Copies one image from a source URI into a target file on a background thread, keeps its EXIF
 * data, and can delete the source file afterwards. ImageStorage.saveImageAsync increments the
 * shared pendingSaves counter before queueing this task, and run decrements it once on either
 * branch, so ImageStorage.getSavedFile can wait for the counter to reach zero.
 */
package app.auth;

import app.coroutine.PathUtils;

import helpers.FilePaths;

import exif.ExifData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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
        File target = new File(targetPath);
        if (PathUtils.prepareFile(target)) {
            try (InputStream input = PathUtils.openStream(sourceUri)) {
                if (input != null) {
                    // A second stream is opened only to read the EXIF data
                    ExifData exifData;
                    try (InputStream exifInput = PathUtils.openStream(sourceUri)) {
                        exifData = FilePaths.readExif(exifInput);
                    }
                    // Pixel data comes from the first stream, which nothing has read yet;
                    // writeImage may change entries in exifData before writing them into the
                    // target.
                    ImageStorage.writeImage(input, target, sampleSize, exifData);
                    // The source is deleted only after writeImage returns without throwing; a null
                    // input stream skips both the write and the deletion.
                    if (this.deleteSource) {
                        sourceFile.delete();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ImageStorage.pendingSaves.decrementAndGet();
            }
        } else {
            ImageStorage.pendingSaves.decrementAndGet();
        }
    }
}
