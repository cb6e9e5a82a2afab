package C2;

import java.util.HashSet;
import java.util.Set;

/**
 * A component in the dependency graph with its edges both ways.
 */
public final class Node {
    public final Component component;
    public final Set<Node> dependencies = new HashSet<>();
    public final Set<Node> dependents = new HashSet<>();

    public Node(Component component) {
        this.component = component;
    }
}
