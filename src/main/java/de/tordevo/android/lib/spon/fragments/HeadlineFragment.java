/*
 * Shows a list of headlines read from a feed and lets the host activity open or hide them.
 * onCreate creates the adapter and starts a background load straight away. The task parses the
 * feed, drops duplicates, sorts the items and keeps at most 50, then replaces the adapter contents
 * on the main thread. The host must be a SponSlideMenuActivity, stored in onAttach and cleared in
 * onDetach. Row clicks and the close button both act through that reference. show and hide only
 * take effect once onCreateView has stored the root view.
 */
package de.tordevo.android.lib.spon.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.uicomponents.HeadlineAdapter;
import app.widget.FeedItem;
import parser.FeedParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeadlineFragment extends ListFragment implements View.OnClickListener {

	private static final String LOG_TAG = HeadlineFragment.class.getSimpleName();

	/**
	 * Injected parameter names
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Injected parameter references
	 */
	private String mParam1;
	private String mParam2;

	/**
	 * Owned references
	 */
	private SponSlideMenuActivity activity = null;
	private OnFragmentInteractionListener mListener;

	private FeedItem[] feedItems = null;

	private ArrayAdapter<FeedItem> headlineAdapter = null;


	/**
	 * Actual Headline position id
	 */
	private int id = 0;

	/**
	 * Both strings go into the arguments bundle, which onCreate reads back; arguments are restored
	 * when the system recreates the fragment.
	 */
	public static HeadlineFragment newInstance(String param1, String param2) {
		HeadlineFragment fragment = new HeadlineFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}
	public HeadlineFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

		// The adapter must exist before loadHeadlines starts, because onPostExecute only fills a
		// non-null adapter.
		headlineAdapter = new HeadlineAdapter(getActivity());
		this.setListAdapter(headlineAdapter);

		loadHeadlines();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any other host type; row clicks and the close
		// button rely on this reference.
		this.activity = (SponSlideMenuActivity) activity;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
		activity = null;
	}


	/**
	 * Opens the link of the clicked headline.
	 *
	 * @param lv
	 * @param v
	 * @param position
	 * @param id
	 */
	@Override
	public void onListItemClick(final ListView lv, final View v, final int position, final long id) {
		super.onListItemClick(lv, v, position, id);

		// Rows hold FeedItem objects from the adapter, so the link of the tapped headline is
		// handed to the host activity.
		FeedItem i = (FeedItem) getListView().getItemAtPosition(position);
		activity.openLink(i.link);
	}

	private View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The root view is kept so that show and hide can change its visibility later.
		view = inflater.inflate(R.layout.headline_list, container, false);

		ImageButton headlineCloseButton = (ImageButton) view.findViewById(R.id.headlineCloseButton);
		headlineCloseButton.setOnClickListener(this);

		return view;
	}

	public void show() {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (view != null) {
			// GONE also removes the panel from layout, so the surrounding views can take its
			// space.
			view.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.headlineCloseButton) {
			// The dialog tells the user that the headlines can be shown again from the switch in
			// the navigation menu; the panel is then toggled through the host.
			activity.showDialog("Sie können die Schlagzeilen über den Schalter im Navigations-Menü wieder einblenden.", false);
			activity.toggleHeadlines();
		}
	}


	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(String id);
	}

	public void loadHeadlines() {
		// A new task is created on every call, because an AsyncTask instance can be executed only
		// once.
		HeadlineDataCollector collector = new HeadlineDataCollector();
		collector.execute();
	}


	private final class HeadlineDataCollector extends AsyncTask<String, Void, List<FeedItem>> {
		/**
		 * Loads, sorts and limits the headlines to at most 50 items.
		 */
		@Override
		protected final List<FeedItem> doInBackground(final String... strings) {
			List<FeedItem> list = getFeedItems();
			Collections.sort(list);
			// The list is cut to min(size, 50): for example, 73 items give the first 50 in sorted
			// order, and 12 items give all 12.
			return list.subList(0, 50 > list.size() ? list.size() : 50);
		}

		/**
		 * load feed
		 */
		private List<FeedItem> getFeedItems() {
			List<FeedItem> dedectedItems = new ArrayList<FeedItem>();

			try {
				SponApplication.getInstance();
				final String feedUrl = SponApplication.getInstance().getSessionData().baseUrl
						 + SponApplication.getInstance().getResources().getString(R.string.feed_default_url);

				final List<FeedItem> feedItems = new FeedParser(feedUrl).parse();

				for (final FeedItem feedItem : feedItems) {
					// Duplicates are detected with FeedItem.equals, so only the first occurrence
					// is kept and numbered.
					if (!dedectedItems.contains(feedItem)) {
						feedItem.topic = "Schlagzeilen";
						// The id counter is never reset, so a second load continues numbering
						// where the previous one stopped.
						feedItem.index = id++;
						dedectedItems.add(feedItem);
					}
				}
			} catch (Exception e) {
				// Any failure ends collection early; the items gathered so far, or an empty list,
				// are still returned.
				Log.e(LOG_TAG, "Error while collecting data: " + e);
			}

			return dedectedItems;
		}

		/**
		 * {@inheritDoc}
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected final void onPostExecute(final List<FeedItem> list) {
			super.onPostExecute(list);

			// A null or empty result leaves the adapter untouched, so a failed load keeps the
			// headlines already on screen.
			if (list != null && list.size() > 0 && headlineAdapter != null) {
				// The old entries are cleared before the new ones are added, so the list is
				// replaced rather than extended.
				headlineAdapter.clear();
				headlineAdapter.addAll(list);
				headlineAdapter.notifyDataSetChanged();

			} else {
				Log.e(LOG_TAG, "Preserved old list.");
			}
		}
	}

}
