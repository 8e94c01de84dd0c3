/*
 * Two fields only; reads and writes must hold the instance's lock.
 */
package component;

import java.util.ArrayList;
import java.util.List;

import provider.Provider;

/**
 * Collects the values of a set of providers. Until resolved is set, providers wait in pending;
 * afterwards their values are added to resolved at once. Guarded by the instance's lock.
 */
public final class PackageValidator {
    /**
     * Stays null until resolution; the raw List may hold values of any type.
     */
    public List resolved;
    public final List<Provider> pending = new ArrayList<>();
}
