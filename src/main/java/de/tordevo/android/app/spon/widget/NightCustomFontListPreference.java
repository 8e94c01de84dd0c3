/*
 * A list preference styled for the dark widget settings screen. On bind, its title and summary get
 * the regular font and the night color state lists. The dialog title is wrapped in an HTML font
 * color taken from a string resource and marked as a ToastMessage, and each entry is wrapped in a
 * ToastMessage. After the dialog appears, its window and three buttons are restyled. Every
 * wrapping step first checks for ToastMessage, so feeding a wrapped value back in, as onBindView
 * does with the dialog title on each bind, leaves it unchanged.
 */
package de.tordevo.android.app.spon.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

import app.container.AppContainer;

import app.prefs.AppPreferences;

import app.ui.AppHelpers;

import app.widget.ToastMessage;

import app.fonts.FontLoader;

public class NightCustomFontListPreference extends ListPreference {

    public NightCustomFontListPreference(Context context) {
        super(context);
    }

    public NightCustomFontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        TextView titleView = view.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTypeface(FontLoader.getTypeface(AppContainer.getApplication().getApplicationContext(), 
                "fonts/SpiegelSans4UI-Regular.otf"));
            titleView.setTextColor(AppPreferences.colorStateList(getContext(),
                R.drawable.night_widget_config_state_text_color));
        }
        // Running the title through getDialogTitle wraps it once; the ToastMessage check there keeps
        // repeated binds from nesting the font tag.
        setDialogTitle(getDialogTitle());

        TextView summaryView = view.findViewById(android.R.id.summary);
        if (summaryView != null) {
            summaryView.setTypeface(FontLoader.getTypeface(AppContainer.getApplication().getApplicationContext(),
                "fonts/SpiegelSans4UI-Regular.otf"));
            summaryView.setTextColor(AppPreferences.colorStateList(getContext(),
                R.drawable.night_widget_config_state_description_color));
        }
    }

    @Override
    public final CharSequence getDialogTitle() {
        CharSequence title = super.getDialogTitle();
        // Already wrapped titles are returned unchanged.
        if (title instanceof ToastMessage)
            return title;
        // With a color string C and the title Font, this builds <font color=C>Font</font>. The
        // title is concatenated as text, so any spans on it are lost and a null title shows as the
        // word null.
        return new ToastMessage(Html.fromHtml("<font color=" + getContext().getResources().getString
            (R.string.night_widget_config_text) + ">" + title + "</font>"));
    }

    @Override
    public final CharSequence[] getEntries() {
        CharSequence[] entries = super.getEntries();
        // Builds a fresh array on each call instead of changing the stored entries. For example,
        // [wrapped a, plain b] becomes [a, ToastMessage(b)], so entries that are already wrapped
        // are never nested.
        CharSequence[] messages = new CharSequence[entries.length];
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] instanceof ToastMessage) {
                messages[i] = entries[i];
            } else {
                messages[i] = new ToastMessage(entries[i]);
            }
        }
        return messages;
    }

    @Override
    public final void showDialog(Bundle state) {
        // Styling has to follow super.showDialog, because the dialog and its buttons exist only
        // once it is shown.
        super.showDialog(state);
        Dialog dialog = getDialog();
        // The instanceof check also skips a null dialog.
        if (dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.night_widget_config_background);
            AppHelpers.styleButton(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE), true, true,
                true);
            AppHelpers.styleButton(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE), true, true,
                true);
            AppHelpers.styleButton(alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL), true, true,
                true);
        }
    }
}
