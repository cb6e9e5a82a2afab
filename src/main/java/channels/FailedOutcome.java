package channels;

/** The result of a receive that got no element. */
public class FailedOutcome {
    @Override
    public String toString() {
        return "Failed";
    }
}
