package resolution;

/**
 * Results a Resolver gives; DEFAULT keeps the default behaviour.
 */
public enum ResolutionResult {
    DEFAULT
}
