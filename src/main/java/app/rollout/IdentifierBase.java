package app.rollout;

/**
 * An identifier of a report's subject; IdentifierData is the one implementation.
 */
public abstract class IdentifierBase {
}
