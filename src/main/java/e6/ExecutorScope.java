package e6;

import java.util.concurrent.Executor;

/** A scope that runs the work launched in it on its executor. */
public interface ExecutorScope {
    Executor executor();
}
