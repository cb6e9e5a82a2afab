package app.sequence;

/** A sequence that can skip its first values. */
public interface c_2 {
    /** This sequence without its first n values. */
    e_2 a(int n);
}
