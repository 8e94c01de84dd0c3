/*
 * Bridges the settings base and concrete screens. A subclass names its layout through getLayoutId,
 * which is passed on as getLayoutResId, and small public pass-throughs expose the activity's view
 * model store, factory, creation extras and result registry so helpers can build view models and
 * launchers. backNavigation wraps the activity for back presses.
 */
package base;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A settings screen on the app's settings base ({@link app.devsettings.BaseActivity}: layout,
 * toolbar, account button, edge-to-edge helper) that names its layout as getLayoutId and gives
 * its helpers access to the activity's view model store, factory, extras and result registry.
 */
public abstract class BaseActivity extends app.devsettings.BaseActivity {

    /** The layout resource of the screen. */
    public abstract int getLayoutId();

    @Override
    public int getLayoutResId() {
        // Overrides getLayoutResId by forwarding to getLayoutId, so subclasses only implement
        // getLayoutId.
        return getLayoutId();
    }

    /** The registry that activity result launchers of this screen register with. */
    public ActivityResultRegistry getResultRegistry() {
        // Plain pass-throughs to the ComponentActivity getters under other names; they add no
        // logic.
        return getActivityResultRegistry();
    }

    public ViewModelStore viewModelStore() {
        return getViewModelStore();
    }

    public ViewModelProvider.Factory viewModelFactory() {
        return getDefaultViewModelProviderFactory();
    }

    public CreationExtras creationExtras() {
        return getDefaultViewModelCreationExtras();
    }

    /** Back navigation of this screen. */
    public BackNavigation backNavigation() {
        // Returns a new BackNavigation on each call; all of them share this activity's single
        // dispatcher.
        return new BackNavigation(this);
    }
}
