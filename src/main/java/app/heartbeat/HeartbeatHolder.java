package app.heartbeat;

/** A source of the heartbeat header sent with requests to the sign-in service. */
public interface HeartbeatHolder {
}
