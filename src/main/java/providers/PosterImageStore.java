/*
 * Bundles a screen's view model store, factory and creation extras so that get can fetch a model
 * by key.
 */
package providers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import reflect.ClassRef;

/**
 * Gets view models of one screen: looks a model up in the screen's store under a key and creates
 * it with the screen's factory and creation extras when it is missing.
 */
public final class PosterImageStore {
    public final ViewModelStore store;
    public final ViewModelProvider.Factory factory;
    public final CreationExtras extras;

    public PosterImageStore(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    /** The model of the given class stored under key, created first if needed. */
    public ViewModel get(ClassRef modelClass, String key) {
        Class<? extends ViewModel> javaClass = (Class<? extends ViewModel>) modelClass.getJavaClass();
        // A new ViewModelProvider on each call costs little, because the models live in store. The
        // same key and class return the stored instance, while a key holding a model of another
        // class gets a fresh one that replaces it.
        return new ViewModelProvider(store, factory, extras).get(key, javaClass);
    }
}
