package C2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A unit of the app's dependency graph: the types it provides, what it depends on, its type and
 * the factory that makes its value.
 */
public final class Component {
    public final Set<Provided> providedInterfaces;
    public final Set<Dependency> dependencies;
    public final int type;
    public final Factory factory;

    public Component(Set<Provided> providedInterfaces, Set<Dependency> dependencies, int type, Factory factory) {
        this.providedInterfaces = Collections.unmodifiableSet(new HashSet<>(providedInterfaces));
        this.dependencies = Collections.unmodifiableSet(new HashSet<>(dependencies));
        this.type = type;
        this.factory = factory;
    }

    public static ComponentBuilder builder(Class anInterface) {
        return new ComponentBuilder(anInterface);
    }

    @Override
    public String toString() {
        return "Component<" + providedInterfaces + ">{type=" + type + ", deps=" + dependencies + "}";
    }
}
