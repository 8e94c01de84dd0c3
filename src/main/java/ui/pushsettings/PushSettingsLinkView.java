/*
 * Row with a title, a description and a clickable link area, tagged with a group key that callers
 * can read back. setOnLinkClickedListener keeps the listener only through a weak reference and
 * puts a click listener built from this view onto linkView, so the row does not keep its listener
 * alive. The text setters hide their view for null or empty input.
 */
package ui.pushsettings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.datepicker.l_2;

import java.lang.ref.WeakReference;

public final class PushSettingsLinkView extends LinearLayout {

	public TextView titleView;

	public TextView descriptionView;

	public View linkView;

	public String groupKey;

	public String getPushSettingsGroupKey() {
		return this.groupKey;
	}

	public void setDescription(CharSequence description) {
		if (description == null || description.length() == 0) {
			this.descriptionView.setVisibility(View.GONE);
		}
		else {
			this.descriptionView.setText(description);
			this.descriptionView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnLinkClickedListener(final OnLinkClickedListener listener) {
		// After the listener is garbage collected, get() on this reference returns null.
		linkListener = new WeakReference<OnLinkClickedListener>(listener);

		linkView.setOnClickListener(new l_2(this, 2));
	}

	public void setPushSettingsGroupKey(String groupKey) {
		this.groupKey = groupKey;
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

	public WeakReference<OnLinkClickedListener> linkListener;

	public PushSettingsLinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
