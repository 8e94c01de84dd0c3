package app.insets;

import android.view.View;

import app.layout.InsetsValues;

/**
 * Applies window insets to a view as padding on top of its initial padding.
 */
public interface InsetsListener {
    InsetsValues applyInsetsPadding(View view, InsetsValues windowInsets, PaddingState initialPadding);
}
