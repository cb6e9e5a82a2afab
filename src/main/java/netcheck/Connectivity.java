package netcheck;

import android.net.ConnectivityManager;

/**
 * The connectivity service a network check asks about the active network.
 */
public final class Connectivity {
    public final ConnectivityManager manager;

    public Connectivity(ConnectivityManager manager) {
        this.manager = manager;
    }
}
