package app.common;

/**
 * Thrown when a mapped value matches none of the branches that handle it.
 */
public final class UnmatchedBranchException extends RuntimeException {
    /** The index of the mapping that had no branch for its value. */
    public final int mappingIndex;

    public UnmatchedBranchException(int mappingIndex) {
        super("No branch for the value of mapping " + mappingIndex);
        this.mappingIndex = mappingIndex;
    }
}
