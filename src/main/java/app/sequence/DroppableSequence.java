package app.sequence;

/** A sequence that can skip its first values. */
public interface DroppableSequence {
    /** This sequence without its first n values. */
    Sequence drop(int n);
}
