package r3;

import app.platform.AppInstance;

/**
 * The storage service of an app.
 */
public final class StorageService {
    public final AppInstance app;

    public StorageService(AppInstance app) {
        this.app = app;
    }
}
