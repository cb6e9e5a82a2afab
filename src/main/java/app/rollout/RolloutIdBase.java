package app.rollout;

/**
 * A rollout and the variant assigned in it; RolloutId is the one implementation.
 */
public abstract class RolloutIdBase {
}
