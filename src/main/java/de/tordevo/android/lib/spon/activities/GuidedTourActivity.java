/*
 * Shows a tour screen: onCreate installs a custom action bar view with a fixed title and a styled
 * background, then wires a GalleryViewPager fed by an AssetPagerAdapter to a CirclePageIndicator.
 * The options menu offers a single item that calls finish. finish is overridden so that closing
 * the tour, through that item or any other call, opens PushPreferencesActivityNew, first calling
 * SponApplication.o() when SponApplication.a().f() is false.
 */
package de.tordevo.android.lib.spon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.l;
import androidx.appcompat.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.push.PushPreferencesActivityNew;
import de.tordevo.android.lib.spon.uicomponents.ContentStyle;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.AssetPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class GuidedTourActivity extends ActionBarActivity implements
                View.OnClickListener {

        private GalleryViewPager galleryViewPager;

        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_guided_tour);

                // The custom view must be set before the lines below, which read it back through
                // getCustomView() to set the title text and layout params; it only shows because
                // setDisplayShowCustomEnabled(true) is applied further down. The string
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                c().a().setCustomView(
                                ((LayoutInflater) getSystemService("layout_inflater"))
                                                .inflate(R.layout.actionbar_tour, null));
                ActionBar actionBar = c().a();
                ContentStyle styles = ContentStyle.getStyle(null);
                actionBar.setBackgroundDrawable(getResources().getDrawable(
                                styles.actionBarBackground));

                TextView txtActionBar = (TextView) actionBar.getCustomView()
                                .findViewById(R.id.actionbar_title);
                txtActionBar.setText("Neuer Nachtruhemodus");
                actionBar.setDisplayShowTitleEnabled(false);
                // 0 is ActionBar's standard navigation mode, with no tabs or drop-down list.
                actionBar.setNavigationMode(0);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setIcon(R.drawable.ic_action_options);
                txtActionBar.setVisibility(View.VISIBLE);
                // Makes the custom view fill the bar's width and height, anchored left, so the
                // title starts at the left edge instead of being sized to its content.
                Toolbar.LayoutParams layout = new Toolbar.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
                actionBar.getCustomView().setLayoutParams(layout);
                // Requests a rebuild of the options menu, which runs onCreateOptionsMenu again.
                supportInvalidateOptionsMenu();

                ArrayList<String> fileList = new ArrayList<String>();

                AssetPagerAdapter adapter = new AssetPagerAdapter(this, fileList,
                                false);
                galleryViewPager = ((GalleryViewPager) findViewById(R.id.galleryViewer));
                galleryViewPager.setAdapter(adapter);
                // Keeps up to three pages on each side of the current one in memory, so nearby
                // pages are not recreated on each swipe.
                galleryViewPager.setOffscreenPageLimit(3);
                galleryViewPager.setHorizontalFadingEdgeEnabled(false);
                CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
                indicator.setViewPager(galleryViewPager);
        }

        public void onClick(View v) {
        }

        public boolean onCreateOptionsMenu(Menu menu) {
                // Clearing first keeps repeated menu rebuilds, such as the one requested in
                // onCreate, from adding the item twice.
                menu.clear();
                final MenuItem menuTour = menu.add(0, 0, 0, "Tour verlassen");

                l.a(menuTour, 2);

                menuTour.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                                GuidedTourActivity.this.finish();
                                return true;
                        }
                });
                return super.onCreateOptionsMenu(menu);
        }

        public void finish() {
                // super.finish() only marks the activity to close; the code after it still runs,
                // so the preferences screen is started as the tour goes away.
                super.finish();
                if (!SponApplication.a().f()) {
                        SponApplication.a();
                        SponApplication.o();
                }
                startActivity(new Intent(this, PushPreferencesActivityNew.class));
        }
}
