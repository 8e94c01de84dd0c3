/*
 * Layout params built from width and height; the public behavior field a starts null and is
 * assigned later.
 */
package g0;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * CoordinatorLayout layout parameters; a is the child's behavior.
 */
public class e_2 extends CoordinatorLayout.LayoutParams {
    public CoordinatorLayout.Behavior a;

    public e_2(int width, int height) {
        super(width, height);
    }
}
