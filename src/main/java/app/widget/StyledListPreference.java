/*
 * Base list preference for widget settings that restyles the platform's dialog and preference row.
 * The dialog title and each entry are wrapped in a ToastMessage holding HTML colored by the
 * widget_config_text string, and text already wrapped passes through unchanged. When the row is
 * bound, its title and summary get the regular font and color state lists, and the title is stored
 * back in wrapped form. Once the dialog is shown as an AlertDialog, it gets the widget background
 * and styled buttons.
 */
package app.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import app.container.AppContainer;

import app.prefs.AppPreferences;

import app.ui.AppHelpers;

import app.fonts.FontLoader;



public abstract class StyledListPreference extends ListPreference {

    public StyledListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final CharSequence getDialogTitle() {
        // A title already wrapped as ToastMessage is returned as is, so repeated calls don't nest
        // font tags.
        CharSequence dialogTitle = super.getDialogTitle();
        if (dialogTitle instanceof ToastMessage) {
            return dialogTitle;
        }
        // The color comes from a string resource put into a font tag; a title "Size" becomes that
        // tag around "Size", parsed by Html.fromHtml.
        Resources resources = this.getContext().getResources();
        return new ToastMessage(Html.fromHtml(
                        "<font color=" + resources.getString(R.string.widget_config_text) + ">"
                                        + dialogTitle + "</font>"));
    }

    @Override
    public final CharSequence[] getEntries() {
        CharSequence[] entryList = super.getEntries();
        // The wrapped copies are returned and not stored, so each call wraps the plain entries
        // again.
        CharSequence[] result = new CharSequence[entryList.length];
        for (int i = 0; i < entryList.length; i++) {
            CharSequence entry = entryList[i];
            if (entry instanceof ToastMessage) {
                result[i] = entry;
            } else {
                Resources resources = this.getContext().getResources();
                result[i] = new ToastMessage(Html.fromHtml(
                                "<font color=" + resources.getString(R.string.widget_config_text)
                                                + ">" + entryList[i] + "</font>"));
            }
        }
        return result;
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        TextView textView = view.findViewById(android.R.id.title);
        if (textView != null) {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 18 dp.
            textView.setTextSize(1, 18.0F);
            MainApplication application_2 = MainApplication.instance;
            Context localCxt = AppContainer.getInstance().getApplicationContext();
            // The regular font is loaded by FontLoader from the fonts path with the application
            // context.
            Typeface regular = FontLoader.load(localCxt,
                            "fonts/" + "SpiegelSans4UI-Regular.otf");
            textView.setTypeface(regular);
            Context context = this.getContext();
            int drawableId = R.drawable.widget_config_state_text_color;
            // The text color is a state list built from this drawable id, so it follows the view's
            // states.
            textView.setTextColor(AppPreferences.colorStateList(context, drawableId));
        }
        // Resetting the title here stores the wrapped ToastMessage, so later getDialogTitle calls
        // return it unchanged.
        this.setDialogTitle(this.getDialogTitle());
        TextView summaryView = view.findViewById(android.R.id.summary);
        // Rows without a summary view skip only the summary styling.
        if (summaryView != null) {
            MainApplication application = MainApplication.instance;
            Context localCxt = AppContainer.getInstance().getApplicationContext();
            Typeface regular = FontLoader.load(localCxt,
                            "fonts/" + "SpiegelSans4UI-Regular.otf");
            summaryView.setTypeface(regular);
            Context context = this.getContext();
            int drawableId = R.drawable.widget_config_state_description_color;
            summaryView.setTextColor(AppPreferences.colorStateList(context, drawableId));
        }
    }

    @Override
    public final void showDialog(Bundle state) {
        // Styling runs after super.showDialog so that getDialog returns the dialog just created.
        super.showDialog(state);
        Dialog dialog = this.getDialog();
        // Dialogs that are not AlertDialog keep the platform look.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getWindow()
                            .setBackgroundDrawableResource(R.color.widget_config_background);
            // -1, -2 and -3 are the AlertDialog positive, negative and neutral buttons.
            AppHelpers.styleButtonDefault(
                            ((AlertDialog) dialog).getButton(-1), 8);
            AppHelpers.styleButtonDefault(
                            ((AlertDialog) dialog).getButton(-2), 8);
            AppHelpers.styleButtonDefault(
                            ((AlertDialog) dialog).getButton(-3), 8);
        }
    }
}
