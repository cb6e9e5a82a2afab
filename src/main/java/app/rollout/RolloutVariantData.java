package app.rollout;

/**
 * A rollout assignment: the rollout and variant, the parameter it sets, and the template version.
 */
public final class RolloutVariantData extends RolloutVariantBase {
    public final RolloutId rollout;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutVariantData(RolloutId rollout, String parameterKey, String parameterValue, long templateVersion) {
        this.rollout = rollout;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }
}
