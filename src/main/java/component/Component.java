/*
 * Describes a registrable component as immutable data: its name, the keys it provides, its
 * dependencies, instantiation and type codes, the factory that builds it, and its registrars. The
 * static helpers start a ComponentBuilder or build a finished Component that wraps an existing
 * instance under one or more class keys.
 */
package component;

import app.common.WidgetViewUtils;
import components.ComponentBuilder;
import j$.util.DesugarCollections;
import payloads.PermissionResultCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class Component {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set registrars;

    /**
     * Each set is exposed through an unmodifiable wrapper, so code holding a Component cannot add
     * or remove entries through these fields.
     */
    public Component(String componentIf, Set interfaces, Set dependencies, int instantiation, int type, ComponentFactory factory, Set registrars) {
        this.name = componentIf;
        this.interfaces = DesugarCollections.unmodifiableSet(interfaces);
        this.dependencies = DesugarCollections.unmodifiableSet(dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.registrars = DesugarCollections.unmodifiableSet(registrars);
    }

    public static ComponentBuilder requiredQualified(PlaylistAdapter iface) {
        return new ComponentBuilder(iface, new PlaylistAdapter[0]);
    }

    public static ComponentBuilder builder(Class iface) {
        return new ComponentBuilder(iface, new Class[0]);
    }

    /**
     * Keys are unqualified PlaylistAdapter entries for iface and every extra class; a HashSet
     * drops repeats, so passing the same class twice yields one key. Each extra class goes through
     * checkNotNull with the message "Null interface" first. The result has no dependencies,
     * instantiation and type 0, and no name.
     */
    public static Component create(Object instance, Class iface, Class... ext) {
        HashSet<PlaylistAdapter> interfaces = new HashSet<>();
        HashSet deps = new HashSet<>();
        HashSet registrars = new HashSet<>();
        interfaces.add(PlaylistAdapter.unqualified(iface));
        for (Class intf : ext) {
            WidgetViewUtils.checkNotNull(intf, "Null interface");
            interfaces.add(PlaylistAdapter.unqualified(intf));
        }
        PermissionResultCallback factory = new PermissionResultCallback(instance, 2);
        return new Component(null, new HashSet<>(interfaces), new HashSet<>(deps), 0, 0, factory, registrars);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Component<");
        sb.append(Arrays.toString(this.interfaces.toArray()));
        sb.append(">{");
        sb.append(this.instantiation);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", deps=");
        sb.append(Arrays.toString(this.dependencies.toArray()));
        sb.append("}");
        return sb.toString();
    }
}
