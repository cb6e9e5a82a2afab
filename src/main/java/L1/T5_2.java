package L1;

/**
 * The scanner options part of a logged event.
 */
public final class T5_2 {
    public final B2.n_2 options;

    public T5_2(B2.n_2 options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "options=" + options.C;
    }
}
