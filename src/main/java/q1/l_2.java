package q1;

import k3.q_2;

/**
 * A request sent to a bound service, identified by a; failure is set when it fails.
 */
public final class l_2 {
    public final int a;
    public volatile q_2 failure;

    public l_2(int requestId) {
        this.a = requestId;
    }

    public void b(q_2 exception) {
        failure = exception;
    }
}
