package hooks;

/**
 * Listens to a component's lifecycle while registered.
 */
public interface ComponentLifecycleListener {
}
