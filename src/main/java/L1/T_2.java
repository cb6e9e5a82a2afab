package L1;

/**
 * One aggregated detection entry: its key a, sample count b and latency statistics c.
 */
public final class T_2 {
    public a0_2 a;
    public int b;
    public n5_2 c;

    @Override
    public String toString() {
        return a + " x" + b + " " + c;
    }
}
