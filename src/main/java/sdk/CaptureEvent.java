package sdk;

/** An event passed to mode listeners together with the mode change it comes with. */
public interface CaptureEvent {
}
