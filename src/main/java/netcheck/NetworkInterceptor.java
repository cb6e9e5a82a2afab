package netcheck;

/**
 * A check run before network work: there must be an active network, and a cellular one only
 * counts when allowCellular is set.
 */
public final class NetworkInterceptor {
    public final Connectivity connectivity;
    public final boolean allowCellular;

    public NetworkInterceptor(Connectivity connectivity, boolean allowCellular) {
        this.connectivity = connectivity;
        this.allowCellular = allowCellular;
    }
}
