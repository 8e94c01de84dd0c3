/*
 * Shows a short settings list of two LinkMenuItem entries, push notifications and user account,
 * through a MenuDrawerAdapter inside the service layout. Unlike the service list, it installs no
 * touch listener and special-cases no action. Every click passes the item's action string through
 * UrlUtils.resolveUrl and hands the result to openLink on the hosting SponWebViewActivity.
 */
package de.tordevo.android.lib.spon.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.SponWebViewActivity;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.menu.LinkMenuItem;
import de.tordevo.android.lib.spon.uicomponents.MenuDrawerAdapter;

import java.util.ArrayList;

public class SettingsFragment extends ListFragment {

	public static final String ACTION_USER_ACCOUNT = "ACTION_USER_ACCOUNT";
	public static final String ACTION_CONFIGURE_PUSH = "ACTION_CONFIGURE_PUSH";

	private LinkMenuItem[] settingsItems = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the fragment_service layout rather than a layout of its own.
		View view = inflater.inflate(R.layout.fragment_service, container,
				false);
		initList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Styles the dividers as a 1-pixel gradient that fades from 0xff990000 at the center to
	 * transparent at the ends; it needs the list view, so call it only after onCreateView.
	 */
	public void onActivate() {
		ListView listView = getListView();
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, new int[] { 0x00, 0xff990000, 0x00 });
		listView.setDivider(gradientDrawable);
		listView.setDividerHeight(1);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		LinkMenuItem settingsItem = (LinkMenuItem) getListAdapter()
				.getItem(position);
		getSponWebViewActivity().openLink(UrlUtils.resolveUrl(settingsItem.getAction()));
	}

	public SponWebViewActivity getSponWebViewActivity() {
		// The host must be a SponWebViewActivity, or this cast throws ClassCastException.
		return (SponWebViewActivity) getActivity();
	}

	private void initList() {
		ArrayList settingsListings = new ArrayList();

		LinkMenuItem pushChannel = new LinkMenuItem(getResources().getString(
				R.string.more_benachrichtigungen),
				R.drawable.mehr_icon_messenger_xl, ACTION_CONFIGURE_PUSH);
		settingsListings.add(pushChannel);

		LinkMenuItem accountChannel = new LinkMenuItem(getResources().getString(
				R.string.more_benutzerkonto),
				R.drawable.mehr_icon_konto_xl, ACTION_USER_ACCOUNT);
		settingsListings.add(accountChannel);

		settingsListings.trimToSize();
		// The exact size lets toArray fill this array in place.
		settingsItems = new LinkMenuItem[settingsListings
				.size()];

		settingsListings.toArray(settingsItems);
		MenuDrawerAdapter adapter = new MenuDrawerAdapter(getActivity(),
				settingsItems);
		setListAdapter(adapter);
	}
}
