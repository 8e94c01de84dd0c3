/*
 * Shows the push notification settings for one node of a subscription tree and stores each choice
 * as a boolean in the "push_prefs" shared preferences. On a fresh start it checks Play Services,
 * loads the tree in the background, and then chooses one of three paths. With no registration id
 * it shows everything unselected. With a backoffice list handed over in extras it uses that list.
 * Otherwise it asks the push client for the list through a pending result, which returns in
 * onActivityResult with request code 3. On the root screen, toggling the master switch registers
 * (code 1) or unregisters (code 2) with the backoffice under a 30 second cancel timeout. When that
 * screen pauses, it writes sound, vibration and the selected ids back to the push settings.
 */
package de.tordevo.android.lib.spon.push;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.NightTimeSettings;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialogType;
import de.tordevo.android.lib.spon.push.gcm.PushRequest;
import de.tordevo.android.lib.spon.push.gcm.PushTokenManager;
import de.tordevo.android.lib.spon.uicomponents.ContentStyle;
import de.tordevo.android.lib.spon.uicomponents.TimePreference;
import de.tordevo.android.lib.spon.uicomponents.customPreferences.CustomPreferenceCheckBox;
import de.tordevo.android.lib.spon.uicomponents.customPreferences.CustomPreferenceLabel;
import de.tordevo.android.lib.spon.uicomponents.customPreferences.CustomPreferenceLayout;
import de.tordevo.android.lib.spon.uicomponents.customPreferences.CustomPreferenceScreen;
import de.tordevo.android.lib.spon.uicomponents.customPreferences.CustomPreferenceSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for every switch, checkbox and screen row it creates, and as the
 * callback the push manager reports the loaded tree to.
 */
public class PushPreferencesActivityNew extends AppCompatActivity implements SubscriptionCallback, CustomPreferenceCheckBox.CheckedChangeListener, CustomPreferenceScreen.ScreenClickListener, CustomPreferenceSwitch.SwitchCheckedListener {

	private static final String TAG = PushPreferencesActivityNew.class.getSimpleName();

	/**
	 * Created in onCreate; used only to schedule and remove the timeout runnable.
	 */
	private Handler handler = null;

	/**
	 * Null whenever no dialog is showing; showProgress and dismissProgress keep at most one dialog
	 * alive.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * These three rows are built only for the root group, so they stay null on sub-group screens.
	 */
	private CustomPreferenceSwitch soundSwitch = null;
	private CustomPreferenceSwitch vibrateSwitch = null;
	private CustomPreferenceScreen nightModeScreen = null;
	/**
	 * Label at the top of the list that shows how many subscriptions of the current group are
	 * selected; buildPreferenceList replaces it on every build.
	 */
	private CustomPreferenceLabel summaryLabel = null;

	/**
	 * Subscription ids the backoffice reports as active. activateSubscribedGroups and
	 * updateCheckStates call contains on it, so it must be non-null before cleanUpPreferences
	 * runs. Every assignment leaves it null or an ArrayList, which the casts to ArrayList rely on.
	 */
	private List<String> backofficeSubscriptions = null;

	/**
	 * rootGroup is the top of the tree and currentGroup is the group on screen. They are equal
	 * only on the top-level screen, and that equality gates the save in onPause and the push
	 * registration.
	 */
	private SubscriptionGroup rootGroup = null;
	private SubscriptionGroup currentGroup = null;
	/**
	 * Holds the root screen's master switch so registration results can flip it; on sub-group
	 * screens it stays null.
	 */
	private CustomPreferenceSwitch masterSwitch = null;

	/**
	 * Becomes true once a list has been built from a known backoffice state; until then onPause
	 * writes nothing.
	 */
	private boolean subscriptionsLoaded = false;

	/**
	 * Posted 30 seconds after a register or unregister request and cancels the push client's
	 * pending requests. onActivityResult removes it first, so a result that arrives in time stops
	 * it.
	 */
	private Runnable timeoutRunnable = new Runnable() {
		@Override
        public final void run() {
			PushClient.cancelRequests();
        }
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_push_preferences);

		Toolbar toolbar = (Toolbar) findViewById(R.id.actionbar_toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}

		setupActionBar("Benachrichtigungen");

		handler = new Handler();

		// Saved state wins over the launch intent, so a recreated screen reopens the group it last
		// showed rather than the one it was started with.
		Bundle args = savedInstanceState;
		if (args == null) {
			args = getIntent().getExtras();
		}
		if (args != null) {
			String startingGroupName = args.getString("startingGroupName");

			// Only sub-group screens and recreated screens carry a group name. They reuse the tree
			// the push manager already holds, and because rootGroup becomes non-null the network
			// load below is skipped.
			if (startingGroupName != null) {
				rootGroup = SponApplication.getInstance().pushManager.rootGroup;
				currentGroup = (SubscriptionGroup) SponApplication.getInstance().pushManager.findNode(SponApplication.getInstance().pushManager.rootGroup, startingGroupName);
				backofficeSubscriptions = args.getStringArrayList("backofficesubscriptions");
				// Goes through the same rendering path the background loader uses.
				onSubscriptionsReceived(currentGroup);
			}
		}

		// rootGroup still null means no usable group came in, so the tree is loaded from scratch.
		if (rootGroup == null) {
			int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SponApplication.getInstance().getApplicationContext());
			if (status == ConnectionResult.SUCCESS) {
				showProgress(getString(R.string.c2dm_configure));

				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							// The background thread waits one second before it asks the push
							// manager to load the subscriptions.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The push manager gets only a weak reference, which does not stop the
						// activity from being garbage collected while the load runs.
						WeakReference<SubscriptionCallback> callback = new WeakReference<SubscriptionCallback>(PushPreferencesActivityNew.this);
						SponApplication.getInstance().pushManager.loadSubscriptions(callback);
						return null;
					}
				};
				task.execute();
			} else {
				// Without Play Services, cancelling the error dialog closes the screen.
				PushTokenManager.showErrorDialog(this, status, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys as the launch extras, so onCreate reads both sources the same way.
		outState.putString("startingGroupName", currentGroup != null ? currentGroup.getName() : null);
		outState.putStringArrayList("backofficesubscriptions", (ArrayList<String>) backofficeSubscriptions);
	}

	public void onStart() {
		super.onStart();
		if(FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF)) {
			de.infonline.a.d.c();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the counts when returning from a sub-group screen, since choices made there
		// are written to the shared preferences these labels read. A null currentGroup is
		// tolerated.
		updateSummaries(currentGroup);

		// The night-mode row exists only on the root screen; its description is rebuilt on each
		// resume so that returning from the night time settings shows the current state.
		if (nightModeScreen != null) {
			String baseString = getResources().getString(R.string.preferences_category_summary_night_mode);
			String statusString = baseString + (TimePreference.isNightModeEnabled() ? " (aktiviert)" : " (nicht aktiviert)");
			nightModeScreen.setDescription(statusString);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF)) {
			de.infonline.a.d.d();
		}

		/*Update local preferences*/
		if (subscriptionsLoaded && rootGroup.equals(currentGroup)) {
			// The switch states are copied into the push settings here rather than on each toggle,
			// so only the root screen's final state is saved.
			if (soundSwitch.switchButton.isChecked()) {
				SponApplication.getSettings().pushSettings.enableSound();
			}else{
				SponApplication.getSettings().pushSettings.disableSound();
			}
			if (vibrateSwitch.switchButton.isChecked()) {
				SponApplication.getSettings().pushSettings.enableVibration();
			}else{
				SponApplication.getSettings().pushSettings.disableVibration();
			}

			if (SponApplication.getSettings().pushSettings.isPushEnabled()) {
				StringBuilder builder = new StringBuilder();
				// Each selected id is followed by '#': ids "a" and "b" give "a#b#".
				for (String s : collectSelectedSubscriptions(rootGroup, null)) {
					builder.append(s).append("#");
				}

				SponApplication.getSettings().pushSettings.saveSubscriptions(builder.toString());

				/*Update regId in backoffice*/
				String newRegId = SponApplication.getSettings().pushSettings.getRegistrationId();
				String deviceId = SponApplication.getSettings().pushSettings.getDeviceId();

				// The update request is sent only when a registration id exists, and with a null
				// pending result, so no answer comes back to this activity.
				if (newRegId != null) {
					PushRequest request = new PushRequest(PushRequest.RequestType.UPDATE, newRegId, deviceId, builder.toString());
					PushClient.sendRequest(request, null);
				}
			}
		}
	}

	/**
	 * Every menu item, including the home/up button, closes the screen.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}

	@Override
	public final void onSubscriptionsReceived(final SubscriptionGroup root) {

		// May be called from the background loader thread, so all view work is posted to the main
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (root != null) {
					// rootGroup keeps the first tree it receives; later calls only change the
					// group on screen.
					if (rootGroup == null) {
						rootGroup = root;
					}
					currentGroup = root;

					// Without a registration id nothing is registered yet, so an empty backoffice
					// list is used and the list is finished at once.
					if (SponApplication.getSettings().pushSettings.getRegistrationId() == null) {

						/*The registration is new, we have no subscriptions, yet.
						We will finish here and show all subscriptions as unselected.*/
						subscriptionsLoaded = true;
						backofficeSubscriptions = new ArrayList<String>();

						buildPreferenceList(currentGroup);
						cleanUpPreferences();
						dismissProgress();
						showNightModeInfoOverlay();

					} else if (backofficeSubscriptions != null){

						// This is the path for a list handed over by a parent screen: it only
						// builds the list and skips cleanUpPreferences and the progress dismissal.
						StringBuilder builder = new StringBuilder();
						for (String s : backofficeSubscriptions) {
							builder.append(s).append("#");
						}
						subscriptionsLoaded = true;

						buildPreferenceList(currentGroup);
					} else {

						/*There may be saved subscriptions, we have to check with backoffice*/
						Intent nullIntent = new Intent();
						// The FLAG_ONE_SHOT pending result can deliver once; it arrives in
						// onActivityResult as request code 3.
						PendingIntent subListPendingResult = createPendingResult(3, nullIntent, PendingIntent.FLAG_ONE_SHOT);
						PushClient.fetchSubscriptions(subListPendingResult);
					}

				} else {
					/*Root not received*/
					Log.e(TAG, "Unable to get subscriptions.");
					// If no tree arrives, the user is told and the screen closes.
					Toast.makeText(getApplicationContext(), getString(R.string.c2dm_failure_configure), Toast.LENGTH_LONG).show();
					finish();
				}
			}
		});

	}

	@Override
	public final void onSwitchCheckedChanged(CustomPreferenceSwitch switchPref, boolean checked) {
		String key = null;
		// The master switch stores under its group's masterSwitchKey; the sound and vibrate
		// switches use their own keys.
		if (switchPref.masterSwitch) {
			key = switchPref.getPreference().masterSwitchKey;
		} else {
			key = switchPref.getKey();
		}

		/*Store selection locally*/
		boolean currentState = getSharedPreferences("push_prefs", 0).getBoolean(key, false);
		// Writes only on a real change, so a callback that repeats the stored value triggers no
		// summary update, enabling or registration.
		if (currentState != checked) {
			SharedPreferences.Editor prefsEditor = getSharedPreferences("push_prefs", 0).edit();
			prefsEditor.putBoolean(key, checked);
			prefsEditor.apply();

			// A master switch change enables or disables every other row and refreshes the counts.
			// Only on the root screen does it also register or unregister push.
			if (switchPref.masterSwitch) {
				// Update description string for current view
				updateSummaries(currentGroup);

				//Toggle child switches
				setChildrenEnabled(checked);

				/*Also do push registration*/
				if (rootGroup.equals(currentGroup)) {
					updatePushRegistration(checked);
				}
			}
		}
	}

	@Override
	public final void onCheckBoxCheckedChanged(CustomPreferenceCheckBox switchPref, boolean checked) {
		final Subscription preference = switchPref.getPreference();

		// Store selection for all subscriptions of same category - not only the one entry in the view
		List<Subscription> subs = SponApplication.getInstance().pushManager.getSubscriptionsById(preference.subscriptionId);

        for (Subscription sub : subs) {
			SharedPreferences.Editor prefsEditor = getSharedPreferences("push_prefs", 0).edit();
			prefsEditor.putBoolean(sub.preferenceKey, checked);
			prefsEditor.apply();
		}

		/*Track subscription selection*/
		if (preference != null) {
			if (checked) {
				Tracker.getInstance();
				Tracker.trackSubscribed(preference.subscriptionId, preference.getName(), "settings");
			} else {
				Tracker.getInstance();
				Tracker.trackUnsubscribed(preference.subscriptionId, preference.getName(), "settings");
			}
		}

		// Update description string for current view
		updateSummaries(currentGroup);
    }

	@Override
	public final void onScreenClick(CustomPreferenceScreen screen) {

		// The night-mode row opens the night time settings. Any other screen row opens a new
		// instance of this activity for that group and passes the backoffice list along, so the
		// child takes the branch that uses the given list and fetches nothing.
		if (screen.equals(nightModeScreen)) {
			Intent intent = new Intent(this, NightTimeSettings.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, PushPreferencesActivityNew.class);
			intent.putExtra("startingGroupName", screen.getPreference().getName());
			intent.putExtra("backofficesubscriptions", (ArrayList<String>) backofficeSubscriptions);
			startActivity(intent);
		}
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*Remove timeout handler*/
		handler.removeCallbacks(timeoutRunnable);

		// The request codes match the createPendingResult calls: 1 is registration, 2 is
		// unregistration and 3 is the subscription list fetch. For each, result code 0 is handled
		// as success and 1 as failure.
		switch (requestCode) {
			case 1: {
				//Push registration
				switch (resultCode) {
					// A successful registration marks push enabled and turns the root master
					// switch on if it exists.
					case 0: {
						SponApplication.getSettings().pushSettings.enablePush();
						if (masterSwitch != null) {
							masterSwitch.setChecked(true);
						}

						String appName = getString(R.string.c2dm_push_enabled);
						Toast.makeText(getApplicationContext(), appName, Toast.LENGTH_LONG).show();

						// Track notification enabled event
						Tracker.getInstance();
						Tracker.trackPushEnabled();

						break;
					}
					// A failed registration marks push disabled and turns the switch back off.
					case 1: {
						SponApplication.getSettings().pushSettings.disablePush();
						if (masterSwitch != null) {
							masterSwitch.setChecked(false);
						}

						String error = (data != null && data.hasExtra("error") && data.getExtras().getString("error") != null) ? getString(R.string.c2dm_failure_enable) : "Unknown error";
						String title = getString(R.string.c2dm_push);

						ConfirmationDialogType.show(this, error);
						break;
					}
					default:
						Log.e(TAG, "onActivityResult: unknown resultCode: " + resultCode);
						break;
				}
				break;
			}
			case 2: {
				//Push unregistration
				switch (resultCode) {
					// A successful unregistration marks push disabled and turns the switch off.
					case 0: {
						SponApplication.getSettings().pushSettings.disablePush();
						if (masterSwitch != null) {
							masterSwitch.setChecked(false);
						}

						String appName = getString(R.string.c2dm_push_disabled);
						Toast.makeText(getApplicationContext(), appName, Toast.LENGTH_LONG).show();

						// Track notification disabled event
						Tracker.getInstance();
						Tracker.trackPushDisabled();

						break;
					}
					case 1: {
						// A failed unregistration restores the enabled state and turns the switch
						// back on.
						SponApplication.getSettings().pushSettings.enablePush();
						if (masterSwitch != null) {
							masterSwitch.setChecked(true);
						}

						String error = getString(R.string.c2dm_failure_disable);
						String title = getString(R.string.c2dm_push);

						ConfirmationDialogType.show(this, error);
						break;
					}
					default:
						Log.e(TAG, "onActivityResult: unknown resultCode: " + resultCode);
						break;
				}
				break;
			}
			case 3: {
				switch (resultCode) {
					case 0: {
						// Expects data carrying a "subscriptions" list; if data or the list is
						// null, this throws.
						List<String> subscriptions = data.getStringArrayListExtra("subscriptions");
						StringBuilder builder = new StringBuilder();
						for (String s : subscriptions) {
							builder.append(s).append("#");
						}
						subscriptionsLoaded = true;

						backofficeSubscriptions = subscriptions;

						// Builds the root list, then cleanUpPreferences brings the check states in
						// line with the backoffice list and prunes stale keys.
						buildPreferenceList(rootGroup);
						cleanUpPreferences();
						break;
					}
					case 1: {
						String error = data.getStringExtra("error");
						Log.e(TAG, "Unable to retrieve subscriptions from backofice: " + error);

						// If the list cannot be fetched, the screen closes.
						dismissProgress();
						Toast.makeText(getApplicationContext(), getString(R.string.c2dm_failure_configure), Toast.LENGTH_LONG).show();
						finish();

						break;
					}
					default:
						Log.e(TAG, "onActivityResult: unknown resultCode: " + resultCode);
						break;
				}
				break;
			}
			default:
				Log.e(TAG, "onActivityResult: unknown requestCode: " + requestCode);
				break;
		}

		/*Dismiss progress bar*/
		dismissProgress();

		showNightModeInfoOverlay();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void showProgress(String title) {
		// Creates no second dialog while one exists, and none once the activity is finishing. The
		// dialog cannot be cancelled, so it stays up until a result or an explicit dismiss.
		if (progressDialog == null && !isFinishing()) {
			progressDialog = new ProgressDialog(this, R.style.SponAppTheme_ProgressDialog);
			progressDialog.setTitle(title);
			progressDialog.setMessage(getString(R.string.c2dm_please_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	private void showNightModeInfoOverlay() {

		// The overlay appears only while the stored value under this key matches the literal
		// compared here. A click stores "disabled", except in dev builds, where it keeps coming
		// back.
		if ("".equals(SponApplication.getSettings().getValue("pref_show_new_night_mode")) && !isFinishing()) {
			final View overlay = findViewById(R.id.info_overlay);
			final LinearLayout infoTextLayout = (LinearLayout) findViewById(R.id.info_text_layout);

			// Needs the night-mode row, which only the root screen has, and an overlay that is not
			// yet visible, so repeated calls do not stack listeners.
			if (overlay != null && overlay.getVisibility() != View.VISIBLE && nightModeScreen != null) {

				overlay.setVisibility(View.VISIBLE);
				overlay.bringToFront();

				ViewTreeObserver vto = nightModeScreen.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						// Layout passes that happen before the row has a height return early and
						// keep the listener for a later pass.
						if (nightModeScreen.getHeight() == 0) return;

						//Set overlay height to match layout height
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							LinearLayout anchorView = (LinearLayout) findViewById(R.id.push_preference_view);
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
							params.height = anchorView.getHeight();
							overlay.setLayoutParams(params);
						}

						//Set padding for info text
						int textYPosition = nightModeScreen.getTop() - infoTextLayout.getHeight() + (nightModeScreen.getHeight() / 3);
						infoTextLayout.setPadding(0, textYPosition, 0, 0);

						//Listen on overlay clicks
						overlay.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if(!SponApplication.getInstance().isDevBuild()) {
									// The dismissal is stored only outside dev builds; hiding the
									// overlay happens in both cases.
									SponApplication.getSettings().setValue("pref_show_new_night_mode", "disabled");
								}
								overlay.setVisibility(View.GONE);
							}
						});


						//Remove listener after processing
						nightModeScreen.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
			}

		}
	}

	@Override
	public void onBackPressed() {
		View overlay = findViewById(R.id.info_overlay);
		// While the overlay is visible, back dismisses it through its click handler, which also
		// stores the dismissal, instead of leaving the screen.
		if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
			overlay.performClick();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		final View overlay = findViewById(R.id.info_overlay);
		// The overlay is repositioned only if it is visible when the configuration changes.
		if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
			final int overlayHeight = overlay.getHeight();
			final int overlayWidth = overlay.getWidth();

			ViewTreeObserver vto = overlay.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {

					// Passes where the overlay still has its old size are skipped; the listener
					// stays until the size changes.
					if (overlay.getHeight() == overlayHeight && overlay.getWidth() == overlayWidth)
						return;

					//Set overlay height for pre-Honeycomb devices
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						LinearLayout anchorView = (LinearLayout) findViewById(R.id.push_preference_view);
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
						params.height = anchorView.getHeight();
						overlay.setLayoutParams(params);
					}

					//Set padding for info text
					LinearLayout infoTextLayout = (LinearLayout) findViewById(R.id.info_text_layout);
					// The text layout's height includes the top padding set earlier, so that
					// padding is subtracted to get the text's own height. A height of 430 with a
					// padding of 310 gives 120, and the same formula as in
					// showNightModeInfoOverlay then applies.
					int initialTextHeight = infoTextLayout.getHeight() - infoTextLayout.getPaddingTop();
					int textYPosition = nightModeScreen.getTop() - initialTextHeight + (nightModeScreen.getHeight() / 3);
					infoTextLayout.setPadding(0, textYPosition, 0, 0);

					ViewTreeObserver vto = overlay.getViewTreeObserver();
					vto.removeGlobalOnLayoutListener(this);
				}
			});
		}
	}

	private void setupActionBar(String title) {
		ActionBar actionBar = getDelegate().getSupportActionBar();
		// The action bar background and the status bar color both come from the style returned for
		// a null argument.
		ContentStyle contentStyle = ContentStyle.getStyle(null);

		actionBar.setBackgroundDrawable(getResources().getDrawable(contentStyle.actionBarBackground));

		TextView actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
		ImageView actionbarLogo = (ImageView) findViewById(R.id.actionbar_logo);

		// The built-in title and logo are hidden; the title goes into the custom text view of the
		// toolbar layout, with an up arrow beside it.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);

		actionbarTitle.setVisibility(View.VISIBLE);
		actionbarTitle.setText(title);
		actionbarLogo.setVisibility(View.GONE);

		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		int statusBarColorResId = contentStyle.statusBarColor;

		// set status bar color
		if (AppSettings.supportsColoredStatusBar()) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(statusBarColorResId));
		}

		supportInvalidateOptionsMenu();
	}

	private void buildPreferenceList(final SubscriptionGroup group) {

		// Replaces the initial title with the name of the group being shown.
		setupActionBar(group.getName());

		// Rows are appended to this layout; nothing already in it is removed.
		LinearLayout view = (LinearLayout) findViewById(R.id.push_preference_view);

		String masterSwitchTitle = getString(R.string.c2dm_activate);
		CustomPreferenceSwitch masterSwitch = new CustomPreferenceSwitch(this);
		masterSwitch.setTitle(masterSwitchTitle);
		masterSwitch.setDescription(null);
		masterSwitch.setMasterSwitch(true);
		// Created with the group's stored state even when it is not added to the view, because on
		// the root screen it is kept in the field for registration results.
		masterSwitch.setChecked(getSharedPreferences("push_prefs", 0).getBoolean(group.masterSwitchKey, false));
		masterSwitch.preference = group;
		masterSwitch.setCheckedListener(this);

		// Shown only for groups with a master switch that have more than one child.
		if (!group.hasSingleChild() && group.hasMasterSwitch) {
			view.addView(masterSwitch);
		}

		if (group.isRoot()) {

			/*Store master switch for later use*/
			this.masterSwitch = masterSwitch;

			/*Custom sound and vibrate settings*/
			getLayoutInflater().inflate(R.layout.preference_separator, view);
			soundSwitch = createSwitch(getString(R.string.c2dm_sound), getString(R.string.c2dm_play_sound), "c2dm_play_sound");
			vibrateSwitch = createSwitch(getString(R.string.c2dm_vibration), getString(R.string.c2dm_vibrate), "c2dm_vibrate");

			view.addView(soundSwitch);

			getLayoutInflater().inflate(R.layout.preference_separator, view);
			view.addView(vibrateSwitch);

			getLayoutInflater().inflate(R.layout.preference_separator, view);

			// The sound and vibrate switches are overridden with the push settings' values, not
			// with the keys createSwitch read.
			soundSwitch.setChecked(SponApplication.getSettings().pushSettings.isSoundEnabled());
			vibrateSwitch.setChecked(SponApplication.getSettings().pushSettings.isVibrationEnabled());

			/*Night mode settings*/
			String nightModeTitle = getResources().getString(R.string.preferences_category_title_night_mode);

			CustomPreferenceScreen nightModeCategory = new CustomPreferenceScreen(this);
			nightModeCategory.setTitle(nightModeTitle);
			nightModeCategory.setDescription(null);
			nightModeCategory.setKey("push_screen_+++nighttime");
			nightModeCategory.setClickListener(this);

			nightModeScreen = nightModeCategory;
			view.addView(nightModeScreen);
			getLayoutInflater().inflate(R.layout.preference_separator, view);

			/*Toggle settings according to master question*/
			boolean isEnabled = SponApplication.getSettings().pushSettings.isPushEnabled();
			if (isEnabled) {
				soundSwitch.enable();
				vibrateSwitch.enable();
				nightModeScreen.enable();
			} else {
				soundSwitch.disable();
				vibrateSwitch.disable();
				nightModeScreen.disable();
			}
		}

		CustomPreferenceLabel summary = new CustomPreferenceLabel(this);
		summary.setTitle(null);
		// The label's title is filled in later by updateSummaries.
		summaryLabel = summary;

		view.addView(summaryLabel);
		getLayoutInflater().inflate(R.layout.preference_separator, view);

		// A subscription becomes a checkbox. A group with a single child is flattened into a
		// checkbox for that child, and any other group becomes a clickable screen row. Every row
		// starts enabled or disabled according to this group's master switch.
		for (String key : group.children.keySet()) {
			SubscriptionNode preference = group.children.get(key);
			if (preference instanceof Subscription) {
				Subscription sub = (Subscription) preference;
				CustomPreferenceCheckBox checkBox = createCheckBox(sub, isGroupEnabled(group));
				view.addView(checkBox);

				getLayoutInflater().inflate(R.layout.preference_separator, view);
			} else {
				// Check group children - If there is only one, add a checkbox to the group view
				SubscriptionGroup preferenceGroup = (SubscriptionGroup) preference;
				if (preferenceGroup.hasSingleChild()) {
					String childKey = preferenceGroup.children.firstKey();
					// The cast assumes the only child of a single-child group is a Subscription.
					CustomPreferenceCheckBox checkBox = createCheckBox((Subscription) preferenceGroup.children.get(childKey), isGroupEnabled(group));
					view.addView(checkBox);

					getLayoutInflater().inflate(R.layout.preference_separator, view);
				} else {
					// Add preference group view(with click action)
					CustomPreferenceScreen screen = createPreferenceScreen(preferenceGroup, isGroupEnabled(group));
					view.addView(screen);
					getLayoutInflater().inflate(R.layout.preference_separator, view);
				}
			}
		}
	}

	private CustomPreferenceSwitch createSwitch(String title, String description, String key) {
		CustomPreferenceSwitch switchPref = new CustomPreferenceSwitch(this);
		switchPref.setTitle(title);
		switchPref.setDescription(description);
		switchPref.setKey(key);
		switchPref.setMasterSwitch(false);
		// A key that was never stored starts unchecked.
		switchPref.setChecked(getSharedPreferences("push_prefs", 0).getBoolean(key, false));
		switchPref.setCheckedListener(this);
		return switchPref;
	}

	private CustomPreferenceCheckBox createCheckBox(Subscription preference, boolean enableCheckBox) {
		CustomPreferenceCheckBox checkBox = new CustomPreferenceCheckBox(this);
		checkBox.setTitle(preference.getName());
		checkBox.setDescription(preference.description);
		// The checkbox state comes from the subscription's own preference key, not from its id, so
		// duplicate ids under different keys each keep their own flag here.
		checkBox.setChecked(getSharedPreferences("push_prefs", 0).getBoolean(preference.preferenceKey, false));
		checkBox.setCheckedListener(this);
		checkBox.setPreference(preference);
		if (!enableCheckBox) checkBox.disable();
		return checkBox;
	}

	private CustomPreferenceScreen createPreferenceScreen(SubscriptionGroup preference, boolean enableScreen) {
		CustomPreferenceScreen screen = new CustomPreferenceScreen(this);
		screen.setTitle(preference.getName());
		// The description stays empty until updateSummaries sets the selection count.
		screen.setDescription(null);
		screen.setPreference(preference);
		screen.setClickListener(this);

		if (!enableScreen) screen.disable();

		return screen;
	}

	private void updatePushRegistration(boolean activate) {
		/*Get saved registration id*/
		String appRegistrationId = SponApplication.getSettings().pushSettings.getRegistrationId();

		/*Get device id*/
		String deviceId = SponApplication.getSettings().pushSettings.getDeviceId();

		// Registering sends every selected id joined with '#' and asks for an answer as request
		// code 1.
		if (activate) {
			/*Show progress*/
			showProgress(getString(R.string.c2dm_enable));

			/*Subscribe on backoffice*/
			StringBuilder builder = new StringBuilder();
			for (String s : collectSelectedSubscriptions(rootGroup, null)) {
				builder.append(s).append("#");
			}

			PushRequest request = new PushRequest(PushRequest.RequestType.REGISTER, appRegistrationId, deviceId, builder.toString());

			Intent nullIntent = new Intent();
			PendingIntent activationPendingResult = createPendingResult(1, nullIntent, PendingIntent.FLAG_ONE_SHOT);
			PushClient.sendRequest(request, activationPendingResult);

			// Any earlier timeout is removed first, so only one is ever scheduled; 30000 ms is 30
			// seconds.
			handler.removeCallbacks(timeoutRunnable);
			handler.postDelayed(timeoutRunnable, 30000L);

		} else {
			/*Show progress*/
			showProgress(getString(R.string.c2dm_disable));

			/*Unsubscribe on backoffice*/
			PushRequest request = new PushRequest(PushRequest.RequestType.UNREGISTER, appRegistrationId, "***unreg***", "");

			Intent nullIntent = new Intent();
			PendingIntent unregisterPendingResult = createPendingResult(2, nullIntent, PendingIntent.FLAG_ONE_SHOT);
			PushClient.sendRequest(request, unregisterPendingResult);

			handler.removeCallbacks(timeoutRunnable);
			handler.postDelayed(timeoutRunnable, 30000L);

		}
	}

	private void updateSummaries(SubscriptionGroup group) {
		// Update summary label
		if (group != null && summaryLabel != null) {
			int count = collectSelectedSubscriptions(group, null).size();
			// A count of 0 gives "keine ausgewählt" and a count of 3 gives "3 ausgewählt".
			String summaryString = (count == 0) ? "keine ausgewählt" : count + " ausgewählt";
			summaryLabel.setTitle(summaryString);
		}

		// Update summaries of group screens
		final LinearLayout view = (LinearLayout) findViewById(R.id.push_preference_view);
		if (view != null) {
			for (int i = 0; i < view.getChildCount(); i++) {
				View v = view.getChildAt(i);
				// Each sub-group row except the night-mode row shows the count of its own group,
				// found by walking that subtree.
				if (v instanceof CustomPreferenceScreen && !v.equals(nightModeScreen)) {
					CustomPreferenceScreen screen = (CustomPreferenceScreen) v;
					int count = collectSelectedSubscriptions((SubscriptionGroup) screen.getPreference(), null).size();
					String summaryString = (count == 0) ? "keine ausgewählt" : count + " ausgewählt";
					screen.setDescription(summaryString);
				}
			}
		}
	}

	private void cleanUpPreferences() {
		// Two passes over the tree. The first checks the backoffice ids and turns on the master
		// switches above them. The second sets every checkbox under an active master switch to
		// match the backoffice list.
		activateSubscribedGroups(rootGroup);
		updateCheckStates(rootGroup);

		/*Get all subscriptions*/
		PushManager pushManager = SponApplication.getInstance().pushManager;
		// Collects the distinct ids found anywhere in the current tree.
		List<String> subscriptionKeysInSPON = new ArrayList<String>();
		if (pushManager.rootGroup != null) {
			List<Subscription> subs = pushManager.collectSubscriptions(null, pushManager.rootGroup);
			for (Subscription s : subs) {
				if (!subscriptionKeysInSPON.contains(s.subscriptionId)) {
					subscriptionKeysInSPON.add(s.subscriptionId);
				}
			}
		}

		/*Search for subscriptions which are not in main list anymore and remove them*/
		SharedPreferences prefs = getSharedPreferences("push_prefs", 0);
		Map<String, ?> prefsMap = prefs.getAll();
		for (String key : prefsMap.keySet()) {
			// Only keys with '>' at index 3 are treated as subscription keys. For "xyz>foo" the id
			// compared is "foo", and the key is removed if "foo" is not in the tree.
			if (key.length() > 3 && key.substring(3, 4).equals(">")) {
				String subscriptionPath = key.substring(4);
				if (!subscriptionKeysInSPON.contains(subscriptionPath)) {
					prefs.edit().remove(key).apply();
				}
			}
		}

		/*Update summaries after every check state change in sub-groups*/
		updateSummaries(currentGroup);
	}

	private void activateSubscribedGroups(SubscriptionGroup group) {
		SubscriptionGroup parent;
		// A single-child group is shown flattened inside its parent, so it is the parent whose
		// master switch gets turned on.
		if (group.hasSingleChild()) {
			parent = group.parent;
		} else {
			parent = group;
		}

		boolean parentActive = false;
		for (SubscriptionNode pref : (Collection<SubscriptionNode>) group.children.values()) {
			if (pref instanceof Subscription) {
				if (backofficeSubscriptions.contains(((Subscription) pref).subscriptionId)) {
					setPreferenceChecked(pref, true);
					parentActive = true;
				}
			}
		}

		// Turns on every master switch from this group up to the root.
		if (parentActive) {
			enableGroup(parent);
		}

		for (SubscriptionNode pref : (Collection<SubscriptionNode>) group.children.values()) {
			if (pref instanceof SubscriptionGroup) {
				// Recursion covers the whole subtree, regardless of whether this level had a
				// match.
				activateSubscribedGroups((SubscriptionGroup) pref);
			}
		}
	}

	private void updateCheckStates(SubscriptionGroup group) {
		SubscriptionGroup parent;
		if (group.hasSingleChild()) {
			parent = group.parent;
		} else {
			parent = group;
		}

		/*Only if group has an active master switch*/
		if (!parent.hasMasterSwitch || isMasterSwitchOn(parent)) {

			for (SubscriptionNode pref : (Collection<SubscriptionNode>) group.children.values()) {
				if (pref instanceof SubscriptionGroup) {
					updateCheckStates((SubscriptionGroup) pref);
				} else {
					Subscription sub = (Subscription) pref;
					// Checked exactly when the backoffice list holds the id, so unlisted
					// subscriptions are cleared.
					if (backofficeSubscriptions.contains(sub.subscriptionId)) {
						setPreferenceChecked(sub, true);
					} else {
						setPreferenceChecked(sub, false);
					}
				}
			}
		}
	}

	private void setChildrenEnabled(boolean enabled) {
		final LinearLayout view = (LinearLayout) findViewById(R.id.push_preference_view);
		if (view != null) {
			for (int i = 0; i < view.getChildCount(); i++) {
				View v = view.getChildAt(i);
				if (v instanceof CustomPreferenceLayout) {
					CustomPreferenceLayout child = (CustomPreferenceLayout) v;
					// The master switch itself stays enabled so that push can be turned back on.
					if (child instanceof CustomPreferenceSwitch && ((CustomPreferenceSwitch) child).masterSwitch) {
						continue;
					}

					if (enabled) {
						child.enable();
					} else {
						child.disable();
					}
				}
			}
		}
	}

	private void enableGroup(final SubscriptionGroup group) {

		// Only groups that have a master switch are changed; both the widget, if shown, and the
		// stored key are set to true.
		if (group.hasMasterSwitch) /*Group has a master switch*/ {

			/*Store master question selection*/
			setPreferenceChecked(group, true);
			SharedPreferences.Editor prefsEditor = getSharedPreferences("push_prefs", 0).edit();
			prefsEditor.putBoolean(group.masterSwitchKey, true);
			prefsEditor.apply();
		}

		/*Enable master switches for parent groups*/
		if (!group.isRoot()) {
			// Climbs parent by parent until it reaches the root.
			enableGroup(group.parent);
		}

	}

	private void setPreferenceChecked(SubscriptionNode pref, boolean checked) {
		if (pref != null) {
			// Looks for a row on the current screen bound to this exact node.
			LinearLayout view = (LinearLayout) findViewById(R.id.push_preference_view);
			CustomPreferenceLayout child = null;
			if (view != null) {
				for (int i = 0; i < view.getChildCount(); i++) {
					View v = view.getChildAt(i);
					if (v instanceof CustomPreferenceLayout) {
						child = (CustomPreferenceLayout) v;
						if (child.getPreference() != null && child.getPreference().equals(pref)) {
							// Key found
							break;
						}
					}
					// Reset for every child that does not match, so after the loop child is
					// non-null only if the loop stopped at a match.
					child = null;
				}
			}

			if (child != null) {
				// A visible row is changed through its widget.
				if (child instanceof CustomPreferenceSwitch) {
					((CustomPreferenceSwitch) child).setChecked(checked);
				}
				if (child instanceof CustomPreferenceCheckBox) {
					((CustomPreferenceCheckBox) child).setChecked(checked);
				}
			} else {
				// A node not on this screen has its stored flag written directly, under the master
				// switch key for a group or the preference key for a subscription.
				String key = null;
				if (pref instanceof SubscriptionGroup) {
					key = ((SubscriptionGroup) pref).masterSwitchKey;
				} else {
					key = ((Subscription) pref).preferenceKey;
				}

				SharedPreferences.Editor prefsEditor = getSharedPreferences("push_prefs", 0).edit();
				prefsEditor.putBoolean(key, checked);
				prefsEditor.apply();

				updateSummaries(currentGroup);
			}
		}
	}

	private List<String> collectSelectedSubscriptions(SubscriptionGroup root, List<String> selectedSubscriptions) {
		// Shared accumulator for the recursion; an id is added only once, however many groups
		// contain it.
		if (selectedSubscriptions == null) {
			selectedSubscriptions = new ArrayList<String>();
		}

		if (root != null) {

			for (String key : root.children.keySet()) {
				SubscriptionNode node = root.children.get(key);

				/*Only if group has an active master switch*/
				if (root.hasMasterSwitch && !isMasterSwitchOn(root)) {
					continue;
				}

				if (node instanceof Subscription) {
					Subscription sub = (Subscription) node;
					if (getSharedPreferences("push_prefs", 0).getBoolean(sub.preferenceKey, false)) {

						String subKey = ((Subscription) node).subscriptionId;
						if (!selectedSubscriptions.contains(subKey)) {
							selectedSubscriptions.add(subKey);
						}
					}
				} else {

					SubscriptionGroup group = (SubscriptionGroup) node;
					if (group.hasSingleChild()) {
						String subPrefKey = group.children.firstKey();
						Subscription subscription = (Subscription) group.children.get(subPrefKey);

						if (getSharedPreferences("push_prefs", 0).getBoolean(subPrefKey, false)) {

							String subKey = subscription.subscriptionId;
							if (!selectedSubscriptions.contains(subKey)) {
								selectedSubscriptions.add(subKey);
							}
						}
					} else {
						// Multi-child groups are walked recursively and add to the same list.
						selectedSubscriptions = collectSelectedSubscriptions(group, selectedSubscriptions);
					}
				}

			}
		} else {
			Log.i(TAG, "Group is null.");
		}
		return selectedSubscriptions;
	}

	private boolean isGroupEnabled(SubscriptionGroup group) {
		boolean enabled = true;

		// Groups without a master switch count as enabled.
		if (group.hasMasterSwitch) {
			 enabled = isMasterSwitchOn(group);
		}

		return enabled;
	}

	private boolean isMasterSwitchOn(SubscriptionGroup g) {
		// A master switch that was never stored counts as off.
		return getSharedPreferences("push_prefs", 0).getBoolean(g.masterSwitchKey, false);
	}
}
