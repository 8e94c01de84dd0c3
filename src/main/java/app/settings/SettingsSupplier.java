/*
 * No-argument supplier over a push settings activity: kind 0 yields its view model factory, kind 1
 * its view model store, and any other kind its creation extras.
 */
package app.settings;

import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

import lambda.NoArgFunction;

public final class SettingsSupplier implements NoArgFunction {

    public final PushSettingsActivity activity;
    public final int kind;

    public SettingsSupplier(PushSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        switch(kind) {
            case 0:
                return activity.viewModelFactory();

            case 1:
                return activity.viewModelStore();

            default:
                return activity.creationExtras();
        }
    }
}
