package app.fragment;

import androidx.lifecycle.LifecycleOwner;

/** The owner of a fragment view's lifecycle (from the view's creation to its destruction). */
public interface LifecycleOwnerHolder extends LifecycleOwner {
}
