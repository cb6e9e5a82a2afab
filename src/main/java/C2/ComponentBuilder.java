package C2;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds a Component: the types it provides, its dependencies, its type and its factory.
 */
public final class ComponentBuilder {
    public final Set<Provided> providedInterfaces = new HashSet<>();
    public final Set<Dependency> dependencies = new HashSet<>();
    /** 0 a value component (one provider per type), 1 a set member. */
    public int type;
    public Factory factory;

    public ComponentBuilder(Class anInterface) {
        providedInterfaces.add(Provided.of(anInterface));
    }

    /** Adds a dependency; a component may not depend on a type it provides. */
    public ComponentBuilder add(Dependency dependency) {
        if (providedInterfaces.contains(dependency.anInterface)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        dependencies.add(dependency);
        return this;
    }

    public Component build() {
        if (factory == null) {
            throw new IllegalStateException("Missing required property: factory.");
        }
        return new Component(providedInterfaces, dependencies, type, factory);
    }
}
