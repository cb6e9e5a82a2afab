package update;

/** Starts an update when trigger() is called. */
public interface UpdateTrigger {
    void trigger();
}
