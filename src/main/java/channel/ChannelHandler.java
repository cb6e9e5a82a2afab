/*
 * Combines ProcessorFunction and SuspendAction so one object can serve as both.
 */
package channel;

public interface ChannelHandler extends ProcessorFunction, SuspendAction {
}
