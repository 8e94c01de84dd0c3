/*
 * Handles clicks on the two footer checkboxes: id 0 is reading position, any other id is
 * auto-delete. Each click copies the checkbox state into the matching adapter field and stores it
 * in the data store. It shows a toast when the box becomes checked. For auto-delete, storing and
 * the follow-up work happen only when up0.u accepts the adapter's activity. Enabling it launches a
 * DeleteOutdatedPublications coroutine and a SelriTecInitializer coroutine on the activity scope.
 * Disabling it cancels the "delete_outdated_publications_work" work through WorkScheduler.
 */
package app.selritec;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.ads.up0;

import recycler.ItemViewHolder;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;

import app.datastore.PreferenceKeys;

import app.container.AppContainer;

import app.widget.ToastMessage;

public final class SettingsCheckListener implements View.OnClickListener {

    public final int id;
    public final OfflinePublicationsAdapter adapter;
    /**
     * The footer holder whose checkbox is read; onBindViewHolder creates a new listener for each
     * bind.
     */
    public final ItemViewHolder holder;

    public SettingsCheckListener(
            final OfflinePublicationsAdapter adapter,
            final ItemViewHolder holder, final int id
    ) {
        this.id = id;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        switch (id) {
            case 0 -> {
                final FooterViewHolder holder_ = (FooterViewHolder) holder;

                // The adapter field is set before storing, so rows opened later read the new value
                // even before the store completes.
                adapter.readingPositionChecked = holder_.readingPositionCheckbox.isChecked();
                AppContainer.getAppContext().getDataStoreManager().putBoolean(
                        PreferenceKeys.offlinePublicationsReadingPositionEnabled,
                        adapter.readingPositionChecked, adapter.activity);

                if (adapter.readingPositionChecked) {
                    Toast.makeText(
                            adapter.activity,
                            new ToastMessage(adapter.activity.getString(
                                    R.string.offline_publications_top_card_read_pos_checkbox_toast,
                                    new Object[0])),
                            Toast.LENGTH_LONG
                    ).show();
                }
            }
            default -> {
                final FooterViewHolder holder_ = (FooterViewHolder) holder;

                // The adapter field changes even when the activity check below fails, in which
                // case nothing is stored.
                adapter.autoDeleteChecked = holder_.autoDeleteCheckbox.isChecked();

                final SelriTecActivity activity =
                        up0.u(adapter.activity) ? adapter.activity : null;

                if (activity != null) {
                    scopes.ActivityCoroutineScope scope = activity.coroutineScope;

                    boolean checkboxChecked = holder_.autoDeleteCheckbox.isChecked();
                    AppContainer.getAppContext().getDataStoreManager().putBoolean(
                            PreferenceKeys.offlinePublicationsAutoDeleteEnabled, checkboxChecked, activity);

                    if (checkboxChecked) {
                        Toast.makeText(
                                activity,
                                new ToastMessage(
                                        activity.getString(R.string.offline_publications_top_card_checkbox_toast,
                                                new Object[0])),
                                Toast.LENGTH_LONG
                        ).show();

                        // Both coroutines are launched without waiting for each other, so their
                        // order of completion is not fixed here.
                        coroutine.CoroutineStarter.launch(scope, null, null, new DeleteOutdatedPublications(true, null), 3);
                        coroutine.CoroutineStarter.launch(scope, null, null,
                                new SelriTecInitializer(activity, false, null), 3);
                    } else {
                        // Cancel the scheduled cleanup work by its unique name
                        final workimpl.WorkScheduler workManager_ =
                                workimpl.WorkScheduler.getInstance(activity);
                        // The cancel runs as a traced operation named
                        // "CancelWorkByName_delete_outdated_publications_work" on the scheduler's
                        // serial executor.
                        operations.OperationLauncher.launchOperation(
                                workManager_.configuration.tracer,
                                "CancelWorkByName_".concat("delete_outdated_publications_work"),
                                (concurrent.SerialExecutor) ((executors.WorkTaskExecutor) workManager_.taskExecutor).serialExecutor,
                                new workimpl.WorkSchedulerAction(workManager_, 2)
                        );
                    }
                }
            }
        }
    }

}
