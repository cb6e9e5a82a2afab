package channel;

import app.continuation.ContinuationImpl;

public interface ProcessorFunction {
    Object process(SuspendAction proc, ContinuationImpl cont);
}
