package app.net;

import java.io.IOException;
import java.net.URL;

/**
 * Makes sure a connection still points where it was opened: same protocol, host and port.
 */
public final class RedirectChecker {
    private RedirectChecker() {
    }

    public static void check(URL requested, URL actual) throws IOException {
        if (!requested.getProtocol().equalsIgnoreCase(actual.getProtocol())
                || !requested.getHost().equalsIgnoreCase(actual.getHost())
                || requested.getPort() != actual.getPort()) {
            throw new IOException("Redirected from " + requested + " to " + actual);
        }
    }
}
