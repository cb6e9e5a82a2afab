/*
 * Wraps a single identifier string in the IdentifierBase type.
 */
package app.rollout;

/**
 * Holds one identifier string.
 */
public final class IdentifierData extends IdentifierBase {
    public final String identifier;

    public IdentifierData(String identifier) {
        this.identifier = identifier;
    }
}
