package logging;

/** The tag log lines are written under. */
public final class LogTag {
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }
}
