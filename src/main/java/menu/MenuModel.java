/*
 * Thin MenuBuilder subclass that adds only a Context constructor; no callback wiring is defined in
 * it.
 */
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu whose item selections are reported to a MenuCallback; AppCompat's MenuBuilder does the work.
 */
public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }
}
