package app.navigation;

import de.tordevo.android.app.spon.fragments.NavigationFragment;

import functions.Function0;

import support.LambdaBase;

/**
 * Supplies the flow observed for each type. Type numbers must match those used by
 * NavigationObserver.
 */
public final class NavigationStateSupplier extends LambdaBase implements Function0 {

    public final int type;
    public final NavigationFragment navigationFragment;

    public NavigationStateSupplier(NavigationFragment navigationFragment, int type) {
        super(0);
        this.type = type;
        this.navigationFragment = navigationFragment;
    }

    @Override
    public final Object invoke() {
        // Types 0, 1 and others give the hosting activity's view model store, creation extras and
        // factory, so the fragment shares the activity's WebViewStateViewModel.
        switch (type) {
            case 0:
                return navigationFragment.requireActivity().getViewModelStore();
            case 1:
                return navigationFragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return navigationFragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
