/*
 * Acts as the one Parcelable.ClassLoaderCreator for a family of saved-state classes, and the
 * integer type picks which class is rebuilt or which array is allocated. Both createFromParcel
 * overloads and newArray switch on the same numbers, so each number must map to the same class in
 * all three. Any number other than 0 to 10 falls to ComponentSavedState. The one-argument overload
 * passes a null class loader, and the two-argument overload passes the caller's loader through to
 * each state constructor.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.textinput.TextInputSavedState;

import bar.BarItemSavedState;
import bar.BarSavedState;

import component.ComponentSavedState;

import control.ControlSavedState;

import frame.FrameSavedState;

import layout.LayoutSavedState;

import pane.PaneSavedState;

import panel.PanelSavedState;

import qa.Check;

import widget.WidgetItemSavedState;
import widget.WidgetSavedState;

public final class ParcelableCreators implements Parcelable.ClassLoaderCreator {
    /**
     * Set once in the constructor, so one instance always produces the same class;
     * SavedStateBase.CREATOR uses 0.
     */
    public final int type;

    public ParcelableCreators(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            // Type 0 builds no new object: it reads the single parcelable that
            // SavedStateBase.writeToParcel writes, and when that is null it returns the shared
            // EMPTY_STATE instance so identity comparisons keep working.
            case 0: {
                ImageSize state;
                if (in.readParcelable((ClassLoader) null) == null) {
                    state = SavedStateBase.EMPTY_STATE;
                } else {
                    // A non-null superState is passed to Check.failState; if that call returns,
                    // the result is null.
                    Check.failState("superState must be null");
                    state = null;
                }
                return state;
            }
            case 1: return new WidgetSavedState(in, null);
            case 2: return new WidgetItemSavedState(in, null);
            case 3: return new LayoutSavedState(in, null);
            case 4: return new PanelSavedState(in, null);
            case 5: return new FrameSavedState(in, null);
            case 6: return new PaneSavedState(in, null);
            case 7: return new TextInputSavedState(in, null);
            case 8: return new BarSavedState(in, null);
            case 9: return new BarItemSavedState(in, null);
            case 10: return new ControlSavedState(in, null);
            // Negative numbers and numbers above 10 also land here.
            default: return new ComponentSavedState(in, null);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Keep each case in step with createFromParcel; for 0 the element type is SavedStateBase.
        switch (type) {
            case 0: return new SavedStateBase[size];
            case 1: return new WidgetSavedState[size];
            case 2: return new WidgetItemSavedState[size];
            case 3: return new LayoutSavedState[size];
            case 4: return new PanelSavedState[size];
            case 5: return new FrameSavedState[size];
            case 6: return new PaneSavedState[size];
            case 7: return new TextInputSavedState[size];
            case 8: return new BarSavedState[size];
            case 9: return new BarItemSavedState[size];
            case 10: return new ControlSavedState[size];
            default: return new ComponentSavedState[size];
        }
    }

    /**
     * Uses the same mapping as the one-argument overload, but the given loader reaches
     * readParcelable and every state constructor, so nested parcelables can resolve through it.
     */
    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (type) {
            case 0: {
                ImageSize state;
                if (in.readParcelable(loader) == null) {
                    state = SavedStateBase.EMPTY_STATE;
                } else {
                    Check.failState("superState must be null");
                    state = null;
                }
                return state;
            }
            case 1: return new WidgetSavedState(in, loader);
            case 2: return new WidgetItemSavedState(in, loader);
            case 3: return new LayoutSavedState(in, loader);
            case 4: return new PanelSavedState(in, loader);
            case 5: return new FrameSavedState(in, loader);
            case 6: return new PaneSavedState(in, loader);
            case 7: return new TextInputSavedState(in, loader);
            case 8: return new BarSavedState(in, loader);
            case 9: return new BarItemSavedState(in, loader);
            case 10: return new ControlSavedState(in, loader);
            default: return new ComponentSavedState(in, loader);
        }
    }
}
