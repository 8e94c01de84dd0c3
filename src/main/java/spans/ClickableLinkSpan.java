package spans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Underlined link in the push settings permission alert: a click opens the device's notification
 * settings of this app, when the alert is shown in an activity.
 */
public final class ClickableLinkSpan extends ClickableSpan {
    public final View target;
    public final int mode;

    public ClickableLinkSpan(View target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Context context = target.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setUnderlineText(true);
    }
}
