package connections;

import app.callback.PairHandler;
import continuations.Resumable;

/**
 * Lends a session for one piece of work: useSession runs block.combine(session, continuation) and
 * returns what it returns (or the suspension marker).
 */
public interface SessionPool {
    Object useSession(boolean readOnly, PairHandler block, Resumable continuation);
}
