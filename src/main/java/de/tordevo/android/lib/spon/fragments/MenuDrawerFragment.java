/*
 * Builds the entries of the navigation drawer and turns a tap on one of them into an action of the
 * host activity. initList, called from onCreateView, assembles the entries in display order and
 * hands them to a MenuDrawerAdapter. The order runs from developer entries in dev builds, through
 * feature-flagged and tablet-only entries and section links with separators, to a final info row.
 * onListItemClick checks the action of the tapped entry. A known ACTION_ name calls the matching
 * host method, and separator, toggle and info rows do nothing. Any other action is resolved as a
 * URL and opened inside the app or as a foreign site, and a tap on an entry with a tracking name
 * also records an event.
 */
package de.tordevo.android.lib.spon.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.ListFragment;
import androidx.appcompat.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.menu.InfoMenuItem;
import de.tordevo.android.lib.spon.menu.LinkMenuItem;
import de.tordevo.android.lib.spon.menu.MenuDrawerItem;
import de.tordevo.android.lib.spon.menu.MenuItemType;
import de.tordevo.android.lib.spon.menu.SeparatorMenuItem;
import de.tordevo.android.lib.spon.menu.ToggleMenuItem;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.uicomponents.MenuDrawerAdapter;

import java.util.ArrayList;

public class MenuDrawerFragment extends ListFragment {

    private static final String LOG_TAG = MenuDrawerFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is rebuilt each time the view is created, so dev-build, feature-flag and
        // device-type checks are re-evaluated then.
        View inflate = inflater.inflate(R.layout.fragment_menudrawer, container, false);
        initList();
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getListView only works once the view from onCreateView exists; removing the divider and
        // setting its height to zero draws no lines between rows.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles click on left slider menu items.
     *
     * @param lv       The ListView where the click happened
     * @param view     The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    @Override
    public void onListItemClick(final ListView lv, final View view, final int position, final long id) {
        super.onListItemClick(lv, view, position, id);

        // The adapter holds the MenuDrawerItem array built in initList, so the position maps
        // directly to an entry.
        MenuDrawerItem item = (MenuDrawerItem) getListAdapter().getItem(position);

        // Redirect to special on-screen actions
        if ("ACTION_PNG".equals(item.getAction())) {
            // Opening this screen also records a screen view, unlike the other special actions.
            getSponSlideMenuActivity().openPackNGo();
            SponApplication.getInstance().trackScreen("in-app_navigation");
        } else if ("ACTION_GOTO_MARKET".equals(item.getAction())) {
            getSponSlideMenuActivity().openPlayStore();
        } else if ("ACTION_CONFIGURE_PUSH".equals(item.getAction())) {
            getSponSlideMenuActivity().openPushPreferences();
        } else if ("ACTION_USER_ACCOUNT".equals(item.getAction())) {
            getSponSlideMenuActivity().openUserAccount();
        } else if ("ACTION_AGOF".equals(item.getAction())) {
            getSponSlideMenuActivity().openAgofSettings();
        } else if ("ACTION_DEV".equals(item.getAction())) {
            getSponSlideMenuActivity().openDevSettings();
        } else if ("ACTION_TEST_ARTICLE".equals(item.getAction())) {
            // Test article entry: prompts for a numeric id, remembers it and opens the matching
            // article path.
            final SponSlideMenuActivity activity = getSponSlideMenuActivity();
            final AlertDialog.Builder adb = new AlertDialog.Builder(activity);
            adb.setTitle("Testartikel anzeigen");
            adb.setMessage("Geben Sie eine Artikel-Id (z.B.: 1014463) an:");

            final EditText input = new EditText(activity);
            // The number input type only picks a numeric keyboard; the text is still used as
            // typed.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // A previously saved id pre-fills the field, and the cursor is placed after its last
            // digit.
            if (sharedPrefs.contains("pref_test_aritcle_id")) {
                String aid = sharedPrefs.getString("pref_test_aritcle_id", "");
                input.setText(aid);
                input.setSelection(aid.length());
            }

            adb.setView(input);
            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    final String aid = input.getText().toString();
                    // commit writes synchronously, so the id is stored before the article opens.
                    // Entering 1014463 opens "/a-1014463.html", and an empty entry gives
                    // "/a-.html".
                    sharedPrefs.edit().putString("pref_test_aritcle_id", aid).commit();
                    activity.openLink("/a-" + aid + ".html");
                }
            });
            // A null listener makes Cancel simply close the dialog.
            adb.setNegativeButton("Abbrechen", null);
            adb.show();
        }
        else if (item.getType() == MenuItemType.SEPARATOR || item.getType() == MenuItemType.TOGGLE || item.getType() == MenuItemType.INFO) {
            // Only an trigger
        } else {    // Open url from list item
            // Any action that is not a known ACTION_ name is treated as a link. It opens inside
            // the app when UrlUtils classes it as internal, otherwise as a foreign site.
            final String url = UrlUtils.resolveUrl(item.getAction());
            if (UrlUtils.isInternalUrl(url)) {
                getSponSlideMenuActivity().openLink(url);
            } else {
                getSponSlideMenuActivity().openForeignSite(url, false);
            }
        }

        // Tracking
        if (item != null && !TextUtils.isEmpty(item.getTrackingName())) {
            // Tracking runs after any branch, so special actions, links and also no-op rows are
            // counted when they carry a tracking name.
            Tracker2.init();
            Tracker2.trackEvent(item.getTrackingName());
        }
    }


    public SponSlideMenuActivity getSponSlideMenuActivity() {
        // getActivity returns null while the fragment is detached, and the cast fails for any host
        // other than SponSlideMenuActivity.
        return (SponSlideMenuActivity) getActivity();
    }

    /**
     * Holds the menu items
     */
    private MenuDrawerItem[] menuDrawerItems = null;

    /**
     * Entries appear in the drawer in exactly the order they are appended here; the finished list
     * is frozen into menuDrawerItems for the adapter.
     */
    private void initList() {

        final ArrayList<MenuDrawerItem> menuItems = new ArrayList<MenuDrawerItem>();

        // Dev builds get a test channel, the test article prompt and developer settings at the
        // top, followed by a separator.
        if (SponApplication.getInstance().isDevBuild()) {
            String navTitle = getResources().getString(R.string.rubric_test);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.mehr_icon_einstellungen_2_xl, "/testchannel", null));
            menuItems.add(new LinkMenuItem("Testartikel anzeigen", R.drawable.mehr_icon_einstellungen_2_xl, "ACTION_TEST_ARTICLE", null));
            menuItems.add(new LinkMenuItem("Developer Settings", R.drawable.mehr_icon_einstellungen_2_xl, "ACTION_DEV", null));
            menuItems.add(new SeparatorMenuItem());
        }

        // The brand of this build is "SPON", so the "MMO" checks below are constant.
        SponApplication.getInstance();
        // The two literals differ, so equals is false, the negation is true and the newsletter
        // entry is always added.
        if (!"MMO".equals("SPON")) {
            String navTitle = getResources().getString(R.string.more_newsletter);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/newsletter/", "newsletter"));
        }

        // Pack and go, Notifications and user account
        String navTitle = getResources().getString(R.string.more_png);
        // Its action is intercepted in onListItemClick, so it opens pack and go instead of a URL.
        menuItems.add(new LinkMenuItem(navTitle, 0, "ACTION_PNG", "pack_n_go"));

        SponApplication.getInstance();
        // Entries with an ACTION_ value must be listed in the onListItemClick chain, or they fall
        // through and are opened as URLs.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.PUSH)) {
            navTitle = getResources().getString(R.string.more_benachrichtigungen);
            menuItems.add(new LinkMenuItem(navTitle, 0, "ACTION_CONFIGURE_PUSH", "benachrichtigungen"));
        }

        SponApplication.getInstance();
        // As above, this condition is always true, so the user account entry is always present.
        if (!"MMO".equals("SPON")) {
            navTitle = getResources().getString(R.string.more_benutzerkonto);
            menuItems.add(new LinkMenuItem(navTitle, 0, "ACTION_USER_ACCOUNT", "benutzerkonto"));
        }

        menuItems.add(new SeparatorMenuItem());

        // ---------------------------------
        // Rubric
        // ---------------------------------
        SponApplication.getInstance();
        // equals is false here, so this branch is skipped and the else branch below supplies the
        // section links.
        if ("MMO".equals("SPON")) {
            navTitle = getResources().getString(R.string.rubric_home);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/"));

            navTitle = getResources().getString(R.string.rubric_koepfe);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/koepfe/"));

            navTitle = getResources().getString(R.string.rubric_unternehmen);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/unternehmen/"));

            navTitle = getResources().getString(R.string.rubric_video);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/video/"));

            navTitle = getResources().getString(R.string.rubric_boerse);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/boerse/"));

            navTitle = getResources().getString(R.string.rubric_fotostrecken);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/fotostrecken/"));

            navTitle = getResources().getString(R.string.rubric_finanzen);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/finanzen/"));

            navTitle = getResources().getString(R.string.rubric_politik);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/politik/"));

            navTitle = getResources().getString(R.string.rubric_lifestyle);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.icon_rubrik_mmo_v2, "/lifestyle/"));

        } else {

            // Section paths such as "/politik/" are resolved by UrlUtils on tap, and absolute
            // links further down go through the same path.
            navTitle = getResources().getString(R.string.rubric_home);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/", "home"));

            navTitle = getResources().getString(R.string.rubric_schlagzeilen);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/schlagzeilen/", "schlagzeilen"));

            navTitle = getResources().getString(R.string.rubric_spiegelplus);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/spiegelplus/", "spiegel_plus"));

            navTitle = getResources().getString(R.string.rubric_politik);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/politik/", "politik"));

            navTitle = getResources().getString(R.string.rubric_wirtschaft);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/wirtschaft/", "wirtschaft"));
            navTitle = getResources().getString(R.string.rubric_boerse);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/wirtschaft/boerse/", "boerse"));

            navTitle = getResources().getString(R.string.rubric_panorama);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/panorama/", "panorama"));

            navTitle = getResources().getString(R.string.rubric_sport);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/sport/", "sport"));
            navTitle = getResources().getString(R.string.more_fussball);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/kickerticker/", "fussball_liveticker"));
            navTitle = getResources().getString(R.string.more_formel1);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/f1ticker/", "formel1_liveticker"));
            navTitle = getResources().getString(R.string.rubric_kultur);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/kultur/", "kultur"));

            navTitle = getResources().getString(R.string.rubric_netzwelt);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/netzwelt/", "netzwelt"));

            navTitle = getResources().getString(R.string.rubric_gesundheit);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/gesundheit/", "gesundheit"));

            navTitle = getResources().getString(R.string.rubric_wissenschaft);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/wissenschaft/", "wissenschaft"));

            navTitle = getResources().getString(R.string.rubric_karrierespiegel);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/karriere/", "karriere"));

            navTitle = getResources().getString(R.string.rubric_lebenlernen);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/lebenundlernen/", "leben_lernen"));

            navTitle = getResources().getString(R.string.rubric_reise);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/reise/", "reise"));

            navTitle = getResources().getString(R.string.rubric_auto);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/auto/", "auto"));

            navTitle = getResources().getString(R.string.rubric_stil);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/stil/", "stil"));

            navTitle = getResources().getString(R.string.rubric_einestages);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/einestages/", "einestages"));

            navTitle = getResources().getString(R.string.rubric_video);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/video/", "video"));

            navTitle = getResources().getString(R.string.rubric_fotostrecke);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/fotostrecken/", "fotostrecken"));

            navTitle = getResources().getString(R.string.rubric_englisch);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/international/", "englisch"));

            navTitle = getResources().getString(R.string.rubric_wetter);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/wetter/", "wetter"));

            // Separates the section links from the magazine, subscription and live entries that
            // follow.
            menuItems.add(new SeparatorMenuItem());

            navTitle = getResources().getString(R.string.rubric_spiegel);
            menuItems.add(new LinkMenuItem(navTitle, 0, "/spiegel/", "der_spiegel"));

            navTitle = getResources().getString(R.string.rubric_aboshop);
            menuItems.add(new LinkMenuItem(navTitle, 0, "http://subscription.example/?b=NAVABO&utm_source=android&utm_medium=text&utm_content=NAVABO&utm_campaign=navigationsleiste", "abo_bestellen"));

            navTitle = getResources().getString(R.string.rubric_spiegel_live);
            menuItems.add(new LinkMenuItem(navTitle, 0, "http://live.example", "der_spiegel_live"));
        }

        // Added for both brand branches, so the feature and info entries below always follow a
        // separator.
        menuItems.add(new SeparatorMenuItem());
        // Rubric New
        SponApplication.getInstance();
        // Always false, so the newsletter and about-us entries of this block are never added.
        if ("MMO".equals("SPON")) {
            navTitle = getResources().getString(R.string.rubric_newsletter);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.mehr_icon_newsletter_xl, "/newsletter"));

            navTitle = getResources().getString(R.string.rubric_ueber_uns);
            menuItems.add(new LinkMenuItem(navTitle, R.drawable.mehr_icon_ueberuns_xl, "/app/ueberuns"));
        }

        // Market
        SponApplication.getInstance();
        // The store entry is present only when the MARKET flag is on; its tap calls openPlayStore
        // through onListItemClick.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.MARKET)) {
            navTitle = getResources().getString(R.string.more_empfehlen);
            SponApplication.getInstance();
            // The literals differ, so imageId is 0 here; the same holds for every icon choice
            // below.
            int imageId = "MMO".equals("SPON") ? R.drawable.mehr_icon_empfehlen_2_xl : 0;
            menuItems.add(new LinkMenuItem(navTitle, imageId, "ACTION_GOTO_MARKET", "app_bewerten"));
        }

        // add headline toggle for tablets only
        if (SponApplication.getInstance().getDeviceType().equals("TABLET")) {
            navTitle = getResources().getString(R.string.more_show_headlines);
            SponApplication.getInstance();
            int imageId = "MMO".equals("SPON") ? R.drawable.mehr_icon_schlagzeilen_2_xl : 0;
            menuItems.add(new ToggleMenuItem(navTitle, imageId, "ACTION_TOGGLE_HEADLINES"));
        }

        // Kontakt
        navTitle = getResources().getString(R.string.more_kontakt);
        SponApplication.getInstance();
        int imageId = "MMO".equals("SPON") ? R.drawable.mehr_icon_kontakt_2_xl : 0;
        // "/app/kontakt" has no ACTION_ prefix, so a tap resolves it as an in-app or foreign URL.
        menuItems.add(new LinkMenuItem(navTitle, imageId, "/app/kontakt", "kontakt"));

        // Hilfe
        navTitle = getResources().getString(R.string.more_hilfe);
        SponApplication.getInstance();
        int imageId2 = "MMO".equals("SPON") ? R.drawable.mehr_icon_hilfe_2_xl : 0;
        menuItems.add(new LinkMenuItem(navTitle, imageId2, "/app/hilfe", "hilfe"));

        // Impressum
        navTitle = getResources().getString(R.string.more_impressum);
        SponApplication.getInstance();
        int imageId3 = "MMO".equals("SPON") ? R.drawable.mehr_icon_impressum_2_xl : 0;
        menuItems.add(new LinkMenuItem(navTitle, imageId3, "/app/impressum", "impressum"));

        // Datenschutz
        navTitle = getResources().getString(R.string.more_datenschutz);
        SponApplication.getInstance();
        int imageId4 = "MMO".equals("SPON") ? R.drawable.mehr_icon_datenschutz_2_xl : 0;
        // Privacy entry uses the ACTION_AGOF action, so it opens the AGOF settings rather than a
        // page.
        menuItems.add(new LinkMenuItem(navTitle, imageId4, "ACTION_AGOF", "datenschutz"));

        // The info row is always last; taps on it only trigger tracking, if it has a tracking
        // name.
        menuItems.add(new InfoMenuItem("Version Info"));

        menuItems.trimToSize();

        // toArray fills the given array because it is exactly the list size, so no second array is
        // created.
        menuDrawerItems = new MenuDrawerItem[menuItems.size()];
        menuItems.toArray(menuDrawerItems);

        // getActivity supplies the context for the adapter; the same array is read back through
        // getListAdapter on each tap.
        setListAdapter(new MenuDrawerAdapter(getActivity(), menuDrawerItems));
    }
}
