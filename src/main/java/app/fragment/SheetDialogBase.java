/*
 * Base fragment that inflates an optional layout as its view and hands out the view's lifecycle
 * owner as a LifecycleOwnerHolder. getViewLifecycleOwner wraps the platform owner once per view,
 * and getOwner and k return that same wrapper.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the navigation fragments: an AndroidX fragment ({@link j1.v_2}) that inflates the layout
 * set in {@link #contentLayoutId} as its view.
 */
public abstract class SheetDialogBase extends j1.v_2 {
    /** The layout the fragment shows; 0 for none. */
    public int contentLayoutId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With 0 the fragment returns null and so has no view.
        if (contentLayoutId != 0) {
            return inflater.inflate(contentLayoutId, container, false);
        }
        return null;
    }

    private LifecycleOwner viewOwner;
    private LifecycleOwnerHolder viewOwnerHolder;

    /** The lifecycle of the fragment's current view; the same object for as long as the view lives. */
    @Override
    public LifecycleOwnerHolder getViewLifecycleOwner() {
        LifecycleOwner owner = super.getViewLifecycleOwner();
        // A new wrapper is made only when the owner object changes, which happens with a new view;
        // repeated calls during one view return the same wrapper.
        if (owner != viewOwner) {
            viewOwner = owner;
            viewOwnerHolder = new LifecycleOwnerHolder() {
                @Override
                public Lifecycle getLifecycle() {
                    // Forwards to the owner captured when the wrapper was made, so it reports the
                    // lifecycle of that view.
                    return owner.getLifecycle();
                }
            };
        }
        return viewOwnerHolder;
    }

    /** The hosting activity as the app's screen (requireActivity()). */
    public final app.activity.HostScreen getHostScreen() {
        return (app.activity.HostScreen) requireActivity();
    }

    /** The owner of this fragment view's lifecycle (getViewLifecycleOwner()). */
    public final LifecycleOwnerHolder getOwner() {
        return getViewLifecycleOwner();
    }

    /** The same owner under the short name callers use. */
    public final LifecycleOwnerHolder k() {
        return getViewLifecycleOwner();
    }
}
