package app.jalnetor;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * The producers that a lazily created view model of an activity needs (as {@code viewModels()}
 * builds them): kind 0 and 3 give the activity's default factory, 1 and 4 its view model store,
 * 2 and 5 its default creation extras.
 */
public final class ViewModelProducer implements Function0<Object> {
    public final ComponentActivity activity;
    public final int kind;

    public ViewModelProducer(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind % 3) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
