package r3;

/**
 * A storage bucket: B is its storage service.
 */
public final class q_2 {
    public final p_2 B;

    public q_2(p_2 storage) {
        this.B = storage;
    }
}
