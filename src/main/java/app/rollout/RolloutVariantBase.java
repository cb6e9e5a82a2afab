package app.rollout;

/**
 * One rollout assignment; RolloutVariantData is the one implementation.
 */
public abstract class RolloutVariantBase {
}
