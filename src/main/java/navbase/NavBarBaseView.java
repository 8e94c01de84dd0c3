/*
 * Abstract, so it is used only through subclasses; its single constructor forwards the context and
 * XML attributes unchanged.
 */
package navbase;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Base of the app's bottom navigation bar (a Material {@link BottomNavigationView}). */
public abstract class NavBarBaseView extends BottomNavigationView {

    public NavBarBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
