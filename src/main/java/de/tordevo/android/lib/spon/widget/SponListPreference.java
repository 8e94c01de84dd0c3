/*
 * A list preference whose title text takes the app's Material primary text colour whenever its row
 * view is bound, after the default binding has run.
 */
package de.tordevo.android.lib.spon.widget;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

public class SponListPreference extends ListPreference {

  public SponListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SponListPreference(Context context) {
    this(context, null);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    TextView title = (TextView)view.findViewById(android.R.id.title);
    // The row layout may have no title view; then the row is left as bound.
    if (title != null) {
      title.setTextColor(getContext().getResources().getColorStateList(R.color.abc_primary_text_material_light));
    }
  }
}
