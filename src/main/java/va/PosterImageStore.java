/*
 * Holds one screen's view model store owner, factory and creation extras, and builds a fresh
 * ViewModelProvider on every get. The store keeps one model per key, so repeated calls with the
 * same key return the same instance.
 */
package va;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.i1_2;

/**
 * Gets the view models of one screen (a ViewModelProvider over the screen's view model store,
 * factory and creation extras).
 */
public final class PosterImageStore {
    public final i1_2 owner;
    public final h1_2 factory;
    public final o1.c_2 extras;

    public PosterImageStore(i1_2 owner, h1_2 factory, o1.c_2 extras) {
        this.owner = owner;
        this.factory = factory;
        this.extras = extras;
    }

    /** The model of the class stored under key, created with the factory when missing. */
    public final ViewModel get(zf.e_2 modelClass, String key) {
        Class<? extends ViewModel> javaClass = (Class<? extends ViewModel>) modelClass.y;
        return new ViewModelProvider(owner.getViewModelStore(), factory, extras).get(key, javaClass);
    }
}
