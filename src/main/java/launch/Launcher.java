package launch;

import transport.TransportHandle;

/**
 * Started with the app to flush the events queued for its transport.
 */
public final class Launcher {
    public final TransportHandle transport;

    public Launcher(TransportHandle transport) {
        this.transport = transport;
    }
}
