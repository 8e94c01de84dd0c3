/*
 * Shows a fixed list of news sections in a drawer list: onCreateView inflates the layout and
 * builds 24 entries of type h into an array handed to a MenuDrawerAdapter. A click reads field c
 * of the chosen h, resolves it with UrlUtils.resolveUrl and asks the hosting SponSlideMenuActivity
 * to open it. A touch listener installed in onActivityCreated keeps an enclosing DrawerLayout from
 * taking over gestures while a finger is on the list. onActivate restyles the dividers. Both of
 * these need the list view, so they only work once the view exists.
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
import android.widget.ListAdapter;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.a.h;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.uicomponents.MenuDrawerAdapter;

import java.util.ArrayList;

public class RubricsFragment extends ListFragment {
  private static final String LOG_TAG = RubricsFragment.class.getSimpleName();

  /**
   * Holds the array last passed to the adapter; each initList call replaces it.
   */
  private h[] rubrics = null;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_rubrics, container, false);
    // Building the adapter here gives each new view a fresh list; getResources() and getActivity()
    // are usable because the fragment is attached by the time onCreateView runs.
    initList();
    return view;
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    // Returning true from the listener consumes every event, so the handler forwards each one to
    // v.onTouchEvent itself; without that the list would stop scrolling and reacting to clicks.
    getListView().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        ViewParent viewParent = null;
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // Walks up the parents until it hits a DrawerLayout or runs out at null past the root;
            // if no DrawerLayout encloses the list, nothing is requested.
            viewParent = v.getParent();
            while (viewParent != null & !(viewParent instanceof DrawerLayout)) {
              viewParent = viewParent.getParent();
            }

            if (viewParent instanceof DrawerLayout) {
              DrawerLayout drawerLayout = (DrawerLayout) viewParent;
              // From the press onward the drawer stops intercepting, so a sideways move over the
              // list is handled by the list rather than taken as a drawer drag.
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
              // On release the drawer may intercept again, so swipes that do not start with a
              // press on the list work as usual.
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
    // The divider is a horizontal gradient: transparent (0) at both ends and the opaque color
    // 0xff990000 in the middle, drawn 1 pixel high, so each line fades out toward the edges.
    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0, 0xff990000, 0});
    listView.setDivider(gradientDrawable);
    listView.setDividerHeight(1);
  }

  /** {@inheritDoc} */
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    // The position indexes the adapter built in initList, so the item is one of the h objects in
    // rubrics; for example, position 0 is the first one added, the entry built with "/".
    h rubric = (h) getListAdapter().getItem(position);
    getSponSlideMenuActivity().openLink(UrlUtils.resolveUrl(rubric.c));
  }

  public SponSlideMenuActivity getSponSlideMenuActivity() {
    // Assumes the host is a SponSlideMenuActivity; any other host activity makes this cast throw
    // ClassCastException, and before attachment getActivity() returns null.
    return (SponSlideMenuActivity) getActivity();
  }

  private void initList() {
    // Entries appear in the order they are added; each is built from a number, a label from string
    // resources, an icon and a string starting with "/", such as "/politik/".
    ArrayList rubricListings = new ArrayList();

    h homeRubric = new h(18, getResources().getString(R.string.rubric_home), R.drawable.icon_rubrik_home, "/");
    rubricListings.add(homeRubric);

    h newsRubric = new h(293, getResources().getString(R.string.rubric_schlagzeilen), R.drawable.icon_rubrik_home, "/schlagzeilen/");
    rubricListings.add(newsRubric);

    h politikRubric = new h(20, getResources().getString(R.string.rubric_politik), R.drawable.icon_rubrik_politik, "/politik/");
    rubricListings.add(politikRubric);

    h wirtschaftRubric = new h(21, getResources().getString(R.string.rubric_wirtschaft), R.drawable.icon_rubrik_wirtschaft, "/wirtschaft/");
    rubricListings.add(wirtschaftRubric);

    h boerseRubric = new h(554, getResources().getString(R.string.rubric_boerse), R.drawable.icon_rubrik_wirtschaft, "/wirtschaft/boerse/");
    rubricListings.add(boerseRubric);

    h panoramaRubric = new h(10, getResources().getString(R.string.rubric_panorama), R.drawable.icon_rubrik_panorama, "/panorama/");
    rubricListings.add(panoramaRubric);

    h sportRubric = new h(19, getResources().getString(R.string.rubric_sport), R.drawable.icon_rubrik_sport, "/sport/");
    rubricListings.add(sportRubric);

    h fussballRubric = new h(19, getResources().getString(R.string.more_fussball), R.drawable.icon_rubrik_sport, "/kickerticker/");
    rubricListings.add(fussballRubric);

    h f1Rubric = new h(19, getResources().getString(R.string.more_formel1), R.drawable.icon_rubrik_sport, "/f1ticker/");
    rubricListings.add(f1Rubric);

    h kulturRubric = new h(22, getResources().getString(R.string.rubric_kultur), R.drawable.icon_rubrik_kultur, "/kultur/");
    rubricListings.add(kulturRubric);

    h netzweltRubric = new h(23, getResources().getString(R.string.rubric_netzwelt), R.drawable.icon_rubrik_netzwelt, "/netzwelt/");
    rubricListings.add(netzweltRubric);

    h gesundheitRubric = new h(999111, getResources().getString(R.string.rubric_gesundheit), R.drawable.icon_rubrik_gesundheit, "/gesundheit/");
    rubricListings.add(gesundheitRubric);

    h wissenschaftRubric = new h(24, getResources().getString(R.string.rubric_wissenschaft), R.drawable.icon_rubrik_wissenschaft, "/wissenschaft/");
    rubricListings.add(wissenschaftRubric);

    h karriereRubric = new h(844, getResources().getString(R.string.rubric_karrierespiegel), R.drawable.icon_rubrik_karriere, "/karriere/");
    rubricListings.add(karriereRubric);

    h unispChannel = new h(273, getResources().getString(R.string.rubric_unispiegel), R.drawable.icon_rubrik_unispiegel, "/unispiegel/");
    rubricListings.add(unispChannel);

    h schulspChannel = new h(778, getResources().getString(R.string.rubric_schulspiegel), R.drawable.icon_rubrik_schulspiegel, "/schulspiegel/");
    rubricListings.add(schulspChannel);

    h reiseRubric = new h(140, getResources().getString(R.string.rubric_reise), R.drawable.icon_rubrik_reise, "/reise/");
    rubricListings.add(reiseRubric);

    h autoRubric = new h(139, getResources().getString(R.string.rubric_auto), R.drawable.icon_rubrik_auto, "/auto/");
    rubricListings.add(autoRubric);

    h stilChannel = new h(1207, getResources().getString(R.string.rubric_stil), R.drawable.icon_rubrik_stil, "/stil/");
    rubricListings.add(stilChannel);

    h spamChannel = new h(785, getResources().getString(R.string.rubric_spam), R.drawable.icon_rubrik_spam, "/spam/");
    rubricListings.add(spamChannel);

    h einestagesChannel = new h(999400, getResources().getString(R.string.rubric_einestages), R.drawable.icon_rubrik_einestages, "/einestages/");
    rubricListings.add(einestagesChannel);

    h videoChannel = new h(27, getResources().getString(R.string.rubric_video), R.drawable.icon_rubrik_video, "/video/");
    rubricListings.add(videoChannel);

    h englischChannel = new h(676, getResources().getString(R.string.rubric_englisch), R.drawable.icon_rubrik_home, "/international/");
    rubricListings.add(englischChannel);

    h wetterChannel = new h(460, getResources().getString(R.string.rubric_wetter), R.drawable.icon_rubrik_wetter, "/wetter/");
    rubricListings.add(wetterChannel);

    rubricListings.trimToSize();
    // The array is sized to the list exactly, so toArray fills this array in place instead of
    // allocating a new one, and rubrics and the adapter share it.
    rubrics = new h[rubricListings.size()];
    rubricListings.toArray(rubrics);
    ListAdapter adapter = new MenuDrawerAdapter(getActivity(), rubrics);
    setListAdapter(adapter);
  }
}
