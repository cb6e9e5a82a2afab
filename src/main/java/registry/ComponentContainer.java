package registry;

/**
 * The component container a factory is called with: what it reads its dependencies from.
 */
public interface ComponentContainer {
}
