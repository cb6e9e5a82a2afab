package g6;

/** Makes the next segment of a channel; M is the channel's segment maker. */
public final class b_2 {
    public static final b_2 M = new b_2();

    private b_2() {
    }

    /** The segment after prev, with the given id, in the same channel; null when prev has none. */
    public g_2 create(long id, g_2 prev) {
        if (prev.channel == null) {
            return null;
        }
        return new g_2(id, prev, prev.channel, 0);
    }
}
