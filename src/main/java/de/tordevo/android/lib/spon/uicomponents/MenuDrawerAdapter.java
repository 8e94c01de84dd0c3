/*
 * Builds the menu drawer's rows from a fixed array of items, with one layout per item type.
 * Separators are plain inflated views. The toggle row shows and switches the headline setting
 * through the owning SponSlideMenuActivity. Every other type becomes a text view with a left icon,
 * and INFO rows append the app's version name to the title.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.menu.MenuDrawerItem;
import de.tordevo.android.lib.spon.menu.MenuItemType;

/**
 * The menu drawer's rows: a link with its icon and title, a separator line, the headline switch
 * (on while the headlines are shown; it shows or hides them in the screen) and the version info.
 */
public class MenuDrawerAdapter extends ArrayAdapter<MenuDrawerItem> {

    public MenuDrawerAdapter(Context context, MenuDrawerItem[] items) {
        super(context, 0, items);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per MenuItemType constant, so the list only hands back a recycled row of
        // the same layout.
        return MenuItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal lies in 0 to values().length - 1, the range that getViewTypeCount allows.
        return getItem(position).getType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuDrawerItem item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (item.getType()) {
            case SEPARATOR:
                return convertView != null ? convertView : inflater.inflate(R.layout.menu_drawer_separator, parent, false);
            case TOGGLE:
                View row = convertView != null ? convertView : inflater.inflate(R.layout.menu_drawer_toggle, parent, false);
                CompoundButton toggle = row.findViewById(R.id.menu_toggle);
                // The listener is cleared first because a recycled row still holds the old one.
                // Otherwise setChecked below would fire it and toggle the headlines.
                toggle.setOnCheckedChangeListener(null);
                toggle.setText(item.getTitle());
                // Checked means the headlines are shown, the inverse of the stored hidden setting.
                toggle.setChecked(!SponApplication.getSettings().isHeadlinesHidden());
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        // The switch only acts when the adapter's context is the slide menu
                        // activity; with any other context nothing is toggled.
                        if (getContext() instanceof SponSlideMenuActivity) {
                            ((SponSlideMenuActivity) getContext()).toggleHeadlines();
                        }
                    }
                });
                return row;
            default:
                // The default layout's root must be a TextView, as the cast requires.
                TextView title = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.menu_drawer_item, parent, false));
                // For an INFO item titled T with version name V, the row reads "T V".
                title.setText(item.getType() == MenuItemType.INFO
                        ? item.getTitle() + " " + SponApplication.getInstance().getVersionName() : item.getTitle());
                // The icon goes on the left. An image id of 0 leaves the row without an icon.
                title.setCompoundDrawablesWithIntrinsicBounds(item.getImageId(), 0, 0, 0);
                return title;
        }
    }
}
