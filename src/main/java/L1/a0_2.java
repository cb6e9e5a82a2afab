package L1;

/**
 * The key under which detection latencies are aggregated.
 */
public final class a0_2 {
    public final String name;

    public a0_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
