package resolve;

import resolution.ResolutionContext;

/**
 * Gives the result for a resolution context.
 */
public interface Resolver {
    Object resolve(ResolutionContext parent);
}
