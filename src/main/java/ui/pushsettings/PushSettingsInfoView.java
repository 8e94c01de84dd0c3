/*
 * Holds an info text view that setInfoText fills or hides; the view is not created here, so
 * infoText must be assigned before setInfoText is called.
 */
package ui.pushsettings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PushSettingsInfoView extends LinearLayout {

	public TextView infoText;

	public void setInfoText(String infoText) {
		if (infoText == null || infoText.length() == 0) {
			this.infoText.setVisibility(View.GONE);
		}
		else {
			this.infoText.setText(infoText);
			this.infoText.setVisibility(View.VISIBLE);
		}
	}

	public PushSettingsInfoView(Context context) {
		super(context);
	}
}
