package de.tordevo.android.lib.spon.uicomponents.customPreferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tordevo.android.lib.spon.push.SubscriptionNode;

/**
 * This is a generic abstract class for custom preference views.
 * It is used to enable or disable all elements inside this view.
 */
public abstract class CustomPreferenceLayout extends LinearLayout {

    /**
     * Subclasses set this in their constructors; enable() and disable() require it to be non-null.
     */
    ViewGroup contentView = null;

    // constructor
    public CustomPreferenceLayout(Context context, AttributeSet ats) {
        super(context, ats);
    }

    /**
     * Enables its view elements.
     */
    public void enable() {
        // Only leaf views under contentView are changed; the groups themselves and this layout
        // keep their enabled state.
        setChildrenEnabled(this.contentView, true);
    }

    /**
     * Disables its view elements.
     */
    public void disable() {
        setChildrenEnabled(this.contentView, false);
    }

    /**
     * Enables/disables all child views from given ViewGroup.
     * @param viewGroup The viewgroup to setup
     * @param enabled True or false for enable each element
     */
    private void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        // Recurses into nested groups, so every leaf at any depth gets the same state.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // A ViewGroup child is itself left untouched; only the views inside it are changed.
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * @return the preferences bound to this view.
     */
    public abstract SubscriptionNode getPreference();
}
