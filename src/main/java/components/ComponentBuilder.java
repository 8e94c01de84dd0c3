/*
 * Collects a component's interfaces and dependencies in sets. build checks that a factory was set
 * and passes copies of both sets to a new Component. Either constructor fills the interface set,
 * and addDependency refuses a dependency on one of those interfaces.
 */
package components;

import component.Component;
import component.ComponentFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds a Component: the interfaces it provides, its dependencies, its type and its factory
 * (required).
 */
public final class ComponentBuilder {
    private final Set<Object> interfaces = new HashSet<>();
    private final Set<Dependency> dependencies = new HashSet<>();
    /**
     * Left at 0 unless set before build.
     */
    public int type;
    public ComponentFactory factory;

    /**
     * Duplicate interfaces collapse, since they are kept in a set.
     */
    public ComponentBuilder(Class<?> anInterface, Class<?>... more) {
        interfaces.add(anInterface);
        Collections.addAll(interfaces, more);
    }

    /** A builder for a component reachable under the given keys (interfaces with qualifiers). */
    public ComponentBuilder(component.PlaylistAdapter anInterface, component.PlaylistAdapter... more) {
        interfaces.add(anInterface);
        Collections.addAll(interfaces, more);
    }

    /** Adds the dependency; a component may not depend on an interface it provides. */
    public ComponentBuilder addDependency(Dependency dependency) {
        // Compares the dependency's interface with the keys given to the constructor; on a match
        // the exception is thrown and nothing is added.
        if (interfaces.contains(dependency.anInterface)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        // An equal dependency added twice is kept once.
        dependencies.add(dependency);
        return this;
    }

    public Component build() {
        // Fails before anything is built, so a Component never gets a null factory.
        if (factory == null) {
            throw new IllegalStateException("Missing required property: factory.");
        }
        // Copies the sets, so later changes to this builder leave the built component unchanged.
        return new Component(null, new HashSet<>(interfaces), new HashSet<>(dependencies), 0, type, factory, new HashSet<>());
    }
}
