package app.coroutine;

/**
 * The top-level object that EncoderBuilder encodes; its encoder is registered for Message.class.
 */
public class Message {
}
