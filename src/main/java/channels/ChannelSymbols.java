package channels;

/** The marker values a BufferedQueue keeps in its fields and cells, and its segment size. */
public final class ChannelSymbols {
    /** Number of cells in one segment. */
    public static final int SEGMENT_SIZE = 32;
    /** closeCause before the queue is closed. */
    public static final Object NO_CAUSE = new Symbol("NO_CAUSE");
    /** closeHandler once closed with no handler set. */
    public static final Object HANDLER_CLOSED = new Symbol("HANDLER_CLOSED");
    /** closeHandler once the handler has been run. */
    public static final Object HANDLER_INVOKED = new Symbol("HANDLER_INVOKED");
    /** The waiter of a receive that must not suspend. */
    public static final Object INTERRUPTED = new Symbol("INTERRUPTED");
    /** A cell is empty and its receiver would have to wait. */
    public static final Object SUSPEND = new Symbol("SUSPEND");
    /** A cell is empty and no waiter was given. */
    public static final Object SUSPEND_NO_WAITER = new Symbol("SUSPEND_NO_WAITER");
    /** A cell gave nothing (its sender gave up or it was broken); the next index is tried. */
    public static final Object FAILED = new Symbol("FAILED");
    /** A cell whose element was taken. */
    public static final Object TAKEN = new Symbol("TAKEN");
    /** A cell a receiver broke before its sender wrote it; the sender retries elsewhere. */
    public static final Object BROKEN = new Symbol("BROKEN");

    private ChannelSymbols() {
    }

    /** A named marker. */
    public static final class Symbol {
        public final String name;

        Symbol(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "<" + name + ">";
        }
    }
}
