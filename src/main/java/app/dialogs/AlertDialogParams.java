/*
 * Mutable holder of one dialog's content, read by AlertDialogBuilder.create; a null view or button
 * text leaves that part out.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.View;

/** What an {@link AlertDialogBuilder} puts into its dialog; callers set the fields directly. */
public final class AlertDialogParams {
    public CharSequence title;
    public CharSequence message;
    /**
     * Defaults to true, so dialogs can be dismissed with back unless a caller sets false.
     */
    public boolean cancelable = true;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
}
