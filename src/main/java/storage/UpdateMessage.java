package storage;

import jobs.DeferredResult;

/** Asks the data store to update its data; completion gets the new data or the failure. */
public final class UpdateMessage extends StoreMessage {
    public final DeferredResult completion;

    public UpdateMessage(DeferredResult completion) {
        this.completion = completion;
    }
}
