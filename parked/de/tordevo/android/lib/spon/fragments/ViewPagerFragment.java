/*
 * Builds a paged main screen: onCreateView inflates the layout, attaches a pager adapter of type
 * d, created over the child fragment manager, to the ViewPager, and binds a TitlePageIndicator
 * that calls back into this fragment when its centered title is clicked. That callback looks up
 * the page's fragment and scrolls it to the top when it is a web view page. A separate setter
 * adjusts the top padding of the menu container from the same layout.
 */
package de.tordevo.android.lib.spon.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.viewpagerindicator.TitlePageIndicator;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.uicomponents.d;

/**
 * Diese Klasse repräsentiert das Main Fragment, welches das ViewPager Widget enthält
 */
public class ViewPagerFragment extends Fragment implements TitlePageIndicator.c {

    private static final String LOG_TAG = ViewPagerFragment.class.getSimpleName();

    private d pagerAdapter = null;
    private ViewPager viewPager;

    private LinearLayout menuContainer = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.viewpager, container, false);
        this.viewPager = (ViewPager) view.findViewById(R.id.pager);
        this.pagerAdapter = new d(this.getChildFragmentManager());

        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(0);

        TitlePageIndicator indicator = (TitlePageIndicator) view.findViewById(R.id.titles);
        indicator.setViewPager(viewPager);
        indicator.setOnCenterItemClickListener(this);

        menuContainer = (LinearLayout) view.findViewById(R.id.menucontainer);

        return view;
    }

    public void onCenterItemClick(int position) {


        // Asks the adapter for the fragment at the clicked position; any page that is not a
        // SponWebViewFragment is left unchanged.
        Fragment fragment = (Fragment) this.pagerAdapter.instantiateItem(viewPager, position);

        if (fragment instanceof SponWebViewFragment) {
            SponWebViewFragment webFragment = (SponWebViewFragment) fragment;
            webFragment.scrollToTop();

        }

    }

    /**
     * Only valid after onCreateView, since menuContainer is null until then; it sets the top
     * padding and zeroes left, right and bottom.
     */
    public void setContainerPadding(int padding) {
        menuContainer.setPadding(0, padding, 0, 0);
    }

}
