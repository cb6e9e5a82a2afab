package execution;

import java.util.concurrent.Executor;

/**
 * The executor a surface processor hands to its inputs and outputs, so that their callbacks run
 * on the processor's own thread.
 */
public interface ProcessorExecutor extends Executor {
}
