package g6;

/** The result of an operation that could not be done now. */
public class ChannelFailed {
}
