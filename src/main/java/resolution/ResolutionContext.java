package resolution;

/**
 * The context a Resolver is asked to resolve.
 */
public interface ResolutionContext {
}
