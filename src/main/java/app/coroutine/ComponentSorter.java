package app.coroutine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import C2.Component;
import C2.Provided;
import C2.Dependency;
import C2.Key;
import C2.Node;
import C2.CycleException;

/**
 * Defines a static method that checks the dependency graph of a set of components.
 */
public abstract class ComponentSorter {
    /**
     * Builds the dependency graph of the given components and verifies that it can be ordered
     * topologically. The list itself is not modified.
     *
     * @param components components to check
     * @throws IllegalArgumentException if multiple components of type 0 provide the same interface.
     * @throws CycleException if components have dependency cycles.
     */
    public static void sortComponents(ArrayList components) {
        // A component providing several interfaces becomes one Node placed in several provider
        // sets.
        HashMap providedToNode = new HashMap(components.size());
        for (Object oo : components) {
            Component component = (Component) oo;
            Node node = new Node(component);

            Iterator<Provided> interfaces = component.providedInterfaces.iterator();
            while(interfaces.hasNext()) {
                Provided provided = interfaces.next();

                // Only components of type 0 must be the single provider of an interface.
                boolean isValue = component.type == 0;
                // Providers that are not type 0 are keyed with true, the same flag that type 2
                // dependencies use below.
                Key key = new Key(provided, !isValue);

                if (!providedToNode.containsKey(key)) {
                    providedToNode.put(key, new HashSet());
                }

                Set nodes = (Set) providedToNode.get(key);
                // A second type 0 provider for the same key throws. Providers of other types
                // accumulate freely.
                if (nodes.isEmpty() || !isValue) {
                    nodes.add(node);
                } else {
                    throw new IllegalArgumentException("Multiple components provide " + provided + ".");
                }
            }
        }

        // Create graph.
        Iterator<Set> providerSets = providedToNode.values().iterator();
        while(providerSets.hasNext()) {
            Set nodes = providerSets.next();
            Iterator<Node> providers = nodes.iterator();
            while(providers.hasNext()) {
                Node node = providers.next();
                Iterator<Dependency> dependencies = node.component.dependencies.iterator();
                while(dependencies.hasNext()) {
                    Dependency dependency = dependencies.next();
                    // Only dependencies with injection 0 form edges, so other dependencies are
                    // never checked for cycles.
                    if (dependency.injection != 0) {
                        continue;
                    }

                    // Dependencies with no provider are skipped rather than reported.
                    boolean isSet = dependency.type == 2;
                    Key key = new Key(dependency.anInterface, isSet);

                    if (!providedToNode.containsKey(key)) {
                        continue;
                    }

                    Iterator<Node> dependencyProviders = ((Set) providedToNode.get(key)).iterator();
                    while(dependencyProviders.hasNext()) {
                        Node depNode = dependencyProviders.next();
                        node.dependencies.add(depNode);
                        // Edges are kept in both directions so the sort can release a node once
                        // all its dependents are processed.
                        depNode.dependents.add(node);
                    }
                }
            }
        }

        // Perform topology sort, starting from the nodes nothing depends on.
        HashSet roots = new HashSet();
        // Set semantics count a Node that sits in several provider sets only once.
        HashSet allNodes = new HashSet();
        Iterator<Set> nodeSets = providedToNode.values().iterator();
        while(nodeSets.hasNext()) {
            allNodes.addAll(nodeSets.next());
        }

        Iterator<Node> nodes = allNodes.iterator();
        while(nodes.hasNext()) {
            Node node = nodes.next();
            if (node.dependents.isEmpty()) {
                roots.add(node);
            }
        }

        int nodeCount = 0;
        while (!roots.isEmpty()) {
            // Any root can be taken next; HashSet order does not change the count.
            Node node = (Node) roots.iterator().next();
            roots.remove(node);
            nodeCount += 1;

            Iterator<Node> dependencies = node.dependencies.iterator();
            while(dependencies.hasNext()) {
                Node dep = dependencies.next();
                dep.dependents.remove(node);
                if (dep.dependents.isEmpty()) {
                    roots.add(dep);
                }
            }
        }

        // If node count equals to components count, that means every node on graph was considered for
        // visiting so graph is sorted.
        if (nodeCount == components.size()) {
            return;
        }

        // Find the actual cycle nodes and throw exception.
        ArrayList nodesOnCycle = new ArrayList();
        Iterator<Node> unsorted = allNodes.iterator();
        while(unsorted.hasNext()) {
            Node node = unsorted.next();
            // Unprocessed nodes still have dependents. Those that also have dependencies are
            // listed, which may include nodes reachable from a cycle.
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                nodesOnCycle.add(node.component);
            }
        }

        throw new CycleException("Dependency cycle detected: " + Arrays.toString(nodesOnCycle.toArray()));
    }

}
