package app.coroutine;

import kotlin.jvm.internal.Intrinsics;
import e6.Holder;
import e6.Job;
import e6.Scopes;
import j6.ContextScope;
import l6.Dispatcher;
import s5.CorruptionHandler;
import v0.NamedBinder;
import v0.Migrations;

import java.util.Objects;

public abstract class NamedBinderFactory {
    /**
     * Creates a named binder whose scope combines the shared dispatcher with a new job.
     *
     * @param name the name of this binder
     * @param corruptionHandler the handler for data the store cannot read
     * @return the new named binder
     */
    public static NamedBinder create(String name, CorruptionHandler corruptionHandler) {
        Migrations migrations = Migrations.INSTANCE;
        Dispatcher dispatcher = Holder.dispatcher;

        // A new Job is created on every call, so binders share only the dispatcher.
        Job job = new Job(null);
        // A null dispatcher throws NullPointerException here.
        Objects.requireNonNull(dispatcher);
        ContextScope contextScope = Scopes.create(Contexts.combine(dispatcher, job));
        // A null name throws only after the scope has been created.
        Intrinsics.checkNotNullParameter(name, "name");
        return new NamedBinder(name, corruptionHandler, migrations, contextScope);
    }
}
