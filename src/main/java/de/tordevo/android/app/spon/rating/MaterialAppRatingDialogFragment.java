/*
 * Builds the dialog in code on each onCreateDialog call: a vertical layout with the star bar above
 * a note line, inside an AlertDialog whose texts come from RatingTextSupplier. The chosen rating
 * leaves through the positive button as a RatingResult. The other two buttons go to
 * RatingLaterClickListener, told apart by its second argument.
 */
package de.tordevo.android.app.spon.rating;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import rating.RatingData;
import rating.RatingDialogClickListener2;
import rating.RatingLaterClickListener;
import rating.RatingTextSupplier;
import ratingcallback.RatingCallback;
import ratingdata.RatingResult;

/**
 * The app-rating dialog: title, description, a row of five stars with the chosen star's note, and
 * the submit, later and no buttons. Its settings come as the RatingData argument "data".
 */
public final class MaterialAppRatingDialogFragment extends DialogFragment {
    /**
     * Set from the arguments in onCreateDialog; null until it runs.
     */
    public RatingData data;

    /** The host activity when it takes the rating's result, else null. */
    public final RatingCallback getRatingListener() {
        // Checked on each call, so a host that does not implement RatingCallback gets null.
        return getActivity() instanceof RatingCallback ? (RatingCallback) getActivity() : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was given no arguments.
        data = (RatingData) requireArguments().getSerializable("data");
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        RatingBar stars = new RatingBar(requireContext());
        stars.setNumStars(5);
        // A step of 1 limits the rating to whole stars, from 0 to 5.
        stars.setStepSize(1f);
        stars.setRating(data.defaultRating);
        // A resource id of 0 means unset, so the bar keeps its theme tint.
        if (data.starColorResId != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), data.starColorResId)));
        }
        TextView note = new TextView(requireContext());
        if (data.noteDescriptionTextColor != 0) {
            note.setTextColor(ContextCompat.getColor(requireContext(), data.noteDescriptionTextColor));
        }
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Rating 3 gives index 2, the third note. A rating of 0 gives -1 and a blank note, and
            // so does a list shorter than the rating.
            int index = (int) rating - 1;
            note.setText(data.noteDescriptions != null && index >= 0 && index < data.noteDescriptions.size()
                    ? (String) data.noteDescriptions.get(index) : "");
        });
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(note);
        // Button texts use supplier indexes 4, 6 and 5. The positive button wraps the star count
        // at tap time in a RatingResult with an empty text.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle((String) new RatingTextSupplier(this, 0).invoke())
                .setMessage((String) new RatingTextSupplier(this, 1).invoke())
                .setView(layout)
                .setPositiveButton((String) new RatingTextSupplier(this, 4).invoke(), (d, which) ->
                        new RatingDialogClickListener2(0, new RatingResult(stars.getRating(), ""), this).onClick(d, which))
                .setNegativeButton((String) new RatingTextSupplier(this, 6).invoke(), new RatingLaterClickListener(this, 0))
                .setNeutralButton((String) new RatingTextSupplier(this, 5).invoke(), new RatingLaterClickListener(this, 1))
                .create();
        // Null leaves the fragment's default; setCancelable acts on the fragment, which applies it
        // to its dialog.
        if (data.cancelable != null) {
            setCancelable(data.cancelable);
        }
        if (data.canceledOnTouchOutside != null) {
            // Null leaves the dialog's own default.
            dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        }
        return dialog;
    }
}
