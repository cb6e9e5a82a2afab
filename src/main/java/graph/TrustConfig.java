package graph;

/**
 * What the app's HTTPS trust is built from. It carries no settings of its own, so the trust
 * managers start from the system's default trust store.
 */
public final class TrustConfig {
}
