/*
 * Builds a horizontal strip for a TextInputLayout: a checkable start icon followed by a prefix
 * text view, set up once in the constructor from a styled attribute array read by index. The strip
 * shows whenever the icon is visible or a non-empty prefix is present and not hidden. Each
 * visibility update is reported to the owning layout through its s method. The prefix padding is
 * derived from the layout's edit text and the icon's visibility, and it is reapplied after each
 * measure pass.
 */
package app.textinput;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import app.holder2.ValueHolder;

import de.tordevo.android.app.spon.R;

import tint.TintModeParser;

import util.Check;

import widget.StyledTextView;

public final class PrefixIconLayout extends LinearLayout {
    public final TextInputLayout textInputLayout;
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;
    public View.OnLongClickListener startIconLongClickListener;
    public final CheckableImageButton startIconView;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public CharSequence prefixText;
    public boolean prefixHidden;
    public final StyledTextView prefixTextView;

    public PrefixIconLayout(final TextInputLayout textInputLayout, final ValueHolder tintTypedArray) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts GONE (8) and HORIZONTAL (0). updateVisibility settles the real state once the
        // attributes have been read.
        super.setVisibility(8);
        super.setOrientation(0);
        // Wraps its width, fills the height and sits at the start edge, since 8388611 is
        // Gravity.START.
        super.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        this.startIconView = (CheckableImageButton) LayoutInflater.from(this.getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        this.prefixTextView = new StyledTextView(this.getContext(), null);
        if (com.bumptech.glide.e_2.r(this.getContext())) {
            final ViewGroup.LayoutParams layoutParams = this.startIconView.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(0);
        }
        // Clear the start icon's click and long-click listeners.
        final View.OnLongClickListener startIconLongClickListener = this.startIconLongClickListener;
        // The listener field has not been assigned yet, so both d_2.p calls receive null and the
        // icon starts with no click handling.
        this.startIconView.setOnClickListener(null);
        com.bumptech.glide.d_2.p(this.startIconView, startIconLongClickListener);
        this.startIconLongClickListener = null;
        this.startIconView.setOnLongClickListener(null);
        com.bumptech.glide.d_2.p(this.startIconView, null);
        final TypedArray typedArray = (TypedArray) tintTypedArray.typedArray;
        if (typedArray.hasValue(70)) {
            this.startIconTintList = com.bumptech.glide.e_2.m(this.getContext(), tintTypedArray, 70);
        }
        if (typedArray.hasValue(71)) {
            this.startIconTintMode = TintModeParser.parse(typedArray.getInt(71, -1), null);
        }
        if (typedArray.hasValue(67)) {
            // Setting the drawable applies the tint list and mode read just above, so those reads
            // must come first.
            this.setStartIconDrawable(tintTypedArray.resolveDrawable(67));
            if (typedArray.hasValue(66)) {
                final CharSequence contentDescription = typedArray.getText(66);
                if (this.startIconView.getContentDescription() != contentDescription) {
                    this.startIconView.setContentDescription(contentDescription);
                }
            }
            this.startIconView.setCheckable(typedArray.getBoolean(65, true));
        }
        // Defaults to the minimum touch target size. A negative value is rejected before any view
        // is changed.
        final int dimensionPixelSize = typedArray.getDimensionPixelSize(68, this.getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (dimensionPixelSize < 0) {
            Check.rejectArgument("startIconSize cannot be less than 0");
            throw null;
        }
        // startIconSize begins at 0, so a resolved size of 0 leaves the icon's minimum width and
        // height untouched.
        if (dimensionPixelSize != this.startIconSize) {
            this.startIconSize = dimensionPixelSize;
            this.startIconView.setMinimumWidth(dimensionPixelSize);
            this.startIconView.setMinimumHeight(dimensionPixelSize);
        }
        if (typedArray.hasValue(69)) {
            this.startIconView.setScaleType(this.startIconScaleType = com.bumptech.glide.d_2.d(typedArray.getInt(69, -1)));
        }
        this.prefixTextView.setVisibility(8);
        this.prefixTextView.setId(R.id.textinput_prefix_text);
        this.prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.prefixTextView.setAccessibilityLiveRegion(1);
        this.prefixTextView.setTextAppearance(typedArray.getResourceId(61, 0));
        if (typedArray.hasValue(62)) {
            this.prefixTextView.setTextColor(tintTypedArray.resolveColorStateList(62));
        }
        final CharSequence prefixText = typedArray.getText(60);
        // Empty text is stored as null so updateVisibility treats the prefix as absent, while the
        // view still receives the raw text.
        this.prefixText = !TextUtils.isEmpty(prefixText) ? prefixText : null;
        this.prefixTextView.setText(prefixText);
        this.updateVisibility();
        this.addView(this.startIconView);
        this.addView(this.prefixTextView);
    }

    /**
     * Sums the strip's start padding, the prefix view's start padding and, only while the icon is
     * VISIBLE (0), the icon's measured width plus its end margin. For example, 0 + 16 + (48 + 0)
     * gives 64 pixels. The result is only meaningful after a measure pass.
     */
    public final int getPrefixAndIconWidth() {
        int width = 0;
        if (this.startIconView.getVisibility() == 0) {
            width = this.startIconView.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams)this.startIconView.getLayoutParams()).getMarginEnd();
        }
        return this.getPaddingStart() + this.prefixTextView.getPaddingStart() + width;
    }

    /**
     * A non-null drawable gets tinted, the icon is shown, and then d_2.l is called. A null
     * drawable hides the icon and clears both listeners and any content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        this.startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            com.bumptech.glide.d_2.a(this.textInputLayout, this.startIconView, this.startIconTintList, this.startIconTintMode);
            this.setStartIconVisible(true);
            com.bumptech.glide.d_2.l(this.textInputLayout, this.startIconView, this.startIconTintList);
        } else {
            this.setStartIconVisible(false);
            final View.OnLongClickListener startIconLongClickListener = this.startIconLongClickListener;
            this.startIconView.setOnClickListener(null);
            com.bumptech.glide.d_2.p(this.startIconView, startIconLongClickListener);
            this.startIconLongClickListener = null;
            this.startIconView.setOnLongClickListener(null);
            com.bumptech.glide.d_2.p(this.startIconView, null);
            if (this.startIconView.getContentDescription() != null) {
                this.startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(final boolean visible) {
        // Acts only when the requested state differs from the current one, so repeated calls do
        // not re-pad or re-notify the layout.
        if (this.startIconView.getVisibility() == 0 != visible) {
            this.startIconView.setVisibility(visible ? 0 : 8);
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        // There is nothing to align against until the layout has an edit text.
        final EditText editText = this.textInputLayout.C;
        if (editText == null) {
            return;
        }
        // With the icon visible, the prefix needs no start padding of its own. Otherwise it takes
        // the edit text's start padding. Its top and bottom padding follow the edit text's
        // compound paddings.
        this.prefixTextView.setPaddingRelative((this.startIconView.getVisibility() != 0) ? editText.getPaddingStart() : 0, editText.getCompoundPaddingTop(), this.getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding), editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // A prefix counts only when it is non-null and not hidden. The strip shows if either the
        // icon or the prefix shows.
        final boolean prefixVisible = this.prefixText != null && !this.prefixHidden;
        final boolean visible = this.startIconView.getVisibility() == 0 || prefixVisible;
        super.setVisibility(visible ? 0 : 8);
        this.prefixTextView.setVisibility(prefixVisible ? 0 : 8);
        this.textInputLayout.s();
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reapplied after every measure, so the prefix padding follows the edit text's current
        // paddings.
        this.updatePrefixPadding();
    }
}
