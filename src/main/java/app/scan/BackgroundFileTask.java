package app.scan;

import java.io.File;

import app.auth.DownloadCounter;
import app.auth.ImageStorage;
import app.runtime.StorageUploadManager;

/**
 * Background file task.
 *
 * Mode 0 looks up the saved file for the given names and passes it to the
 * StorageUploadManager; any other mode first waits briefly for the active
 * download count to reach zero, then passes the given File.
 */
public final class BackgroundFileTask implements Runnable {
    public final int mode;
    // mode 0: MainActivity; otherwise: File
    public final Object target;
    public final String fileName;
    public final String folderName;
    public final boolean automaticUpdate;
    public final String label;

    /**
     * Constructs a new BackgroundFileTask for the given MainActivity or File.
     *
     * @param target     the MainActivity instance (mode 0) or File (other modes)
     * @param fileName   the file name
     * @param folderName the folder name
     * @param automaticUpdate whether the StorageUploadManager starts the upload at once
     * @param label      the label passed on to the StorageUploadManager
     * @param mode       the background operation mode (0 = file lookup, otherwise = given file)
     */
    public BackgroundFileTask(Object target, String fileName, String folderName, boolean automaticUpdate, String label, int mode) {
        this.mode = mode;

        this.target = target;
        this.fileName = fileName;
        this.folderName = folderName;
        this.automaticUpdate = automaticUpdate;
        this.label = label;
    }

    /**
     * Mode 0 ignores target and looks the file up by name and folder. Other modes cast target to
     * File, so a non-File target throws ClassCastException.
     */
    @Override
    public void run() {
        switch (mode)
        {
            case 0: {
                // GET IMAGE FILE
                File file = ImageStorage.getSavedFile(fileName, folderName);

                StorageUploadManager uploadManager = StorageUploadManager.getInstance();
                uploadManager.processFile(file, fileName, folderName, automaticUpdate, label);
                break;
            }
            default: {
                // busy-wait up to 100 tries for the active download count to reach zero
                int tries = 0;
                // At most 100 tries of 10 ms, about one second. After that the file is processed
                // even if downloads are still active.
                while ((DownloadCounter.activeCount.get() != 0) && (tries < 100)) {
                    tries++;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                StorageUploadManager uploadManager = StorageUploadManager.getInstance();
                uploadManager.processFile((File) target, fileName, folderName, automaticUpdate, label);
                break;
            }
        }
    }
}
