package L1;

/** Base of the sequence helper classes (app.sequence.SequencesKt); declares nothing itself. */
public abstract class SequencesBase {
}
