/*
 * Builds the confirmation dialog for deleting one playlist item when called as a Kotlin
 * no-argument function. The dialog embeds a checkbox that updates the delete-alert preference, a
 * positive button that deletes the item at the captured index, and a negative button handled by
 * DialogClickListener kind 2. The created dialog is stored on the adapter, so
 * DeleteConfirmListener can clear that reference before deleting.
 */
package app.audio.playlist;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import de.tordevo.android.app.spon.R;

import app.ui.AppHelpers;
import app.dialogs.AlertDialogParams;
import kotlin.Unit;
import app.dialogs.AlertDialogBuilder;
import kotlin.jvm.functions.Function0;

public final class DeletePlaylistAlert implements Function0 {
    public final PlaylistAdapter owner;
    /**
     * The adapter position to delete, fixed when the alert is created and passed unchanged to
     * DeleteConfirmListener.
     */
    public final int index;

    public DeletePlaylistAlert(PlaylistAdapter owner, int index) {
        this.owner = owner;
        this.index = index;

    }

    @Override
    public final Object invoke() {
        PlaylistAdapter adapter = owner;
        View view = View.inflate(adapter.context, R.layout.alert_checkbox, null);
        View checkBoxView = view.findViewById(R.id.custom_alert_checkbox);
        CheckBox box = (CheckBox) checkBoxView;
        // The listener is given the box itself, so it reads isChecked at click time rather than a
        // value captured now.
        box.setOnClickListener(new CheckBoxClickListener(box, adapter));
        Context context = adapter.context;
        box.setText(context.getString(R.string.audio_playlist_delete_checkbox_description));
        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(context);
        AlertDialogBuilder builder = alertBuilder;
        AlertDialogParams params = (AlertDialogParams) builder.params;
        params.title = context.getString(R.string.audio_playlist_delete_title);
        params.message = context.getString(R.string.audio_playlist_delete_text);
        builder.setView(view);
        // With cancelable false, the dialog is left only through one of its two buttons.
        params.cancelable = false;
        builder.setPositiveButton(context.getString(R.string.audio_playlist_delete_button_positive), new DeleteConfirmListener(adapter, index));
        builder.setNegativeButton(context.getString(R.string.audio_playlist_delete_button_negative), new DialogClickListener(adapter, 2));
        j.f_2 alertDialog = builder.create();
        // The dialog is kept in itemTouchHelper. DeleteConfirmListener resets this field to null
        // on confirm.
        adapter.itemTouchHelper = alertDialog;
        AppHelpers.styleAlertDialog(alertDialog);
        return Unit.INSTANCE;
    }
}
