/*
 * Adds nothing to its base; the two-argument constructor is the one layout inflation calls with
 * the XML attributes.
 */
package navbar;

import android.content.Context;
import android.util.AttributeSet;

import navbase.NavBarBaseView;

/** The main screen's bottom navigation bar, as declared in the bottom navigation layout. */
public final class NavBarView extends NavBarBaseView {

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
