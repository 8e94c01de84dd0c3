/*
 * Bottom navigation bar that reads its styled attributes once at construction and restyles its
 * menu items on every layout pass. The constructor reads two values: whether item horizontal
 * translation is enabled and an optional minimum height. It then applies window insets through
 * ThemeHelper. onLayout walks the item views under the first child and sets the bottom padding of
 * each icon view. It also gives both text labels of each item the regular font, logging any
 * failure per item instead of throwing.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b8.ThemeHelper;

import com.bumptech.glide.DimensionHelper;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import app.core.DispatchHandler;

import ha.TintedTypedArray;

import j1.Logger;

import k7.StyleableAttrs;

import k9.AppContainer;

import m8.LabelView;

import q7.BottomNavigationView;

import yd.FontLoader;

public final class CustomFontBottomNavigationView extends BottomNavigationView {
    public CustomFontBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context context2 = getContext();
        // Attributes resolve against the bottomNavigationStyle theme attribute, falling back to
        // the Widget_Design_BottomNavigationView style; the array must be recycled once both
        // values are read.
        TintedTypedArray obtainTintedStyledAttributes = ThemeHelper.obtainTintedStyledAttributes(context2, attrs, StyleableAttrs.BottomNavigationView, R.attr.bottomNavigationStyle, R.style.Widget_Design_BottomNavigationView, new int[0]);
        TypedArray typedArray = (TypedArray) obtainTintedStyledAttributes.wrapped;
        // Index 2 defaults to true, so translation stays enabled when the attribute is absent.
        setItemHorizontalTranslationEnabled(typedArray.getBoolean(2, true));
        // Index 0 is only applied when set, so the minimum height inherited from the parent is
        // kept otherwise.
        if (typedArray.hasValue(0)) {
            setMinimumHeight(typedArray.getDimensionPixelSize(0, 0));
        }
        obtainTintedStyledAttributes.recycle();
        ThemeHelper.applyInsets(this, new DispatchHandler(23));
        setOnApplyWindowInsetsListener(null);
    }

    @Override // q7.BottomNavigationView, android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first child is cast to a ViewGroup outside the try block, so an unexpected child
        // type here is not caught and fails the layout.
        View childAt = getChildAt(0);
        childAt.getClass();
        ViewGroup viewGroup = (ViewGroup) childAt;
        int childCount = viewGroup.getChildCount();
        // Adjusts the icon padding and applies the custom font to both labels of every menu item
        for (int i = 0; i < childCount; i++) {
            // Each item gets its own try block, so one item with a different view structure is
            // logged and skipped while the rest are still styled.
            try {
                View childAt2 = viewGroup.getChildAt(i);
                childAt2.getClass();
                ViewGroup viewGroup2 = (ViewGroup) childAt2;
                View childAt3 = viewGroup2.getChildAt(0);
                // The padding is recomputed from the dimension resource for every item on every
                // layout pass; only the bottom padding changes, the other three sides are kept.
                int intPixelsFromDp = DimensionHelper.getIntPixelsFromDp(getResources().getDimension(R.dimen.bottom_navigation_icon_bottom_padding));
                childAt3.setPadding(childAt3.getPaddingLeft(), childAt3.getPaddingTop(), childAt3.getPaddingRight(), intPixelsFromDp);
                // The item's second child is expected to hold two LabelView children at indexes 0
                // and 1, and both receive the same regular font.
                View childAt4 = viewGroup2.getChildAt(1);
                childAt4.getClass();
                ViewGroup viewGroup3 = (ViewGroup) childAt4;
                View childAt5 = viewGroup3.getChildAt(0);
                childAt5.getClass();
                TextView labelView = (LabelView) childAt5;
                MainApplication mainApplication = MainApplication.instance;
                Context applicationContext = AppContainer.getContext().getApplicationContext();
                applicationContext.getClass();
                labelView.setTypeface(FontLoader.load(applicationContext, "fonts/SpiegelSans4UI-Regular.otf"));
                View childAt6 = viewGroup3.getChildAt(1);
                childAt6.getClass();
                TextView labelView2 = (LabelView) childAt6;
                Context applicationContext2 = AppContainer.getContext().getApplicationContext();
                applicationContext2.getClass();
                labelView2.setTypeface(FontLoader.load(applicationContext2, "fonts/SpiegelSans4UI-Regular.otf"));
            } catch (Exception e) {
                Logger.logError("exception setting font type for BottomNavigationView: ", e.getMessage(), "BottomNavigationView");
            }
        }
    }
}
