package app.coroutine;

import android.content.Context;
import C2.Component;
import C2.ComponentBuilder;
import C2.LibraryVersionFactory;
import C2.Dependency;
import C2.Factory;
import app.version.LibraryVersion;

public abstract class ComponentFactory {
    /**
     * Type 1 lets several components provide LibraryVersion; ComponentSorter rejects duplicate
     * providers only for type 0.
     */
    public static Component createComponent(String name, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(name, version);
        ComponentBuilder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new Factory(0, libraryVersion);
        return builder.build();
    }

    /**
     * Returns a component for {@link LibraryVersion} that depends on the {@link Context}.
     *
     * @param name name passed to the factory
     * @param initializer used by the factory to produce the version
     * @return the component
     */
    public static Component createContextComponent(String name, com.snapchat.djinni.VersionExtractor initializer) {
        ComponentBuilder builder = Component.builder(LibraryVersion.class);
        // Uses the same type 1 as createComponent, so both kinds of LibraryVersion provider can
        // coexist.
        builder.type = 1;
        // The factory gets Context as a required dependency.
        builder.add(Dependency.required(Context.class));
        builder.factory = new LibraryVersionFactory(name, 12, initializer);
        return builder.build();
    }
}
