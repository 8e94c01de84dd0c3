/*
 * Resolves one dependency per provider index by reading the matching field of the shared ga0
 * holder, treating it as an InstanceSupplier and calling its get. Every branch passes the obtained
 * value to c_2.a before returning it, so each lookup goes through the same call. The holder is
 * kept by reference and its fields are read inside get, so each call uses whatever supplier the
 * field holds at that moment.
 */
package app.di;

import android.app.Application;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.ads.ga0;

import inject.InstanceSupplier;

import java.util.concurrent.Executor;

public final class ServiceProvider implements InstanceSupplier {
    /**
     * Fixed at construction. Values 0 through 14 each select a distinct field of the holder, and
     * anything else selects field f.
     */
    public final int providerIndex;
    public final ga0 dependencies;

    public ServiceProvider(final ga0 dependencies, final int providerIndex) {
        this.providerIndex = providerIndex;
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        // Each case casts the field to InstanceSupplier at call time, so a field holding another
        // type fails with ClassCastException only when that index is requested.
        switch (this.providerIndex) {
            case 0: {
                final Object instance = ((InstanceSupplier)this.dependencies.j).get();
                c_2.a(instance);
                return instance;
            }
            case 1: {
                final Object instance = ((InstanceSupplier)this.dependencies.k_2).get();
                c_2.a(instance);
                return instance;
            }
            case 2: {
                final Object instance = ((InstanceSupplier)this.dependencies.g).get();
                c_2.a(instance);
                return instance;
            }
            case 3: {
                // Cases 3, 4 and 10 also cast the supplied value to Application or Executor. A
                // supplier returning another type throws ClassCastException here rather than at
                // the caller.
                final Application application = (Application) ((InstanceSupplier)this.dependencies.a).get();
                c_2.a(application);
                return application;
            }
            case 4: {
                final Executor executor = (Executor) ((InstanceSupplier)this.dependencies.s).get();
                c_2.a(executor);
                return executor;
            }
            case 5: {
                final Object instance = ((InstanceSupplier)this.dependencies.n).get();
                c_2.a(instance);
                return instance;
            }
            case 6: {
                final Object instance = ((InstanceSupplier)this.dependencies.q).get();
                c_2.a(instance);
                return instance;
            }
            case 7: {
                final Object instance = ((InstanceSupplier)this.dependencies.l).get();
                c_2.a(instance);
                return instance;
            }
            case 8: {
                final Object instance = ((InstanceSupplier)this.dependencies.c).get();
                c_2.a(instance);
                return instance;
            }
            case 9: {
                final Object instance = ((InstanceSupplier)this.dependencies.o).get();
                c_2.a(instance);
                return instance;
            }
            case 10: {
                final Executor executor = (Executor) ((InstanceSupplier)this.dependencies.r).get();
                c_2.a(executor);
                return executor;
            }
            case 11: {
                final Object instance = ((InstanceSupplier)this.dependencies.h).get();
                c_2.a(instance);
                return instance;
            }
            case 12: {
                final Object instance = ((InstanceSupplier)this.dependencies.i).get();
                c_2.a(instance);
                return instance;
            }
            case 13: {
                final Object instance = ((InstanceSupplier)this.dependencies.b).get();
                c_2.a(instance);
                return instance;
            }
            case 14: {
                final Object instance = ((InstanceSupplier)this.dependencies.p).get();
                c_2.a(instance);
                return instance;
            }
            // Reached for 15 and above and for any negative index, and all of them resolve through
            // field f.
            default: {
                final Object instance = ((InstanceSupplier)this.dependencies.f).get();
                c_2.a(instance);
                return instance;
            }
        }
    }
}
