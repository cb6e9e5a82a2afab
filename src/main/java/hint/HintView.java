package hint;

/**
 * A view that shows guidance hints and toasts; the user may hide them.
 */
public interface HintView {
    /** Who is told when the user hides a hint or toast; null if nobody. */
    HintListener getHideHintListener();
}
