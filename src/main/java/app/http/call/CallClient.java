package app.http.call;

import app.runtime.SharedState;

/** The client calls are made with; its dispatcher runs the asynchronous calls. */
public final class CallClient {
    public final SharedState dispatcher;

    public CallClient(SharedState dispatcher) {
        this.dispatcher = dispatcher;
    }
}
