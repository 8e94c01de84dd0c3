package app.selritec;

import android.content.DialogInterface;

import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;

/**
 * Shared dialog click handler; id picks the action, and target must be an SelriTecActivity
 * when id is 0, otherwise an OfflinePublicationsAdapter.
 */
public final class ActionDialogListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int id;

    public ActionDialogListener(final Object target, final int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (id) {
            case 0 -> ((SelriTecActivity) target).finish();
            default -> {
                OfflinePublicationsAdapter adapter = ((OfflinePublicationsAdapter) target);
                // Clears the tracked dialog before notifying so a rebind does not see it as still
                // pending.
                adapter.pendingDialog = null;
                adapter.observable.notifyChanged();
            }
        }
    }
}
