/*
 * Settings row that pairs an optional title and description with a SwitchButton and is identified
 * by a tag key. setOnSwitchChangedListener stores the listener weakly and attaches a
 * CheckedChangeDispatcher of kind 0. On each toggle, that dispatcher reads switchListener and
 * pushSettingsTagKey back from this view and reports both together with the new state. Because the
 * key is read when the change happens, setPushSettingsTagKey works whether it is called before or
 * after the listener is set.
 */
package ui.pushsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

import java.lang.ref.WeakReference;

import widget.SwitchButton;

public final class PushSettingsSwitchView extends LinearLayout {

	public final TextView titleView;

	public final TextView descriptionView;

	public final SwitchButton switchButton;

	public String pushSettingsTagKey;

	public PushSettingsSwitchView(PushSettingsActivity context) {
		super(context, null, 0);

		// The key starts as the empty string instead of null, so a change reported before any key
		// is set still carries a non-null key.
		this.pushSettingsTagKey = "";

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = layoutInflater.inflate(R.layout.push_settings_switch, this, true);

		this.titleView = (TextView) rootView.findViewById(R.id.push_settings_switch_title);
		this.descriptionView = (TextView) rootView.findViewById(R.id.push_settings_switch_description);
		this.switchButton = (SwitchButton) rootView.findViewById(R.id.push_settings_switch_button);

		// Both texts start hidden, and setTitle and setDescription show them only for non-empty
		// input.
		this.titleView.setVisibility(View.GONE);
		this.descriptionView.setVisibility(View.GONE);
	}

	public String getPushSettingsTagKey() {
		return this.pushSettingsTagKey;
	}

	public void setChecked(boolean isChecked) {
		this.switchButton.setChecked(isChecked);
	}

	public void setDescription(String description) {
		if (description == null || description.length() == 0) {
			this.descriptionView.setVisibility(View.GONE);
		}
		else {
			this.descriptionView.setText(description);
			this.descriptionView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnSwitchChangedListener(final OnSwitchChangedListener listener) {
		this.switchListener = new WeakReference<OnSwitchChangedListener>(listener);

		switchButton.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
	}

	public void setPushSettingsTagKey(String pushSettingsTagKey) {
		this.pushSettingsTagKey = pushSettingsTagKey;
	}

	public void setTitle(String title) {
		if (title == null || title.length() == 0) {
			this.titleView.setVisibility(View.GONE);
		}
		else {
			this.titleView.setText(title);
			this.titleView.setVisibility(View.VISIBLE);
		}
	}

	public WeakReference<OnSwitchChangedListener> switchListener;
}
