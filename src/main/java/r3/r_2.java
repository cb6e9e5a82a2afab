package r3;

/**
 * A storage request for a bucket: j is the bucket and n the language setting sent with it.
 */
public final class r_2 {
    public final q_2 j;
    public final Object n;

    public r_2(q_2 bucket, Object language) {
        this.j = bucket;
        this.n = language;
    }
}
