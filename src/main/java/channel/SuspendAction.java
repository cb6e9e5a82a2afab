package channel;

import app.continuation.Continuation;

public interface SuspendAction {
    Object invoke(Object t, Continuation cont);
}
