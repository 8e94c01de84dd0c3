package app.fragment;

import androidx.lifecycle.v_2;

/** The owner of a fragment view's lifecycle (from the view's creation to its destruction). */
public interface LifecycleOwnerHolder extends v_2 {
}
