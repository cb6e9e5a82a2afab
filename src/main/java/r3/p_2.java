package r3;

import app.platform.AppInstance;

/**
 * The storage service of an app; a is the app.
 */
public final class p_2 {
    public final AppInstance a;

    public p_2(AppInstance app) {
        this.a = app;
    }
}
