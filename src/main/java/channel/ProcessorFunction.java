/*
 * Callback receiving a SuspendAction and a continuation frame, returning an untyped result.
 */
package channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface ProcessorFunction {
    Object process(SuspendAction proc, ContinuationImpl cont);
}
