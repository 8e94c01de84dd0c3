/*
 * Lookup contract for components keyed by class or PlaylistAdapter, returning instances directly
 * or through provider, deferred, lazy and set forms.
 */
package component;

import provider.Provider;

import java.util.Set;

public interface ComponentContainer {
    Object get(Class cls);

    Object getByKey(PlaylistAdapter qualified);

    Provider getProvider(Class cls);

    Set setOf(PlaylistAdapter qualified);

    Provider getDeferredProvider(PlaylistAdapter qualified);

    ClipItem getLazyProvider(PlaylistAdapter qualified);

    ClipItem getLazyClassProvider(Class cls);
}
