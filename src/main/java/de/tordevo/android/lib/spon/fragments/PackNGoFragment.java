package de.tordevo.android.lib.spon.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.PackNGoActivity;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialogType;
import de.tordevo.android.lib.spon.packngo.db.OfflineAsset;
import de.tordevo.android.lib.spon.packngo.db.OfflineAssetDbHelper;
import de.tordevo.android.lib.spon.packngo.db.OfflineAssetColumns;
import de.tordevo.android.lib.spon.packngo.OfflineAssetListAdapter;
import de.tordevo.android.lib.spon.packngo.OfflineStorage;

import java.util.Date;

/**
 * A Fragment to show a list of all PackNGo items
 *
 */
public class PackNGoFragment extends ListFragment implements OfflineAssetListAdapter.MarkedPositionsListener {

	/**
	 * Log tag for log messages
	 */
	private final static String LOG_TAG = PackNGoFragment.class.getSimpleName();

	/**
	 * Db manager responsible for CRUD operations on the PackNGo db
	 */
    private OfflineAssetDbHelper dbManager = null;
    /**
     * Db instance used for CRUD operations
     */
    private SQLiteDatabase db = null;
    /**
     * ListAdapter responsible for displaying the list of PackNGo items in the list
     */
    private OfflineAssetListAdapter listAdapter = null;
    /**
     * Menu to update dynamically to hide context specific menu items
     */
    private Menu menu = null;

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_packngo, container, false);
        return view;
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.ListFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	ListView listView = getListView();
    	// The divider fades from transparent at both ends to a red middle and is 1 pixel high.
    	listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, 
    			new int[] { Color.TRANSPARENT, 0xFF990000, Color.TRANSPARENT }));
        listView.setDividerHeight(1);

        // the options menu is only offered when the activity was started without extras
        SponSlideMenuActivity activity = getSponSlideMenuActivity();
        Intent intent = activity.getIntent();
        
        Bundle extras = intent.getExtras();
        // An activity started with no extras, or with an empty extras bundle, counts as the plain
        // Pack'n'Go screen; only then does this fragment add its own options menu.
        if (extras == null || extras.size() <= 0) {
        	setHasOptionsMenu(true);
        } 
    	
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
    	super.onResume();
    	// The helper and database are opened on every resume and closed in onPause, so db is only
    	// usable between those two callbacks; list queries and deletes must not run outside that
    	// window.
    	dbManager = new OfflineAssetDbHelper(getActivity());
    	db = dbManager.getWritableDatabase();
    	// The list is rebuilt with a fresh cursor on each resume, which picks up assets added or
    	// deleted while the fragment was paused.
    	initList();
    	hideOrShowOptionMenuItems();
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
    	// The database is closed before its helper, and both before calling super.
    	listAdapter.getCursor().close();
    	db.close();
    	dbManager.close();
    	super.onPause();
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.ListFragment#onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	super.onListItemClick(l, v, position, id);
    	onShowAsset(position);
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		this.menu = menu;
		inflater.inflate(R.menu.png_option_menu, menu);
    }
    
    @Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		hideOrShowOptionMenuItems();
	}

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
	
    	boolean result = false;
    	
		switch (item.getItemId()) {
    		case R.id.png_delete:
    			deleteMarkedAssets();
    			result = true;
    			break;
    		case R.id.png_mark_all:
    			int adapterCount = listAdapter.getCount();
    			// Mark all toggles: when every row is already marked it unmarks all, otherwise it
    			// adds every index from 0 to count minus 1, so a partly marked list becomes fully
    			// marked.
    			if(adapterCount == listAdapter.markedPositions.size()) {
    				listAdapter.markedPositions.clear();
    			} else {
    				for(int i = 0; i < adapterCount; i++) {
    					listAdapter.markedPositions.add(i);
    				}
    			}
    			// The listener is called by hand because positions were changed directly on the
    			// adapter's set, which bypasses the adapter's own change notification; it
    			// refreshes the menu item visibility.
    			if(listAdapter.markedPositionsListener != null) {
    				listAdapter.markedPositionsListener.onMarkedPositionsChanged();
    			}
    			listAdapter.notifyDataSetChanged();
    			result = true;
    			break;
    		default:
    			result = super.onOptionsItemSelected(item);
    			break;
		}
		
		return result;

    }
	
	/**
     * Get slide up menu
     *
     * @return slide menu instance
     */
    public SponSlideMenuActivity getSponSlideMenuActivity() {
        return (SponSlideMenuActivity) getActivity();
    }
    
    /**
     * Get PackNGo activity
     *
     * @return PackNGo activity instance
     */
	public PackNGoActivity getPackNGoActivity() {
		PackNGoActivity packNGoActivity = (PackNGoActivity) getActivity();
		return packNGoActivity;
	}
    
    /**
     * Initialize list, set headers for columns, list view to hold the data
     * and the list adapter to link them together
     */
    private void initList() {
    	int[] to = new int[] { R.id.png_topic_label, R.id.png_headline_label, R.id.png_channel_label };
    	Cursor cursor = getOfflineAssets();
    	
        SponSlideMenuActivity activity = getSponSlideMenuActivity();
        Intent intent = activity.getIntent();
        
        Bundle extras = intent.getExtras();
        // Uses the same no-extras test as onActivityCreated, so the adapter's mode always matches
        // whether the options menu was offered.
        boolean isHoneyComb = extras == null || extras.size() <= 0;
    	
    	OfflineAssetListAdapter adapter = new OfflineAssetListAdapter(getActivity(), 
    			cursor, OfflineAssetColumns.COLUMNS, to, this, isHoneyComb);
    	setMyListAdapter(adapter);
    }
    
    /**
     * Get an OfflineAsset from the underlying list adapter
     * 
     * @param position position of the item in the list
     * @return instance of OfflineAsset
     */
    private OfflineAsset getOfflineAsset(int position) {
    	// Positions are zero-based indexes into the adapter's cursor; the row's columns are read
    	// by name, so the column order of the query does not matter.
    	Cursor c = (Cursor) listAdapter.getItem(position);
    	OfflineAsset oa = new OfflineAsset();
    	oa.id = c.getInt(c.getColumnIndex("_id"));
    	oa.assetId = c.getString(c.getColumnIndex("asset_id"));
    	oa.channel = c.getString(c.getColumnIndex("channel"));
		Date d = new Date();
		// The date column holds epoch milliseconds, e.g. 0 becomes 1 January 1970 UTC.
		d.setTime(c.getLong(c.getColumnIndex("date")));
    	oa.date = d;
    	oa.headline = c.getString(c.getColumnIndex("headline"));
    	oa.topic = c.getString(c.getColumnIndex("topic"));
    	oa.offlineUrl = c.getString(c.getColumnIndex("offline_url"));
    	return oa;
    }
    
    /**
     * @param position position of the item in the list
     */
    public void onShowAsset(int position) {

    	// show asset in context
    	OfflineAsset oa = getOfflineAsset(position);

		String sURL = "file://" + OfflineStorage.getOfflineDirectory() + "/" + oa.offlineUrl;
		
        getSponSlideMenuActivity().openLink(sURL);
        
		Tracker2.getInstance().trackOfflineAsset(oa.assetId);
    	
    }
    
    /**
     * @param position position of the item in the list
     */
    public void onDeleteAsset(int position) {
    	
    	OfflineAsset oa = getOfflineAsset(position);
    	// The database row is removed before the files, so a row never points at files that are
    	// already gone.
    	OfflineAssetDbHelper.deleteAsset(db, oa.id);
        OfflineStorage.deleteAssetFiles(oa.assetId);
    	
    }
    
    /**
     * Deletes all offline items from db and from file system
     */
    public void onDeleteAll() {
    	// Rows are deleted first and the list is requeried before any files are removed, so the
    	// displayed list is already empty when the files disappear.
    	OfflineAssetDbHelper.deleteAllAssets(db);
    	listAdapter.getCursor().close();
    	Cursor c = OfflineAssetDbHelper.queryAllAssets(db);
    	listAdapter.changeCursor(c);
    	listAdapter.notifyDataSetChanged();
    	// Marked positions are cleared after the cursor swap, because the old indexes no longer
    	// match any row.
    	listAdapter.clearMarkedPositions();
    	hideOrShowOptionMenuItems();
    	OfflineStorage.deleteAllAssetFiles();
    }
    
    /**
     * Set the list adapter to represent data in list
     * 
     * @param adapter instance of the offline asset list adapter
     */
    public void setMyListAdapter(OfflineAssetListAdapter adapter) {
    	this.listAdapter = adapter;
    	setListAdapter(adapter);
    }
    
    /**
     * Get the cursor to point to all stored offline items 
     * 
     * @return cursor for stored items
     */
    public Cursor getOfflineAssets() {
    	return OfflineAssetDbHelper.queryAllAssets(db);
    }
    
    private void deleteMarkedAssets() {
    	ListView listView = getListView();
    	// With more than one row and every row marked, the deletion is handed to a confirmation
    	// dialog instead of running here; a single marked row is deleted directly without asking.
    	if(listView.getCount() > 1 && listView.getCount() == listAdapter.getMarkedPositions().size()) {
    		ConfirmationDialogType.PACKNGO_CONFIRMATION.show(getPackNGoActivity().getSupportFragmentManager(), null);
    	} else {
    		// Each marked position is resolved against the current cursor before any requery, so
    		// all positions still refer to the rows as they were listed when marking began.
    		for (Integer position : listAdapter.getMarkedPositions()) {
    			onDeleteAsset(position);
    		}
    		// The cursor is swapped only when something was deleted; with nothing marked the menu
    		// action leaves the list untouched.
    		int markedItemsCnt = listAdapter.getMarkedPositions().size();
    		if(markedItemsCnt > 0) {
    			// The old cursor is closed explicitly before the new query is handed to
    			// changeCursor.
    			listAdapter.getCursor().close();
    	    	Cursor c = OfflineAssetDbHelper.queryAllAssets(db);
    	    	listAdapter.changeCursor(c);
    	    	listAdapter.clearMarkedPositions();
    	    	hideOrShowOptionMenuItems();
    		}
    	}
    	
    	
    	
    }
    
    /* (non-Javadoc)
     * @see de.tordevo.android.lib.spon.packngo.OfflineAssetListAdapter.MarkedPositionsListener#onMarkedPositionsChanged()
     */
    @Override
	public void onMarkedPositionsChanged() {
		hideOrShowOptionMenuItems();
	}
    
    /**
     * Shows or hides the delete and mark-all menu items depending on the list state
     */
    private void hideOrShowOptionMenuItems() {
    	// The menu is created later than the adapter and the adapter is created on resume, so
    	// either may still be null here; without them nothing is changed.
    	if(menu != null && listAdapter != null) {
    		MenuItem menuItem;
    		if((menuItem = menu.findItem(R.id.png_delete)) != null) {
    			// Delete is shown only while at least one row is marked, mark all only while the
    			// list has rows.
    			menuItem.setVisible(listAdapter.getMarkedPositions().size() > 0);
    		}
    		if((menuItem = menu.findItem(R.id.png_mark_all)) != null) {
    			menuItem.setVisible(listAdapter.getCount() > 0);
    		}
    	}
    }
    
}
