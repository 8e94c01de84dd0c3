/*
 * Handles clicks on the developer settings buttons that open input dialogs, with the kind value
 * set at construction choosing the action. Kind 0 hands a new HomeUrlDialog to kg.w_2.q. Any other
 * kind builds a number-only input dialog whose confirm button is a
 * DeveloperSettingsInputClickListener of kind 1, and that listener reads the same EditText when it
 * is clicked.
 */
package app.devsettings;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.lifecycle.x0_2;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;

import app.ui.AppHelpers;
import helpers.DismissListener;

/**
 * Listeners for the small buttons in the DeveloperSettingsActivity that show the input dialogs.
 * {@see DeveloperSettingsActivity}
 */
public final class DeveloperSettingsButtonListener implements DialogInterface.OnClickListener {

    public final DeveloperSettingsActivity activity;

    /**
     * Selects the branch in onClick: 0 for the home page URL button, and any other value for the
     * branch input button.
     */
    public final int kind;

    public DeveloperSettingsButtonListener(DeveloperSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // home page url button
                kg.w_2.q(x0_2.d(activity), null, null, new HomeUrlDialog(activity, null), 3);
                break;
            default:
                // branch input button
                y7.b_2 builder = new y7.b_2(activity);
                String title = activity.getString(R.string.dev_settings_branch_title);
                // The title and the m flag are written onto the builder's A object, cast to j.b_2,
                // before g() is called at the end of the setup.
                j.b_2 params = (j.b_2) builder.A;
                params.d = title;

                EditText input = new EditText(activity);

                // The input accepts numbers only because the entered value becomes the build
                // number that the kind 1 input listener puts into the branch URL.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextColor(c5_2.v(input, R.attr.colorDarkOnNeutralText));

                builder.E(input);
                params.m = false;

                // The confirm listener shares this EditText and reads its text only when it is
                // clicked, so an empty entry is handled there and becomes "0000".
                builder.D(
                        activity.getString(R.string.developer_settings_input_button_positive),
                        new DeveloperSettingsInputClickListener(input, activity, 1)
                );

                builder.B(
                        activity.getString(R.string.developer_settings_input_button_negative),
                        new DismissListener(6)
                );

                AppHelpers.styleAlertDialog(builder.g());

                // Margins and delayed focus are applied after builder.g() has created the dialog
                // around the input view.
                DeveloperSettingsActivity.setDefaultMargins(input);

                activity.focusWithDelay(input);
                break;
        }

    }

}
