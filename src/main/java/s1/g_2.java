package s1;

/**
 * Base of the service clients: j runs their calls, h is the client as the calls see it.
 */
public class g_2 {
    public final t1.q_2 h;
    public final t1.e_2 j;

    public g_2() {
        this.h = new t1.q_2(this);
        this.j = t1.e_2.getInstance();
    }
}
