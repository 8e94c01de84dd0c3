package pushviews;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Info text row; the screen inflates the layout and sets {@link #infoTextView}. */
public final class PushSettingsInfoView extends LinearLayout {
    public TextView infoTextView;

    public PushSettingsInfoView(Context context) {
        super(context);
    }

    public void setInfoText(String infoText) {
        infoTextView.setText(infoText);
    }
}
