/*
 * Shows one headline line inflated from push_settings_headline into this layout, and hides the
 * text view when there is nothing to show.
 */
package ui.pushsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

public final class PushSettingsHeadlineView extends LinearLayout {

	public final TextView headlineText;

	public PushSettingsHeadlineView(PushSettingsActivity context) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this layout as root and attachToRoot true, the inflated views become its children
		// and rootView is this layout itself.
		View rootView = layoutInflater.inflate(R.layout.push_settings_headline, this, true);

		this.headlineText = (TextView) rootView.findViewById(R.id.push_settings_headline_text);
	}

	public void setHeadline(String headline) {
		// Null and empty both use GONE so the line takes no space, and non-empty text sets VISIBLE
		// again in case it was hidden before.
		if (headline == null || headline.length() == 0) {
			this.headlineText.setVisibility(View.GONE);
		}
		else {
			this.headlineText.setText(headline);
			this.headlineText.setVisibility(View.VISIBLE);
		}
	}
}
