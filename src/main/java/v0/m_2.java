package v0;

import androidx.core.view.NestedScrollingChild;

/** A view that takes part in nested scrolling as the child (NestedScrollingChild). */
public interface m_2 extends NestedScrollingChild {
}
