/*
 * Keeps the app bar still while the magazine sheet scrolls: any nested scroll whose target is the
 * magazine web view, its knob or its layout is refused, and every other target falls through to
 * the standard AppBarLayout handling.
 */
package de.tordevo.android.app.spon.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.tordevo.android.app.spon.R;

public final class MagazineSheetAdheringBehavior extends AppBarLayout.Behavior {

    /**
     * The two-argument constructor is the one CoordinatorLayout calls when this behavior is named
     * in layout XML.
     */
    public MagazineSheetAdheringBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Nested scrolls coming from the magazine sheet do not move the app bar.
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int axes, int type) {
        // The id checks short-circuit, so super is asked only for other targets; returning false
        // here means the app bar gets no further callbacks for that scroll.
        return target.getId() != R.id.magazine_webview && target.getId() != R.id.magazine_sheet_knob 
            && target.getId() != R.id.magazine_sheet_layout && super.onStartNestedScroll(coordinatorLayout, 
                child, directTargetChild, target, axes, type);
    }

    public MagazineSheetAdheringBehavior() {}
}
