/*
 * Turns a span of text into an underlined link that opens one of two settings dialogs on the given
 * activity when clicked. The action number picks which dialog opens.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * ClickableSpan that opens a dialog of the activity on click, chosen by the action.
 */
public final class ActionClickableSpan extends ClickableSpan {

    public final int action;
    public final MainContentActivity activity;

    public ActionClickableSpan(final MainContentActivity mainContentActivity, final int action) {
        this.action = action;
        this.activity = mainContentActivity;
    }

    @Override
    public void onClick(final View view) {
        // Action 0 opens the font size dialog. Every other value, not just 1, falls to the dark
        // mode dialog.
        switch (action) {
            case 0: // font size dialog
                activity.showFontSizeDialog();
                break;
            default: // open the dark mode dialog
                AppHelpers.showDarkModeDialog(activity);
                break;
        }
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        // Both branches keep the default link styling and force an underline, so every action
        // looks the same.
        switch (action) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                break;
            default:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                break;
        }
    }
}
