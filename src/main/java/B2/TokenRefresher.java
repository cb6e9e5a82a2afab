package B2;

import app.platform.AppInstance;

/**
 * Refreshes the sign-in token of one app; LOGGER logs what it does.
 */
public final class TokenRefresher {
    public static final K1.AuthLogger LOGGER = new K1.AuthLogger(null, 0);

    public final AppInstance app;
    /** Whether the app is in the background, when refreshes wait. */
    public volatile boolean inBackground;

    public TokenRefresher(AppInstance app) {
        this.app = app;
    }
}
