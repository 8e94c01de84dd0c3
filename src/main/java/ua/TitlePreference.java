package ua;

import android.content.Context;

/** A heading row (for instance how many subscriptions are chosen). */
public final class TitlePreference extends PreferenceItem {
    public TitlePreference(Context context) {
        super(context);
    }
}
