package m7;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar child layout parameters; a is the scroll flags.
 */
public class d_2 extends AppBarLayout.LayoutParams {
    public int a;

    public d_2(int width, int height) {
        super(width, height);
    }
}
