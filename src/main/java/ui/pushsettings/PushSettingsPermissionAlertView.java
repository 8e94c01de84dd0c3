/*
 * Alert row with an action text view whose click listener is removed when the row leaves the
 * window.
 */
package ui.pushsettings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PushSettingsPermissionAlertView extends LinearLayout {

	public TextView actionView;

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Clearing it drops the reference to whatever that listener holds.
		actionView.setOnClickListener(null);
	}

	public PushSettingsPermissionAlertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
