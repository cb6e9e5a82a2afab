package cameraimpl;

/**
 * A camera control implementation: updateSessionConfig applies its current options to the
 * capture session.
 */
public interface ControlImpl {
    void updateSessionConfig();
}
