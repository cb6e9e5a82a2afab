package hint;

/**
 * A guidance hint shown to the user.
 */
public final class GuidanceEvent {
    public final int guidanceId;

    public GuidanceEvent(int guidanceId) {
        this.guidanceId = guidanceId;
    }
}
