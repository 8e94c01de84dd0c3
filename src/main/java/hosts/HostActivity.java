package hosts;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.h1_2;

import extras.ModelExtras;

/** A screen that owns view models: their factory, their store and the creation extras. */
public interface HostActivity {
    /** The factory that creates this screen's view models. */
    h1_2 getViewModelFactory();

    /** The store that keeps this screen's view models. */
    ViewModelStore getViewModelStore();

    /** The extras handed to the factory. */
    ModelExtras getViewModelExtras();
}
