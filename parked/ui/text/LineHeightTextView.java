/*
 * Text view that sets its line height from styled attributes, gated by d_2.n on the
 * textAppearanceLineHeightEnabled attribute. The constructor reads the view's own TEXT_VIEW
 * attributes and, when those give -1, falls back to the referenced text appearance;
 * setTextAppearance repeats the appearance lookup for a newly applied style. resolveDimension does
 * the shared work of trying candidate indices in order and following attribute references into the
 * current theme.
 */
package ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.bumptech.glide.d_2;

import compat.CompatTextView;

import de.tordevo.android.app.spon.R;

import styleable.Styleables;
import theme.ThemeOverlay;

public class LineHeightTextView extends CompatTextView {

    public LineHeightTextView(Context context,
                              AttributeSet attrs) {
        super(ThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0),
              attrs, android.R.attr.textViewStyle);

        // getContext returns the ThemeOverlay-wrapped context passed to super, so the flag check
        // and theme lookups below see the overlay rather than the raw parameter.
        context = getContext();
        if (d_2.n(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            final Resources.Theme theme = context.getTheme();
            final TypedArray attributes = theme.obtainStyledAttributes(
                    attrs, Styleables.TEXT_VIEW, android.R.attr.textViewStyle, 0);
            // Index 1 is tried before index 2; -1 means neither held a dimension.
            int lineHeight = resolveDimension(context, attributes, 1, 2);
            attributes.recycle();

            if (lineHeight == -1) {
                // Fall back to the line height declared by the text appearance.
                final TypedArray appearance = theme.obtainStyledAttributes(
                        attrs, Styleables.TEXT_VIEW, android.R.attr.textViewStyle, 0);
                // Read as the text appearance resource id; with -1 there is no appearance to
                // consult and the line height stays unchanged.
                int appearanceId = appearance.getResourceId(0, -1);
                appearance.recycle();

                if (appearanceId != -1) {
                    final TypedArray textAppearance =
                            theme.obtainStyledAttributes(appearanceId, Styleables.TEXT_APPEARANCE);
                    lineHeight = resolveDimension(getContext(), textAppearance, 2, 4);
                    textAppearance.recycle();

                    if (lineHeight >= 0) {
                        setLineHeight(lineHeight);
                    }
                }
            }
        }
    }

    /**
     * Returns the first non-negative dimension among the given indices,
     * resolving theme attribute references, or -1 if none is set.
     */
    public static int resolveDimension(Context context,
                                       TypedArray ta,
                                       int... candidates) {
        // Starting at -1 keeps the loop going until a candidate yields a non-negative size; e.g.
        // candidates 2, 4 with index 2 unset and index 4 at 24px give -1 then 24, returning 24. No
        // candidates returns -1.
        int result = -1;
        for (int i = 0; i < candidates.length && result < 0; i++) {
            int index = candidates[i];
            final TypedValue value = new TypedValue();
            // A TYPE_ATTRIBUTE value is a theme reference whose data is the attribute id, so the
            // size must be looked up in the context's theme instead of read directly.
            if (ta.getValue(index, value) &&
                value.type == TypedValue.TYPE_ATTRIBUTE) {
                final TypedArray resolved = context.getTheme().obtainStyledAttributes(
                            new int[] {value.data});
                result = resolved.getDimensionPixelSize(0, -1);
                resolved.recycle();
            }
            else {
                // Unset indices make getValue return false and also end up here, yielding the -1
                // default.
                result = ta.getDimensionPixelSize(index, -1);
            }
        }
        return result;
    }

    @Override
    public final void setTextAppearance(Context context,
                                        int resId) {
        super.setTextAppearance(context, resId);

        // The flag is checked on the passed context, while references are resolved below with the
        // view's own context.
        if (d_2.n(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            final TypedArray ta =
                    context.getTheme().obtainStyledAttributes(resId,
                            Styleables.TEXT_APPEARANCE);

            final int result = resolveDimension(getContext(), ta, 2, 4);

            ta.recycle();
            if (result >= 0)
                setLineHeight(result);
        }
    }
}
