/*
 * One Function0 class does three unrelated jobs, chosen by kind, and casts arg to a different type
 * in each branch. Kind 0 builds and styles the clear-playlist confirmation for a PlaylistAdapter
 * and stores the dialog on it. Kind 1 allocates an array sized to a Flow array. Any other kind
 * fills a RatingData from the activity's strings and theme and shows it in a rating dialog
 * fragment. Kinds 0 and 2-or-more return Unit; kind 1 returns the new array.
 */
package app.audio.playlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.rating.MaterialAppRatingDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppHelpers;
import app.dialogs.AlertDialogParams;
import app.activity.HostScreen;
import app.container.AppContainer;
import kotlin.Unit;
import collections.ListUtils;
import kotlinx.coroutines.flow.Flow;
import model.FlowValue;
import util.ConnectivityUtils;
import app.dialogs.AlertDialogBuilder;
import rating.RatingData;
import theme.ThemeUtils;
import kotlin.jvm.functions.Function0;

public final class DialogSupplier implements Function0 {
    /**
     * Only 0 and 1 have their own branch. Any other value, for example 2 or -1, takes the rating
     * dialog path.
     */
    public final int kind;
    /**
     * Its runtime type must match kind: a PlaylistAdapter for 0, a Flow[] for 1, and a HostScreen
     * otherwise. A mismatch makes the cast in invoke throw ClassCastException.
     */
    public final Object arg;

    /**
     * The parameters come as (arg, kind), the reverse of the field order.
     */
    public DialogSupplier(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    // kind 0: clear-playlist alert, 1: empty value array sized to the flows, otherwise: app rating dialog
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object arg = this.arg;
        switch (kind) {
            case 0:
                final PlaylistAdapter adapter = (PlaylistAdapter) arg;
                Context context = adapter.context;
                View view = View.inflate(context, R.layout.alert_checkbox, null);
                View checkBoxView = view.findViewById(R.id.custom_alert_checkbox);
                CheckBox box = (CheckBox) checkBoxView;
                // This checkbox uses AutoDownloadClickListener, not the CheckBoxClickListener used
                // by the single-item delete alert.
                box.setOnClickListener(new AutoDownloadClickListener(box, adapter));
                box.setText(context.getString(R.string.audio_playlist_clear_playlist_alert_checkbox_description));
                AlertDialogBuilder alertBuilder = new AlertDialogBuilder(context);
                AlertDialogBuilder builder = alertBuilder;
                AlertDialogParams params = (AlertDialogParams) builder.params;
                params.title = context.getString(R.string.audio_playlist_clear_playlist_alert_title);
                params.message = context.getString(R.string.audio_playlist_clear_playlist_alert_text);
                builder.setView(view);
                params.cancelable = false;
                // DialogClickListener kinds 0 and 1 are the positive and negative choices here.
                // The delete alert uses kind 2 for its negative button.
                builder.setPositiveButton(context.getString(R.string.audio_playlist_clear_playlist_alert_positive), new DialogClickListener(adapter, 0));
                builder.setNegativeButton(context.getString(R.string.audio_playlist_clear_playlist_alert_negative), new DialogClickListener(adapter, 1));
                j.f_2 alertDialog = builder.create();
                // This dialog is stored in swipeHelper, while the single-item delete alert uses
                // itemTouchHelper. So both dialogs can be held on one adapter.
                adapter.swipeHelper = alertDialog;
                AppHelpers.styleAlertDialog(alertDialog);
                return unit;
            case 1:
                Flow[] flowArr = (Flow[]) arg;
                int n = flowArr.length;
                // Every element starts as null and only the length is taken from the flows. For
                // example, three flows give a FlowValue[3] holding three nulls.
                FlowValue[] cc = new FlowValue[n];
                return cc;
            default:
                MainApplication application = MainApplication.instance;
                // Night mode is read once here and used for all the colour choices below.
                boolean isNightMode = ThemeUtils.isNightMode(AppContainer.get());
                RatingData ratingData = new RatingData();
                // There is one slot per star label, filled in order from one star to five.
                String[] allItems = new String[5];
                HostScreen activity = (HostScreen) arg;
                String buttonSubmit = activity.getString(R.string.app_rating_button_submit);
                // Each button label goes through a non-empty check with its message before it is
                // stored in the matching RatingData field.
                ConnectivityUtils.check(!TextUtils.isEmpty(buttonSubmit), "text cannot be empty");
                ratingData.positiveButtonText.value = buttonSubmit;
                String buttonLater = activity.getString(R.string.app_rating_button_later);
                ConnectivityUtils.check(!TextUtils.isEmpty(buttonLater), "text cannot be empty");
                ratingData.negativeButtonText.value = buttonLater;
                String buttonNo = activity.getString(R.string.app_rating_button_no);
                ConnectivityUtils.check(!TextUtils.isEmpty(buttonNo), "text cannot be empty");
                ratingData.neutralButtonText.value = buttonNo;
                allItems[0] = activity.getString(R.string.app_rating_stars_1);
                allItems[1] = activity.getString(R.string.app_rating_stars_2);
                allItems[2] = activity.getString(R.string.app_rating_stars_3);
                allItems[3] = activity.getString(R.string.app_rating_stars_4);
                allItems[4] = activity.getString(R.string.app_rating_stars_5);
                List allList = ListUtils.toList(allItems);
                ConnectivityUtils.check(!allList.isEmpty(), "list cannot be empty");
                // The five labels pass both checks: the list is not empty, and its size of 5 is
                // within the limit of 6.
                ConnectivityUtils.check(allList.size() <= 6, "size of the list can be maximally 6");
                // A new ArrayList copy is stored, so the list returned by ListUtils is not kept.
                ratingData.noteDescriptions = new ArrayList(allList);
                ratingData.defaultRating = 0;
                String title = activity.getString(R.string.app_rating_title);
                ConnectivityUtils.check(!TextUtils.isEmpty(title), "title cannot be empty");
                ratingData.title.value = title;
                String description = activity.getString(R.string.app_rating_description);
                ConnectivityUtils.check(!TextUtils.isEmpty(description), "description cannot be empty");
                ratingData.description.value = description;
                ratingData.commentInputEnabled = false;
                // Each colour is a resource id picked by theme. Title, description, comment and
                // note text all share the same dialog text colour pair.
                ratingData.starColorResId = isNightMode ? R.color.night_app_rating_star_color : R.color.app_rating_star_color;
                ratingData.noteDescriptionTextColor = isNightMode ? R.color.night_app_rating_dialog_text : R.color.app_rating_dialog_text;
                ratingData.titleTextColorResId = isNightMode ? R.color.night_app_rating_dialog_text :R.color.app_rating_dialog_text;
                ratingData.descriptionTextColorResId = isNightMode ? R.color.night_app_rating_dialog_text :R.color.app_rating_dialog_text;
                ratingData.commentTextColorResId = isNightMode ? R.color.night_app_rating_dialog_text :R.color.app_rating_dialog_text;
                ratingData.commentBackgroundColorResId = isNightMode ? R.color.night_app_rating_dialog_background : R.color.app_rating_dialog_background;
                // Both flags are false, so the dialog stays open until one of its buttons is used.
                ratingData.canceledOnTouchOutside = false;
                ratingData.cancelable = false;
                MaterialAppRatingDialogFragment dialogFragment = new MaterialAppRatingDialogFragment();
                Bundle args = new Bundle();
                // RatingData travels to the fragment as a Serializable under the key "data".
                args.putSerializable("data", ratingData);
                dialogFragment.setArguments(args);
                // The fragment is shown through the activity's support fragment manager with an
                // empty tag.
                dialogFragment.show(activity.getSupportFragmentManager(), "");
                return unit;
        }
    }
}
