package pushviews;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Headline above a block of push settings. */
public final class PushSettingsHeadlineView extends LinearLayout {
    public final TextView headlineText;

    public PushSettingsHeadlineView(Context context) {
        super(context);
        headlineText = new TextView(context);
        addView(headlineText);
    }

    public void setHeadline(String headline) {
        headlineText.setText(headline);
    }
}
