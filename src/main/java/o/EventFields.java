package o;

/**
 * The fields of one logged scanner event, set by the code that logs it: kind 4 is an event
 * (d its type, e its options, g its aggregate), kind 3 the latency statistics (d average, b
 * maximum, g, f and e the 75th, 50th and 25th percentiles, c minimum).
 */
public final class EventFields {
    public final int kind;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public EventFields(int kind) {
        this.kind = kind;
    }
}
