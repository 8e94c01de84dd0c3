/*
 * Collects dialog content in a params object and button settings directly on a Material builder,
 * then turns both into one dialog when g is called. Content fields are read only in g, so they
 * must be set before it; buttons take effect on the builder at once. The dialog comes back wrapped
 * in j.f_2 and is not shown.
 */
package y7;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Builds a Material alert dialog: the dialog's content is set in the params object {@link #A}
 * (a {@link j.b_2}: title d, message f, cancelable m, single-choice items o / listener q /
 * checked item y / x, custom view r with spacing s-v / w), the buttons through the methods.
 */
public final class b_2 {
    /** What the dialog shows (a {@link j.b_2}). */
    public final Object A = new j.b_2();
    private final MaterialAlertDialogBuilder builder;

    public b_2(Context context) {
        this.builder = new MaterialAlertDialogBuilder(context);
        ((j.b_2) A).a = context;
    }

    /** The negative button with a text resource. */
    public final b_2 A(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    /** The positive button with a text resource. */
    public final b_2 C(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    /** The positive button with a text. */
    public final b_2 D(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** The negative button with a text. */
    public final b_2 B(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** The custom view shown in the dialog. */
    public final b_2 E(View view) {
        ((j.b_2) A).r = view;
        ((j.b_2) A).w = false;
        return this;
    }

    /** Builds the dialog (not shown yet). */
    public final j.f_2 g() {
        j.b_2 params = (j.b_2) A;
        if (params.d != null) {
            builder.setTitle(params.d);
        }
        if (params.f != null) {
            builder.setMessage(params.f);
        }
        // Items appear as single-choice only when x is set, with y as the checked index; with x
        // false the same items and listener q go to setItems instead.
        if (params.o != null && params.x) {
            builder.setSingleChoiceItems(params.o, params.y, params.q);
        } else if (params.o != null) {
            builder.setItems(params.o, params.q);
        }
        // Cancelable is always applied, taken from m whatever its value.
        builder.setCancelable(params.m);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        if (params.r != null) {
            // The view is set on the created dialog, not on the builder; spacing s to v applies
            // only when w is true, and E always clears w.
            if (params.w) {
                dialog.setView(params.r, params.s, params.t, params.u, params.v);
            } else {
                dialog.setView(params.r);
            }
        }
        return new j.f_2(dialog);
    }
}
