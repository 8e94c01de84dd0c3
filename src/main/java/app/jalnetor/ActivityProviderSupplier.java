/*
 * Returns one of the activity's view-model parts from the no-argument a() method: its factory, its
 * store or its extras. Which part is chosen by the index fixed at construction. The activity is
 * asked again on each call rather than the answer being kept, so repeated calls on one instance
 * always return the same kind of part.
 */
package app.jalnetor;

import de.tordevo.android.app.spon.activities.MainContentActivity;

public final class ActivityProviderSupplier implements yf.a_2 {
    public final int index;
    public final MainContentActivity activity;

    public ActivityProviderSupplier(MainContentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        // The cases repeat in threes up to 13: an index whose remainder by 3 is 0 gives the
        // factory, 1 gives the store and 2 gives the extras, so index 7 gives the store. Index 14,
        // any larger index and any negative index fall to default and get the extras.
        switch(this.index) {
            case 0:
                return this.activity.getViewModelFactory();
            case 1:
                return this.activity.getViewModelStore();
            case 2:
                return this.activity.getViewModelExtras();
            case 3:
                return this.activity.getViewModelFactory();
            case 4:
                return this.activity.getViewModelStore();
            case 5:
                return this.activity.getViewModelExtras();
            case 6:
                return this.activity.getViewModelFactory();
            case 7:
                return this.activity.getViewModelStore();
            case 8:
                return this.activity.getViewModelExtras();
            case 9:
                return this.activity.getViewModelFactory();
            case 10:
                return this.activity.getViewModelStore();
            case 11:
                return this.activity.getViewModelExtras();
            case 12:
                return this.activity.getViewModelFactory();
            case 13:
                return this.activity.getViewModelStore();
            case 14:
            default:
                return this.activity.getViewModelExtras();
        }
    }
}
