/*
 * Shows the service menu: initList assembles LinkMenuItem entries into an array for a
 * MenuDrawerAdapter; some entries are gated by FeatureFlags or by SponApplication.a().f(). Each
 * entry carries an action string. onListItemClick maps the known ACTION_ constants to dedicated
 * methods of the hosting SponSlideMenuActivity, does nothing for the version entry, and treats any
 * other string as a link to resolve and open. As in the rubric list, a touch listener keeps an
 * enclosing DrawerLayout from intercepting while the list is pressed, and onActivate restyles the
 * dividers once the list view exists.
 */
package de.tordevo.android.lib.spon.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.menu.LinkMenuItem;
import de.tordevo.android.lib.spon.uicomponents.MenuDrawerAdapter;

import java.util.ArrayList;

public class ServiceFragment extends ListFragment {

	/**
	 * The ACTION_ values are the keys that onListItemClick compares item actions against; an
	 * action matching none of them is opened as a link.
	 */
	public static final String ACTION_USER_ACCOUNT = "ACTION_USER_ACCOUNT";
	public static final String ACTION_CONFIGURE_PUSH = "ACTION_CONFIGURE_PUSH";
	public static final String ACTION_DEV = "ACTION_DEV";

	public static final String ACTION_VERSION = "ACTION_VERSION";
	public static final String VERSION_EXTENSION = "application.version.extension";

	public static final String ACTION_PNG = "ACTION_PNG";
	public static final String ACTION_GOTO_MARKET = "ACTION_GOTO_MARKET";

	public static final String ACTION_AGOF = "ACTION_AGOF";
	public static final String ACTION_INFO = "ACTION_INFO";
	public static final String ACTION_MAP = "ACTION_MAP";
	public static final String ACTION_DO_NOTHING = "ACTION_DO_NOTHING";

	private static final String LOG_TAG = ServiceFragment.class.getSimpleName();

	/**
	 * Array last handed to the adapter; its order is the display order.
	 */
	private LinkMenuItem[] serviceItems = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service, container,
				false);
		initList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getListView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewParent viewParent = null;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					viewParent = v.getParent();
					// Stops at the first DrawerLayout ancestor, or at null past the root.
					while (viewParent != null & !(viewParent instanceof DrawerLayout)) {
						viewParent = viewParent.getParent();
					}

					if (viewParent instanceof DrawerLayout) {
						DrawerLayout drawerLayout = (DrawerLayout) viewParent;
						drawerLayout.requestDisallowInterceptTouchEvent(true);
					}
					break;

				case MotionEvent.ACTION_UP:
					viewParent = v.getParent();
					while (viewParent != null & !(viewParent instanceof DrawerLayout)) {
						viewParent = viewParent.getParent();
					}

					if (viewParent instanceof DrawerLayout) {
						DrawerLayout drawerLayout = (DrawerLayout) viewParent;
						drawerLayout.requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});
		super.onActivityCreated(savedInstanceState);
	}

	public void onActivate() {
		ListView listView = getListView();
		// Gradient from transparent through 0xff990000 and back to transparent, 1 pixel high.
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, new int[] { 0x00, 0xff990000, 0x00 });
		listView.setDivider(gradientDrawable);
		listView.setDividerHeight(1);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		LinkMenuItem serviceItem = (LinkMenuItem) getListAdapter().getItem(position);
		// Each action is compared with the constant on the left, so a null action cannot throw
		// here and would reach the final link branch.
		if (ACTION_PNG.equals(serviceItem.getAction())) {
			getSponSlideMenuActivity().openPackNGo();
		} else if (ACTION_GOTO_MARKET.equals(serviceItem.getAction())) {
			getSponSlideMenuActivity().openPlayStore();
		} else if (ACTION_CONFIGURE_PUSH.equals(serviceItem.getAction())) {
			getSponSlideMenuActivity().openPushPreferences();
		} else if (ACTION_USER_ACCOUNT.equals(serviceItem.getAction())) {
			getSponSlideMenuActivity().openUserAccount();
		} else if (ACTION_AGOF.equals(serviceItem.getAction())) {
			getSponSlideMenuActivity().openAgofSettings();
		} else if (ACTION_DEV.equals(serviceItem.getAction())) {
			getSponSlideMenuActivity().openDevSettings();
		} else if (ACTION_VERSION.equals(serviceItem.getAction())) {
			// the version entry has no action
		} else {
			// Reached for "/app/kontakt", "/app/hilfe", "/app/impressum" and the test article
			// setting; for example, tapping the contact entry opens
			// UrlUtils.resolveUrl("/app/kontakt").
			getSponSlideMenuActivity().openLink(
					UrlUtils.resolveUrl(serviceItem.getAction()));
		}
	}

	public SponSlideMenuActivity getSponSlideMenuActivity() {
		return (SponSlideMenuActivity) getActivity();
	}

	private void initList() {
		// The order of the adds is the display order. Seven entries are always present. Push and
		// market add one each when their feature is enabled, and two developer entries are added
		// when SponApplication.a().f() is true. So with both features on and f() false, the list
		// holds nine entries.
		ArrayList serviceListings = new ArrayList();

		String description = getResources().getString(R.string.more_png);

		LinkMenuItem pngChannel = new LinkMenuItem(description,
				R.drawable.mehr_icon_png_xl, ACTION_PNG);
		serviceListings.add(pngChannel);

		SponApplication.a();
		if (FeatureFlags.isEnabled(FeatureFlags.Feature.PUSH)) {
			String description_push = getResources().getString(
					R.string.more_benachrichtigungen);

			LinkMenuItem pushChannel = new LinkMenuItem(description_push,
					R.drawable.mehr_icon_messenger_xl, ACTION_CONFIGURE_PUSH);
			serviceListings.add(pushChannel);
		}

		String description_account = getResources().getString(
				R.string.more_benutzerkonto);

		LinkMenuItem accountChannel = new LinkMenuItem(description_account,
				R.drawable.mehr_icon_konto_xl, ACTION_USER_ACCOUNT);
		serviceListings.add(accountChannel);

		// Stays null when the market feature is off; it is only read inside that branch.
		String description_share = null;

		SponApplication.a();
		if (FeatureFlags.isEnabled(FeatureFlags.Feature.MARKET)) {
			description_share = getResources().getString(R.string.more_empfehlen);
			LinkMenuItem marketChannel = new LinkMenuItem(description_share,
					R.drawable.mehr_icon_empfehlen_xl, ACTION_GOTO_MARKET);
			serviceListings.add(marketChannel);
		}

		String description_kontakt = getResources().getString(R.string.more_kontakt);
		LinkMenuItem kontaktchannel = new LinkMenuItem(description_kontakt,
				R.drawable.mehr_icon_kontakt_xl, "/app/kontakt");

		serviceListings.add(kontaktchannel);

		String description_hilfe = getResources().getString(R.string.more_hilfe);
		LinkMenuItem hilfechannel = new LinkMenuItem(description_hilfe,
				R.drawable.mehr_icon_hilfe_xl, "/app/hilfe");
		serviceListings.add(hilfechannel);

		String description_impressum = getResources().getString(R.string.more_impressum);
		LinkMenuItem impressumChannel = new LinkMenuItem(description_impressum,
				R.drawable.mehr_icon_impressum_xl, "/app/impressum");
		serviceListings.add(impressumChannel);

		String description_privacy = getResources().getString(R.string.more_datenschutz);
		// The privacy entry uses ACTION_AGOF, so tapping it calls openAgofSettings instead of
		// opening a page.
		LinkMenuItem privacyChannel = new LinkMenuItem(description_privacy,
				R.drawable.mehr_icon_datenschutz_xl, ACTION_AGOF);
		serviceListings.add(privacyChannel);

		if (SponApplication.a().f()) {
			String description_dev = "Developer Settings";
			LinkMenuItem devChannel = new LinkMenuItem(description_dev,
					R.drawable.mehr_icon_einstellungen_xl, ACTION_DEV);
			serviceListings.add(devChannel);
			SponApplication.a();
			// The value of the "testarticle" setting becomes this entry's action, so a tap sends
			// it through the link branch of onListItemClick.
			String testArticle = SponApplication.getSettings().get(
					"testarticle");
			LinkMenuItem testArticleChannel = new LinkMenuItem(
					"Testartikel anzeigen",
					R.drawable.mehr_icon_einstellungen_xl, testArticle);
			serviceListings.add(testArticleChannel);
		}

		// Passes 0 in place of a drawable resource id, and the ACTION_VERSION action makes a tap
		// do nothing.
		LinkMenuItem versionChannel = new LinkMenuItem("Version Info", 0,
				ACTION_VERSION);
		serviceListings.add(versionChannel);

		serviceListings.trimToSize();
		// Sized to the list, so toArray fills this array in place.
		serviceItems = new LinkMenuItem[serviceListings.size()];

		serviceListings.toArray(serviceItems);
		MenuDrawerAdapter adapter = new MenuDrawerAdapter(getActivity(),
				serviceItems);
		setListAdapter(adapter);
	}
}
