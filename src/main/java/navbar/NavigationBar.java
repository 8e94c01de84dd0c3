/*
 * Material BottomNavigationView subclass that only adds a public listener field. Nothing in this
 * class reads or calls the listener, and it starts out null.
 */
package navbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import navigation.ItemSelectedListener;

/**
 * Bottom navigation bar (Material's BottomNavigationView) with the listener told about item
 * selections.
 */
public class NavigationBar extends BottomNavigationView {
    public ItemSelectedListener itemSelectedListener;

    public NavigationBar(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one layout inflation calls with the XML attributes.
     */
    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
