package app.coroutine;

import kotlin.jvm.internal.Intrinsics;
import e6.Holder;
import e6.Job;
import e6.Scopes;
import j6.ContextScope;
import l6.Dispatcher;
import s5.CorruptionHandler;
import v0.NamedStore;
import v0.Migrations;

import java.util.Objects;

public abstract class NamedStoreFactory {
    /**
     * Creates a named store whose scope combines the shared dispatcher with a new job.
     *
     * @param name the name of this store
     * @param corruptionHandler the handler for data the store cannot read
     * @return the new named store
     */
    public static NamedStore create(String name, CorruptionHandler corruptionHandler) {
        Migrations migrations = Migrations.INSTANCE;
        Dispatcher dispatcher = Holder.dispatcher;

        // A new Job is created on every call, so stores share only the dispatcher.
        Job job = new Job(null);
        // A null dispatcher throws NullPointerException here.
        Objects.requireNonNull(dispatcher);
        ContextScope contextScope = Scopes.create(Contexts.combine(dispatcher, job));
        // A null name throws only after the scope has been created.
        Intrinsics.checkNotNullParameter(name, "name");
        return new NamedStore(name, corruptionHandler, migrations, contextScope);
    }
}
