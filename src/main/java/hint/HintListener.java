package hint;

/**
 * Told when the user hides a hint or a toast that a HintView shows.
 */
public interface HintListener {
}
