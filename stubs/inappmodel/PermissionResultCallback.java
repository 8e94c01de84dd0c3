// Stand-in for the in-app messaging SDK's listener holder.
package inappmodel;

import navigation.ItemSelectedListener;

/**
 * Listener that hands selections on to its target.
 */
public class PermissionResultCallback implements ItemSelectedListener {
    public final Object target;

    public PermissionResultCallback(Object target) {
        this.target = target;
    }
}
