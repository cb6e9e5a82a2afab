package e5;

/** The state of the capture SDK's automatic power saving. */
public interface PowerSavingState {
}
