/*
 * Bridges the activity's AndroidX view model plumbing to the app's own interfaces. The default
 * factory is wrapped in an anonymous h1_2 whose two create methods forward to it, and the default
 * creation extras are copied into ModelExtras or o1.c_2 wrappers. The interface getters and A and
 * V all route back to the overridden defaults, so a subclass that overrides those changes every
 * path at once.
 */
package app.activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import extras.ModelExtras;

import hosts.HostActivity;

import widget.callback.FullscreenHost;
import widget.callback.ScreenHost;

/**
 * Base of the app's main screen: an AppCompat activity ({@link j.i_2}) that also hands out its
 * view model factory and creation extras under the app's own types.
 */
public abstract class HostScreen extends j.i_2 implements HostActivity, ScreenHost, FullscreenHost, wd.ContentHost {

    /** The activity's default view model factory, seen as an {@link h1_2}. */
    @Override
    public h1_2 getDefaultViewModelProviderFactory() {
        // The factory is read once per call, and every call returns a new wrapper around whatever
        // the superclass returns at that moment.
        final ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return new h1_2() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return factory.create(modelClass);
            }

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                return factory.create(modelClass, extras);
            }
        };
    }

    /** The activity's default creation extras (application, saved state, intent extras). */
    @Override
    public ModelExtras getDefaultViewModelCreationExtras() {
        // Each call builds a new ModelExtras from the superclass extras, so two calls do not
        // return the same object.
        return new ModelExtras(super.getDefaultViewModelCreationExtras());
    }

    @Override
    public h1_2 getViewModelFactory() {
        // Goes through the overridden default getter, so a subclass override of
        // getDefaultViewModelProviderFactory reaches this result too.
        return getDefaultViewModelProviderFactory();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return super.getViewModelStore();
    }

    @Override
    public ModelExtras getViewModelExtras() {
        return getDefaultViewModelCreationExtras();
    }

    /** This activity as an {@link androidx.lifecycle.i1_2} view model store owner. */
    public androidx.lifecycle.i1_2 A() {
        // A method reference: the store is looked up each time the returned object is asked for
        // it, not when A is called.
        return this::getViewModelStore;
    }

    /** The default view model factory (getDefaultViewModelProviderFactory). */
    public h1_2 V() {
        return getDefaultViewModelProviderFactory();
    }

    /** The default creation extras (getDefaultViewModelCreationExtras), as an {@link o1.c_2}. */
    public o1.c_2 s() {
        // Unlike getViewModelExtras, this wraps the superclass extras directly, so a subclass
        // override of getDefaultViewModelCreationExtras does not reach s.
        return new o1.c_2(super.getDefaultViewModelCreationExtras());
    }
}
