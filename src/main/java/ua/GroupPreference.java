package ua;

import android.content.Context;
import android.widget.TextView;

import oa.SubscriptionGroup;

/** A row that leads to a group's own screen; a tap goes to the listener while it is enabled. */
public final class GroupPreference extends PreferenceItem {
    /** Receives the taps on a group row. */
    public interface GroupPreferenceListener {
        void onGroupClicked(GroupPreference groupPreference);
    }

    public GroupPreference(Context context) {
        super(context);
        TextView arrow = new TextView(context);
        arrow.setText("›");
        addView(arrow);
    }

    @Override
    public SubscriptionGroup getPreference() {
        return (SubscriptionGroup) preference;
    }

    /** Binds the row to the group and reports taps to the listener. */
    public void bind(SubscriptionGroup group, GroupPreferenceListener listener) {
        preference = group;
        setOnClickListener(view -> listener.onGroupClicked(this));
    }
}
