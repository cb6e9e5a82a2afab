package action;

/**
 * Ties a kind to the object it acts for; kind 11 is the speech recognizer helper whose level
 * samples a SampleWindow collects.
 */
public final class TargetAction {
    public final int kind;
    public final Object target;

    public TargetAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
