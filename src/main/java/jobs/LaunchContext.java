package jobs;

/**
 * Extra context for a launch; the empty context adds nothing.
 */
public final class LaunchContext {
}
