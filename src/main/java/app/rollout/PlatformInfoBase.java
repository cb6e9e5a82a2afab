package app.rollout;

/**
 * The operating system a report comes from; PlatformInfoData is the one implementation.
 */
public abstract class PlatformInfoBase {
}
