package hint;

/**
 * Decides which hints and toasts to show; the delegate hears when the user hides one.
 */
public final class HintPresenter {
    public final Delegate delegate;

    public HintPresenter(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Hears the user hiding a hint or a toast, by id. */
    public interface Delegate {
        void userWantsToHideGuidance(int guidanceId);

        void userWantsToHideToast(int toastId);
    }
}
