/*
 * Returns the owner's view-model factory for index 0, its store for index 1, and its extras for 2
 * or any other index. The owner is asked again on each a() call. The constructor takes a
 * HostScreen and keeps it as a HostActivity.
 */
package app.jalnetor;

import hosts.HostActivity;

import app.activity.HostScreen;

public final class ViewModelProviderSupplier implements yf.a_2 {
    public final int index;
    public final HostActivity owner;

    public ViewModelProviderSupplier(int index, HostScreen owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object a() {
        Object obj;
        switch (this.index) {
            case 0:
                obj = owner.getViewModelFactory();
                break;
            case 1:
                obj = owner.getViewModelStore();
                break;
            case 2:
            default:
                obj = owner.getViewModelExtras();
        }
        return obj;
    }
}
