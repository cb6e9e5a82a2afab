package app.rollout;

/**
 * Names a rollout and its assigned variant.
 */
public final class RolloutId extends RolloutIdBase {
    public final String rolloutId;
    public final String variantId;

    public RolloutId(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }
}
