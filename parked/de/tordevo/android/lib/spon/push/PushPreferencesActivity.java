/*
 * Builds a push-notification settings screen from a SubscriptionGroup tree that arrives in
 * onSubscriptionsLoaded after onCreate registers a weak callback with the push manager. If the
 * device has a registration ID, it first asks PushClient for the server-side subscription IDs
 * (request code 3) and builds the screens only when they arrive. Each non-flattened group becomes
 * a nested PreferenceScreen with an optional enable toggle and one category of subscription
 * checkboxes and subgroup screens; the notification group also gets sound, vibration and
 * night-time entries. Register and unregister requests are answered in onActivityResult under a 30
 * second timeout. On pause, the checked IDs are saved and sent as a refresh.
 */
package de.tordevo.android.lib.spon.push;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.NightTimeSettings;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.helpers.DialogHelper;
import de.tordevo.android.lib.spon.push.gcm.GcmRequest;
import de.tordevo.android.lib.spon.uicomponents.TimePreference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for configuring push notifications.
 */
public class PushPreferencesActivity extends PreferenceActivity implements SubscriptionCallback {
	private static final String LOG_TAG = PushPreferencesActivity.class.getSimpleName();
	
	/**
	 * Shared by every preference created here and incremented on each creation, so items keep the
	 * order they were added in across all screens; it is never reset.
	 */
	private int orderCounter = 0;
	/**
	 * Stays null until onSubscriptionsLoaded gets a non-null root; collectSubscriptions returns an
	 * empty list for a null group.
	 */
	private SubscriptionGroup rootGroup = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Set only once the preference tree has been built, so onPause never reads the sound or
	 * vibrate toggles or rootGroup before they exist.
	 */
	private boolean subscriptionsLoaded = false;
	/**
	 * IDs the server reports as active, or an empty list when there is no registration ID;
	 * enableGroups and disableUnselectedSubscriptions check each leaf against it.
	 */
	private List<String> subscriptionIds = null;
	/**
	 * Gets every subscription ID a checkbox was created for, duplicates included;
	 * cleanUpPreferences drops stored keys whose ID is not in it.
	 */
	private List<String> allSubscriptions = null;
	private List<String> enabledSubscriptions = null;
	/**
	 * Maps a subscription ID to every checkbox created for it, so a click on one can be mirrored
	 * to the others that share the ID.
	 */
	private HashMap<String, List<CheckBoxPreference>> subscriptionPreferences = null;
	private Preference.OnPreferenceClickListener subscriptionClickListener = null;
	private Preference.OnPreferenceChangeListener switchChangeListener = null;
	private Preference.OnPreferenceChangeListener notificationChangeListener = null;
	private Preference.OnPreferenceChangeListener soundVibrateChangeListener = null;
	/**
	 * Created in onCreate on the UI thread and used only to schedule and cancel timeoutRunnable.
	 */
	private Handler handler = null;
	/**
	 * Assigned only while a notification group is being built; isPreferenceChecked returns false
	 * while it is null.
	 */
	private Preference soundPreference = null;
	private Preference vibratePreference = null;
	/**
	 * Null unless a notification group exists, in which case updateNightTimeSummary does nothing.
	 */
	private PreferenceScreen nightTimeScreen;
	/**
	 * Posted 30 seconds after each register or unregister request and removed in onActivityResult,
	 * so it runs only when no reply came in time.
	 */
	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public final void run() {
			PushClient.onTimeout();
		}
	};
	/**
	 * Cancelled in onPause when set and cleared once subscriptions arrive.
	 */
	private FetchSubscriptionsTask fetchTask = null;

	/**
	 * Check/uncheck a preference and persist the value.
	 * 
	 * @param preference
	 *            Preference to change
	 * @param checked
	 *            New checked state
	 */
	@SuppressLint("NewApi")
	private static void setPreferenceChecked(final Preference preference, final boolean checked) {
		// A null preference is ignored. In switch mode a preference that is not a
		// CustomSwitchPreference must be a CheckBoxPreference, or the cast throws.
		if (null != preference) {
			if (AppSettings.useSwitchPreference()) {
				if (preference instanceof CustomSwitchPreference) {
					((CustomSwitchPreference)preference).setChecked(checked);
				} else {
					((CheckBoxPreference)preference).setChecked(checked);
				}
			} else {
				((CheckBoxPreference)preference).setChecked(checked);
			}
			// Explicitly store the value right away
			final SharedPreferences.Editor edit = preference.getEditor();
			// commit writes synchronously, so the value is in the preference's SharedPreferences
			// before this method returns, even when the checked state was changed from code rather
			// than by a click.
			edit.putBoolean(preference.getKey(), checked);
			edit.commit();
		}
	}

	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the looper of the thread running onCreate, the UI thread, so the timeout runs
		// there too.
		handler = new Handler();
		final PushPreferencesActivity activity = this;
		// The platform toggles a checkbox before calling its click listener, so isChecked here is
		// already the new state. That state is copied to every checkbox with the same subscription
		// ID, and all counts are then refreshed with no pending value. Returning false leaves the
		// default click handling in place.
		subscriptionClickListener = new Preference.OnPreferenceClickListener() {
			@Override
			public final boolean onPreferenceClick(final Preference preference) {
				final String tag = LOG_TAG;
				boolean result = false;
				if (preference instanceof CheckBoxPreference) {
					// Sync all preferences that belong to the same subscription
					CheckBoxPreference checkPref = (CheckBoxPreference) preference;
					String group = null;
					// Linear scan for the first ID whose list holds the clicked checkbox. If none
					// matches, as for an enable checkbox, only the titles are refreshed.
					for (final String prefGroup : subscriptionPreferences.keySet()) {
						if (subscriptionPreferences.get(prefGroup).contains(checkPref)) {
							group = prefGroup;
							break;
						}
					}
					if (null != group) {
						for (final CheckBoxPreference pref : subscriptionPreferences.get(group)) {
							setPreferenceChecked(pref, checkPref.isChecked());
						}
					}
				}
				activity.updateDependencies(null, null);
				return result;
			}
		};
		// A change listener runs before the switch changes state, so the pending newValue is
		// handed to updateDependencies to count as if it were already applied. It returns true so
		// the switch accepts and persists the change.
		switchChangeListener = new Preference.OnPreferenceChangeListener() {
			@Override
			public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
				boolean result = true;
				if (!Boolean.valueOf(((CustomSwitchPreference)preference).isChecked()).equals(newValue)) {
					final String tag = LOG_TAG;
					activity.updateDependencies(preference, newValue);
				} else {
					final String tag = LOG_TAG;
				}
				return result;
			}
		};
		// Both branches where the value differs return false, which keeps the toggle in its old
		// state. The toggle is set only in onActivityResult once the server confirms. Example: the
		// user switches it on, the listener returns false and shows progress, and a reply of 0 for
		// request code 1 then checks it.
		notificationChangeListener = new Preference.OnPreferenceChangeListener() {
			@SuppressWarnings("boxing")
			@Override
			public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
				boolean result = true;
				final boolean oldValue = AppSettings.useSwitchPreference() ? ((CustomSwitchPreference)preference)
						.isChecked() : ((CheckBoxPreference)preference).isChecked();
				if (!Boolean.valueOf(oldValue).equals(newValue)) {
					final String tag = LOG_TAG;
					final boolean enable = (Boolean) newValue;
					final String deviceRegistrationID = SponApplication.getInstance().getPreferenceStore().store.getRegistrationId();
					final String mAccountID = SponApplication.getInstance().getPreferenceStore().store.getUserToken();
					if (enable) { // register
						result = false;
						showProgress(getString(R.string.c2dm_enable));
						// A missing account ID is sent as an empty string.
						final String accountId = SponApplication.getInstance().getPreferenceStore().store.getAccountId() != null ? SponApplication
								.getInstance().getPreferenceStore().store.getAccountId() : "";
						GcmRequest request = new GcmRequest(GcmRequest.Actions.register, deviceRegistrationID, mAccountID,
								accountId);
						Intent intent = new Intent();
						// Request code 1 routes the reply to onActivityResult's register branch.
						PushClient.send(request, createPendingResult(1, intent, PendingIntent.FLAG_ONE_SHOT));
						// Removing first means repeated toggles leave only one timeout pending,
						// counted from the latest request.
						handler.removeCallbacks(timeoutRunnable);
						handler.postDelayed(timeoutRunnable, 30000);
					} else {
						result = false;
						showProgress(getString(R.string.c2dm_disable));
						// Unregister sends the literal "***unreg***" as the user token argument
						// and an empty account ID.
						GcmRequest request = new GcmRequest(GcmRequest.Actions.unregister, deviceRegistrationID, "***unreg***",
								"");
						Intent intent = new Intent();
						PushClient.send(request, createPendingResult(2, intent, PendingIntent.FLAG_ONE_SHOT));
						handler.removeCallbacks(timeoutRunnable);
						handler.postDelayed(timeoutRunnable, 30000);
					}
				} else {
					final String tag = LOG_TAG;
				}
				return result;
			}
		};
		// Always returns true so the toggle persists. The store is updated from these toggles only
		// in onPause.
		soundVibrateChangeListener = new Preference.OnPreferenceChangeListener() {
			@SuppressWarnings("boxing")
			@Override
			public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
				boolean result = true;
				final boolean oldValue = AppSettings.useSwitchPreference() ? ((CustomSwitchPreference)preference)
						.isChecked() : ((CheckBoxPreference)preference).isChecked();
				if (!Boolean.valueOf(oldValue).equals(newValue)) {
					final String tag = LOG_TAG;
					final boolean enabled = (Boolean) newValue;
				} else {
					final String tag = LOG_TAG;
				}
				return result;
			}
		};

		// Must run before any preference is created, so persistent checkboxes read and write the
		// "push_prefs" file, which is also the file cleanUpPreferences scans.
		getPreferenceManager().setSharedPreferencesName("push_prefs");
		// Stays up until subscriptions are loaded or loading fails; both paths call
		// dismissProgress.
		showProgress(getString(R.string.c2dm_configure));
		// A weak reference keeps the push manager from holding the activity alive. The reply comes
		// through onSubscriptionsLoaded.
		final WeakReference<SubscriptionCallback> callback = new WeakReference<SubscriptionCallback>(this);
		SponApplication.getInstance().pushManager.register(callback);
	}

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
		super.onPreferenceTreeClick(preferenceScreen, preference);
		// Opening a nested group screen gets the same toolbar setup for its dialog. This method
		// returns false whatever the superclass returned.
		if (preference instanceof PreferenceScreen)
			configureToolbar((PreferenceScreen) preference);
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Night mode may have changed in NightTimeSettings, which the night-time entry launches,
		// so the summary is recomputed on every return.
		updateNightTimeSummary();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SponApplication.getInstance();
		if (FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF))
			de.infonline.a.d.c();
	}

	@SuppressWarnings("boxing")
	@Override
	protected void onPause() {
		super.onPause();
		// Stops any fetch still running when the activity leaves the foreground.
		if (null != fetchTask) {
			fetchTask.cancel(true);
		}
		SponApplication.getInstance();
		if (FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF))
			de.infonline.a.d.d();
		// Nothing is saved or sent unless the tree was built; otherwise rootGroup and the toggles
		// could be null.
		if (subscriptionsLoaded) {
			boolean playSound = isPreferenceChecked(soundPreference);
			if (playSound) {
				SponApplication.getInstance().getPreferenceStore().store.enableSound();
			} else {
				SponApplication.getInstance().getPreferenceStore().store.disableSound();
			}
			boolean vibrate = isPreferenceChecked(vibratePreference);
			if (vibrate) {
				SponApplication.getInstance().getPreferenceStore().store.enableVibration();
			} else {
				SponApplication.getInstance().getPreferenceStore().store.disableVibration();
			}
			final StringBuilder sb = new StringBuilder();
			// Collecting from the root with no pending change reads the current checkbox states.
			// Example: checked IDs 12 and 7 give "12#7#", trailing separator included.
			final List<String> current = collectSubscriptions(rootGroup, null, null, null);
			for (final String subscription : current) {
				sb.append(subscription).append("#");
			}
			final String tag = LOG_TAG;
			final StringBuilder append = new StringBuilder("Selected subscriptions: ").append(sb.toString());
			final String tag1 = LOG_TAG;
			SponApplication.getInstance().getPreferenceStore().store.saveSubscriptions(sb.toString());
			final String registrationID = SponApplication.getInstance().getPreferenceStore().store.getRegistrationId();
			final String userId = SponApplication.getInstance().getPreferenceStore().store.getUserToken();
			// The refresh is sent only when a registration ID exists. With a null PendingIntent,
			// no reply reaches onActivityResult.
			if (null != registrationID) {
				PushClient.send(
						new GcmRequest(GcmRequest.Actions.refresh, registrationID, userId, sb.toString()), null);
			}

		}
	}

	private void configureToolbar(PreferenceScreen preferenceScreen) {
		Dialog dialog = preferenceScreen.getDialog();

		final Toolbar toolbar;
		// On newer platforms the toolbar is inflated against the LinearLayout three levels above
		// the list, for its layout params, and the nested dialog's action bar shows an up
		// affordance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			View content = findViewById(android.R.id.list);
			LinearLayout parent = (LinearLayout) content.getParent().getParent().getParent();
			toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.preference_toolbar, parent, false);

			// Show the up button in the nested screen's dialog
			if (dialog != null) {
				ActionBar bar = dialog.getActionBar();
				bar.setDisplayHomeAsUpEnabled(true);
			}

		} else {
			// On older platforms the content is rebuilt as toolbar plus the original list, with
			// the list padded down by the actionBarSize attribute, or by the toolbar's height when
			// the attribute does not resolve.
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			ListView listView = (ListView) content.getChildAt(0);
			content.removeAllViews();
			toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.preference_toolbar, content, false);
			content.addView(toolbar);
			TypedValue typedValue = new TypedValue();
			listView.setPadding(0,
					getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true) ?
							TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics()) : toolbar
							.getHeight(), 0, 0);
			content.addView(listView);
		}

		// Set click callback to close the activity
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				PushPreferencesActivity.this.finish();
			}
		});
	}

	/**
	 * Setup the preferences.
	 */
	private void buildPreferences() {
		// The whole tree is built and attached before dependencies are applied, because a
		// dependency key is resolved against preferences already in the hierarchy.
		final PreferenceScreen ps = createGroupScreen(rootGroup);
		setPreferenceScreen(ps);
		applyDependencies(ps);
	}

	@Override
	public final void onSubscriptionsLoaded(final SubscriptionGroup root) {
		// Clearing the field drops the reference to the finished fetch.
		fetchTask = null;
		if (null != root) {
			rootGroup = root;
			// The collections are rebuilt before building, so a second load does not add to
			// entries from a first one.
			allSubscriptions = new ArrayList<String>();
			enabledSubscriptions = new ArrayList<String>();
			subscriptionPreferences = new HashMap<String, List<CheckBoxPreference>>();
			String regID = SponApplication.getInstance().getPreferenceStore().store.getRegistrationId();
			// With no registration ID there is nothing to ask the server, so every subscription is
			// treated as not selected and cleanUpPreferences unchecks them all.
			if (null == regID) {
				dismissProgress();
				subscriptionsLoaded = true;
				subscriptionIds = new ArrayList<String>();
				buildPreferences();
				cleanUpPreferences();
			} else {
				final Intent data = new Intent();
				// Request code 3 routes the server's subscription list to onActivityResult, which
				// builds the tree.
				PushClient.requestSubscriptions(createPendingResult(3, data, PendingIntent.FLAG_ONE_SHOT));
			}
		} else {
			// A null root means loading failed: the dialog closes, a toast is shown and the
			// activity finishes.
			dismissProgress();
			Toast.makeText(getApplicationContext(), getString(R.string.c2dm_failure_configure), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Call after every user interaction in preference dialog. This updates summary and title (counts) for preferences and
	 * preference categories.
	 * 
	 * @param preference
	 *            Changed preference
	 * @param newValue
	 *            New value
	 */
	private void updateDependencies(final Preference preference, final Object newValue) {
		// Does nothing until a preference screen has been set, for example while a request is
		// still running.
		if (null != getPreferenceScreen()) {
			updateCategoryTitle(getPreferenceScreen(), preference, newValue);
		}
	}

	/**
	 * Syncs the preferences with the current subscription IDs:
	 * <ol>
	 * <li>check the preferences of subscriptions that are valid</li>
	 * <li>uncheck the preferences of subscriptions that are not valid</li>
	 * <li>Remove preferences from SharedPreferences object that are not valid anymore</li>
	 * </ol>
	 */
	private void cleanUpPreferences() {
		// enableGroups runs first and checks every subscription in subscriptionIds.
		// disableUnselectedSubscriptions then unchecks the rest and checks the listed ones again,
		// so the result does not depend on stored values.
		enableGroups(rootGroup);
		disableUnselectedSubscriptions(rootGroup);
		final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		final Map<String, ?> all = prefs.getAll();
		for (final String key : all.keySet()) {
			// The length check keeps substring(3, 4) in range. A key with '>' at index 3, such as
			// "abc>42", yields subscription ID "42", and it is removed unless "42" is in
			// allSubscriptions.
			if (key.length() > 3) {
				final String act = key.substring(3, 4);
				if (act.equals(">")) {
					final String subscriptionId = key.substring(4);
					if (!allSubscriptions.contains(subscriptionId)) {
						final StringBuilder log = new StringBuilder("cleanUpPreferences: removing preference ").append(key)
								.append(" for subscription ").append(subscriptionId);
						final String tag = LOG_TAG;
						prefs.edit().remove(key).commit();
					} else {
						final StringBuilder log = new StringBuilder("cleanUpPreferences: preference ").append(key)
								.append(" for subscription ").append(subscriptionId).append(" is still valid.");
						final String tag = LOG_TAG;
					}
				}
			}
		}
		updateDependencies(null, null);
	}

	/**
	 * Disable all subscriptions in given group and subgroups that are not contained in {@linkplain #subscriptionIds}.
	 * 
	 * @param group
	 *            Group to check
	 */
	private void disableUnselectedSubscriptions(final SubscriptionGroup group) {
		// Walks the tree depth first. Each leaf's preferenceKey, assigned in createGroupScreen,
		// finds its checkbox anywhere under the root screen.
		for (final SubscriptionNode node : group.children.values()) {
			if (node instanceof SubscriptionGroup) {
				disableUnselectedSubscriptions((SubscriptionGroup) node);
			} else {
				final Subscription s = (Subscription) node;
				if (!subscriptionIds.contains(s.id)) {
					final StringBuilder log = new StringBuilder("Disabling preference: ").append(s.getName())
							.append(" for subscription: ").append(s.id).append(" with key: ").append(s.preferenceKey);
					final String tag = LOG_TAG;
					// Disable subscription
					final Preference p = findPreference(s.preferenceKey);
					// Only checkboxes are changed; a missing key or any other preference type is
					// skipped.
					if (p != null && p instanceof CheckBoxPreference) {
						setPreferenceChecked((CheckBoxPreference) p, false);
					}
				} else {
					enablePreference(s);
				}
			}
		}
	}

	/**
	 * Enable the preferences of subscriptions in the given group that are contained in {@linkplain #subscriptionIds}, then recurse into
	 * the subgroups.
	 * 
	 * @param group
	 *            Group to check. Can be any group in recursion.
	 */
	private void enableGroups(final SubscriptionGroup group) {
		SubscriptionGroup real = group.isFlattened() ? group.parent : group;
		boolean found = false;
		for (final SubscriptionNode node : group.children.values()) {
			// Only leaves directly in this group are checked here. Subgroups, flattened ones
			// included, are handled by the recursion below.
			if (node instanceof Subscription && subscriptionIds.contains(((Subscription) node).id)) {
				final StringBuilder log = new StringBuilder("Group ").append(group.getName()).append(" contains subscription ")
						.append(((Subscription) node).id);
				final String tag = LOG_TAG;
				found = true;
				enablePreference((Subscription) node);
			}
		}
		if (found) {
			final StringBuilder log = new StringBuilder("Enabling group: ").append(real.getName());
			final String tag = LOG_TAG;
		}
		for (final SubscriptionNode node : group.children.values()) {
			if (node instanceof SubscriptionGroup) {
				enableGroups((SubscriptionGroup) node);
			}
		}
	}

	/**
	 * Builds one screen per group recursively. The screen holds an optional enable toggle, then
	 * the notification extras, then a single category holding this group's checkboxes and nested
	 * screens. The keys are the group name after fixed prefixes, so two groups with the same name
	 * get the same key.
	 */
	private PreferenceScreen createGroupScreen(final SubscriptionGroup group) {
		final PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		ps.setKey("push_screen_+++" + group.getName());
		ps.setOrder(orderCounter++);
		ps.setTitle(group.getName());
		ps.setEnabled(true);
		ps.setSelectable(true);
		ps.setPersistent(false);
		ps.setOrderingAsAdded(true);
		// Flattened groups never get a toggle. The "_enable+++" part of the key is what
		// updateCategoryTitle and applyDependencies search for to find it.
		if (!group.isFlattened() && group.hasEnableSwitch) {
			String title = getString(R.string.c2dm_activate);
			Preference aPreference = null;
			if (AppSettings.useSwitchPreference()) {
				String key = "push_screen_enable+++" + group.getName();
				final CustomSwitchPreference enableSwitch = new CustomSwitchPreference(this);
				aPreference = enableSwitch;
				enableSwitch.setOrder(orderCounter++);
				enableSwitch.setKey(key);
				enableSwitch.setPersistent(true);
				enableSwitch.setEnabled(true);
				enableSwitch.setSelectable(true);
				enableSwitch.setTitle(title);
				((CustomSwitchPreference)aPreference).setDisableDependentsState(false);
				// Only the group named "Benachrichtigungen" drives server registration. Other
				// groups' switches only refresh counts, and in checkbox mode their toggle uses the
				// click listener instead.
				if ("Benachrichtigungen".equals(group.getName())) {
					aPreference.setOnPreferenceChangeListener(notificationChangeListener);
				} else {
					aPreference.setOnPreferenceChangeListener(switchChangeListener);
				}
			} else {
				String key = "push_screen_enable+++" + group.getName();
				aPreference = createCheckBoxPreference(key, title);
				((CheckBoxPreference)aPreference).setDisableDependentsState(false);
				if ("Benachrichtigungen".equals(group.getName())) {
					aPreference.setOnPreferenceChangeListener(notificationChangeListener);
				} else {
					aPreference.setOnPreferenceClickListener(subscriptionClickListener);
				}
			}
			ps.addPreference(aPreference);
		}
		// Every time this screen is built, the stored sound and vibration flags are copied into
		// the toggles and written to push_prefs.
		if (group.isNotificationGroup()) {
			soundPreference = createToggle("c2dm_play_sound", getString(R.string.c2dm_sound), getString(R.string.c2dm_play_sound));
			vibratePreference = createToggle("c2dm_vibrate", getString(R.string.c2dm_vibration), getString(R.string.c2dm_vibrate));
			ps.addPreference(soundPreference);
			ps.addPreference(vibratePreference);
			// read from prefs and set checked
			boolean playSound = SponApplication.getInstance().getPreferenceStore().store.isSoundEnabled();
			if (playSound) {
				setPreferenceChecked(soundPreference, true);
			} else {
				setPreferenceChecked(soundPreference, false);
			}
			boolean vibrate = SponApplication.getInstance().getPreferenceStore().store.isVibrationEnabled();
			if (vibrate) {
				setPreferenceChecked(vibratePreference, true);
			} else {
				setPreferenceChecked(vibratePreference, false);
			}
			// The nighttime settings:
			Intent nightTimeIntent = new Intent(this, NightTimeSettings.class);

			// Not persisted: it only launches NightTimeSettings through its intent and shows the
			// night-mode state.
			nightTimeScreen = getPreferenceManager().createPreferenceScreen(this);
			nightTimeScreen.setTitle(R.string.preferences_category_title_night_mode);
			nightTimeScreen.setOrder(orderCounter++);
			nightTimeScreen.setPersistent(false);
			nightTimeScreen.setKey("push_screen_+++nighttime");
			nightTimeScreen.setIntent(nightTimeIntent);
			updateNightTimeSummary();

			ps.addPreference(nightTimeScreen);
		}
		final PreferenceCategory cat = new PreferenceCategory(this);
		cat.setKey("push_cat_+++" + group.getName());
		cat.setOrder(orderCounter++);
		cat.setOrderingAsAdded(true);
		cat.setPersistent(false);
		cat.setEnabled(true);
		cat.setSelectable(true);
		// Overwritten with the selected count by updateCategoryTitle, which runs at the end of
		// cleanUpPreferences.
		cat.setTitle("Initial title");
		ps.addPreference(cat);
		// children offers firstKey, so it is a sorted map, and checkboxes are added in key order.
		// The child's key becomes both the checkbox key and the Subscription's preferenceKey,
		// which is how findPreference later locates it.
		for (final String key : group.children.keySet()) {
			final SubscriptionNode node = group.children.get(key);
			if (node instanceof Subscription) {
				final String id = ((Subscription) node).id;
				final boolean defaultEnabled = ((Subscription) node).defaultEnabled;
				cat.addPreference(createSubscriptionPreference(key, node.getName(), id, defaultEnabled));
				((Subscription) node).preferenceKey = key;
			} else {
				// A flattened group is shown as a single checkbox for its first child, placed
				// straight in this category instead of a nested screen. The cast assumes that
				// child is a Subscription.
				if (((SubscriptionGroup) node).isFlattened()) {
					final String onlyKey = ((SubscriptionGroup) node).children.firstKey();
					cat.addPreference(createSubscriptionPreference(onlyKey, ((SubscriptionGroup) node).children.get(onlyKey)
							.getName(), ((Subscription) ((SubscriptionGroup) node).children.get(onlyKey)).id,
							((Subscription) ((SubscriptionGroup) node).children.get(onlyKey)).defaultEnabled));
					((Subscription) ((SubscriptionGroup) node).children.get(onlyKey)).preferenceKey = onlyKey;
				} else {
					cat.addPreference(createGroupScreen((SubscriptionGroup) node));
				}
			}
		}
		// Runs for every screen built, the root included.
		configureToolbar(ps);

		return ps;
	}

	private void updateNightTimeSummary() {
		if (null != nightTimeScreen) {
			final boolean nightModeIsEnabled = TimePreference.isNightModeEnabled();
			String summary = getString(R.string.preferences_category_summary_night_mode);
			// Appends a fixed suffix depending on whether TimePreference reports night mode as
			// enabled.
			summary += nightModeIsEnabled ? " (aktiviert)" : " (nicht aktiviert)";
			// set the preference summary
			nightTimeScreen.setSummary(summary);
		}
	}

	/**
	 * Create a checkbox preference for a subscription.
	 * 
	 * @param key
	 *            Preference key to use.
	 * @param title
	 *            Preference title.
	 * @param subscriptionID
	 *            Subscription ID.
	 * @param defaultSelected
	 *            Whether the subscription is enabled by default.
	 * @return CheckboxPreference
	 */
	private CheckBoxPreference createSubscriptionPreference(final String key, final String title, final String subscriptionID,
			final boolean defaultSelected) {
		// Added even if already present. Two keys with the same ID give two checkboxes in one
		// list, which the click listener keeps in step.
		allSubscriptions.add(subscriptionID);
		if (defaultSelected) {
			enabledSubscriptions.add(subscriptionID);
		}
		final CheckBoxPreference pref = createCheckBoxPreference(key, title);
		pref.setOnPreferenceClickListener(subscriptionClickListener);
		if (subscriptionPreferences.containsKey(subscriptionID)) {
			subscriptionPreferences.get(subscriptionID).add(pref);
		} else {
			final List<CheckBoxPreference> list = new ArrayList<CheckBoxPreference>();
			list.add(pref);
			subscriptionPreferences.put(subscriptionID, list);
		}
		return pref;
	}

	/**
	 * Create a checkbox preference.
	 * 
	 * @param key
	 *            Preference key to use.
	 * @param title
	 *            Preference title.
	 * @return CheckboxPreference
	 */
	private CheckBoxPreference createCheckBoxPreference(final String key, final String title) {
		final CheckBoxPreference pref = new CheckBoxPreference(this);
		// Persistent under the given key, so the checked state survives in push_prefs and is later
		// checked by cleanUpPreferences.
		pref.setOrder(orderCounter++);
		pref.setKey(key);
		pref.setPersistent(true);
		pref.setEnabled(true);
		pref.setSelectable(true);
		pref.setTitle(title);
		return pref;
	}

	/**
	 * Create a toggle preference for sound/vibration settings.
	 * 
	 * @param key
	 *            Preference key to use.
	 * @param title
	 *            Preference title.
	 * @param summary
	 *            Preference summary.
	 * @return Preference
	 */
	private Preference createToggle(final String key, final String title, final String summary) {
		final Preference pref;
		// The type follows the same setting that setPreferenceChecked and isPreferenceChecked use
		// to pick a cast.
		if (AppSettings.useSwitchPreference()) {
			pref = new CustomSwitchPreference(this);
		} else {
			pref = new CheckBoxPreference(this);
		}
		pref.setOrder(orderCounter++);
		pref.setKey(key);
		pref.setPersistent(true);
		pref.setEnabled(true);
		pref.setSelectable(true);
		pref.setTitle(title);
		pref.setSummary(summary);
		pref.setOnPreferenceChangeListener(soundVibrateChangeListener);
		return pref;
	}

	/**
	 * Update a preference screens title.
	 * 
	 * @param ps
	 *            PreferenceScreen object to scan for child preferences
	 * @param changedPreference
	 *            Preference that has been changed by the user
	 * @param newValue
	 *            New value that the user selected
	 * @return Number of checked preferences in the category of the given preference screen
	 */
	@SuppressWarnings("boxing")
	private int updateCategoryTitle(final PreferenceScreen ps, final Preference changedPreference, final Object newValue) {
		int total = 0;
		int checkedCount = 0;
		boolean parentEnabled = true;
		// Finds this screen's enable toggle among its direct children. For the switch that is
		// changing, the pending newValue is used because its state has not changed yet. If no
		// toggle exists, parentEnabled stays true.
		for (int i = 0; i < ps.getPreferenceCount(); i++) {
			final Preference parent = ps.getPreference(i);
			if (AppSettings.useSwitchPreference()) {
				if (parent instanceof CustomSwitchPreference) {
					if (parent.equals(changedPreference)) {
						// newValue is a Boolean whenever changedPreference is non-null. Callers
						// that pass null also pass a null preference, so this branch is not
						// reached for them.
						parentEnabled = (Boolean) newValue;
						break;
					} else {
						final CustomSwitchPreference pref = (CustomSwitchPreference) parent;
						if (pref.getKey().contains("_enable+++")) {
							parentEnabled = pref.isChecked();
							break;
						}
					}
				}
			} else {
				if (parent instanceof CheckBoxPreference) {
					final CheckBoxPreference pref = (CheckBoxPreference) parent;
					if (pref.getKey().contains("_enable+++")) {
						parentEnabled = pref.isChecked();
						break;
					}
				}
			}
		}
		// Each nested screen is updated first by recursion, then gets a summary counting the
		// distinct checked IDs under the group whose name equals its title. findGroup returns the
		// first depth-first match, so duplicate group names share one count.
		final PreferenceCategory category = findCategory(ps);
		if (category != null) {
			for (int i = 0; i < category.getPreferenceCount(); i++) {
				final Preference pref = category.getPreference(i);
				if (pref instanceof CheckBoxPreference && ((CheckBoxPreference) pref).isChecked() && parentEnabled) {
					checkedCount++;
				}
				if (pref instanceof PreferenceScreen) {
					updateCategoryTitle((PreferenceScreen) pref, changedPreference, newValue);
					// The group is looked up by the screen's title, which is the group name.
					// checkedCount is calculated but does not feed into the titles.
					final int count = collectSubscriptions(findGroup(rootGroup, String.valueOf(pref.getTitle())), null,
							changedPreference, newValue).size();
					final StringBuilder log = new StringBuilder("Count for screen ").append(pref.getTitle()).append(": ")
							.append(count);
					final String tag = LOG_TAG;
					pref.setSummary(formatCount(count));
				}
			}
			// When the toggle is off the count stays 0. Example: three distinct checked IDs with
			// the toggle on give formatCount(3) plus ":"; with it off, formatCount(0) plus ":".
			if (parentEnabled) {
				total = collectSubscriptions(findGroup(rootGroup, String.valueOf(ps.getTitle())), null, changedPreference,
						newValue).size();
			}
			final StringBuilder log = new StringBuilder("Setting category title to: ").append(formatCount(total)).append(":");
			final String tag = LOG_TAG;
			category.setTitle(formatCount(total) + ":");
		}
		return checkedCount;
	}

	private static SubscriptionGroup findGroup(final SubscriptionGroup group, final String name) {
		// Returns null for a null group, or as soon as the names match. Otherwise it searches
		// subgroups depth first in key order and returns null if nothing matches.
		if (null == group || name.equals(group.getName())) {
			return group;
		}
		for (final SubscriptionNode node : group.children.values()) {
			if (node instanceof SubscriptionGroup) {
				final SubscriptionGroup found = findGroup((SubscriptionGroup) node, name);
				if (null != found) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * General method to apply a dependencyKey from each parent preference to child preference.
	 * 
	 * @param ps
	 *            PreferenceScreen object to apply dependencies for.
	 */
	private void applyDependencies(final PreferenceScreen ps) {
		// Finds this screen's enable toggle by the "_enable+++" key marker; the first match wins.
		String dependencyKey = null;
		for (int i = 0; i < ps.getPreferenceCount(); i++) {
			final Preference pref = ps.getPreference(i);
			if (AppSettings.useSwitchPreference()) {
				if (pref instanceof CustomSwitchPreference) {
					final CustomSwitchPreference switchPreference = (CustomSwitchPreference) pref;
					if (switchPreference.getKey().contains("_enable+++")) {
						dependencyKey = switchPreference.getKey();
						break;
					}
				}
			} else {
				if (pref instanceof CheckBoxPreference) {
					final CheckBoxPreference switchPreference = (CheckBoxPreference) pref;
					if (switchPreference.getKey().contains("_enable+++")) {
						dependencyKey = switchPreference.getKey();
						break;
					}
				}
			}
		}
		// The category and each of its items depend on the toggle's key. Recursion into nested
		// screens happens only beneath a screen that has a toggle.
		if (null != dependencyKey) {
			// apply dependency to that category preference
			final PreferenceCategory cat = findCategory(ps);
			if (cat != null) {
				cat.setDependency(dependencyKey);
				for (int i = 0; i < cat.getPreferenceCount(); i++) {
					final Preference subPref = cat.getPreference(i);
					subPref.setDependency(dependencyKey);
					if (subPref instanceof PreferenceScreen) {
						applyDependencies((PreferenceScreen) subPref);
					}
				}
			}
		}
	}

	/**
	 * Enable preference for given subscription.
	 * 
	 * @param subscription
	 *            Subscription to enable.
	 */
	private void enablePreference(final Subscription subscription) {
		final StringBuilder log = new StringBuilder("Enabling preference: ").append(subscription.getName())
				.append(" for subscription: ").append(subscription.id).append(" with key: ").append(subscription.preferenceKey);
		final String tag = LOG_TAG;
		// Looked up through the root screen by preferenceKey, so it must run after
		// createGroupScreen has assigned that key.
		final Preference p = findPreference(subscription.preferenceKey);
		if (p != null && p instanceof CheckBoxPreference) {
			setPreferenceChecked((CheckBoxPreference) p, true);
		}
	}

	/**
	 * Check if given preference is checked, independent of whether it is a switch or a CheckBoxPreference.
	 * 
	 * @param pref
	 *            Preference to check
	 * @return true if the preference exists and is checked
	 */
	private static boolean isPreferenceChecked(final Preference pref) {
		// Returns false for null, so onPause stores sound and vibration as off when no
		// notification group was built.
		boolean checked = false;
		if (pref != null) {
			if (AppSettings.useSwitchPreference()) {
				if (pref instanceof CustomSwitchPreference) {
					checked = ((CustomSwitchPreference) pref).isChecked();
				} else {
					checked = ((CheckBoxPreference) pref).isChecked();
				}
			} else {
				checked = ((CheckBoxPreference) pref).isChecked();
			}
		}
		return checked;
	}

	/**
	 * Find first preference category in given preference screen.
	 * 
	 * @param ps
	 *            PreferenceScreen to scan.
	 * @return PreferenceCategory or null if not found.
	 */
	private static PreferenceCategory findCategory(final PreferenceScreen ps) {
		// Returns the first category among direct children only; createGroupScreen adds one per
		// screen.
		PreferenceCategory cat = null;
		for (int i = 0; i < ps.getPreferenceCount(); i++) {
			final Preference parent = ps.getPreference(i);
			if (parent instanceof PreferenceCategory) {
				cat = (PreferenceCategory) parent;
				break;
			}
		}
		return cat;
	}

	/**
	 * Format the number of selected subscriptions.
	 * 
	 * @param count
	 *            Number of selected subscriptions
	 * @return Text like "3 selected"
	 */
	private String formatCount(final int count) {
		// Example: 0 gives the c2dm_no text, a space and the c2dm_selected text; 3 gives "3", a
		// space and the c2dm_selected text.
		final StringBuilder sb = new StringBuilder();
		if (count == 0) {
			sb.append(getString(R.string.c2dm_no));
		} else {
			sb.append(count);
		}
		sb.append(" ").append(getString(R.string.c2dm_selected));
		return sb.toString();
	}

	/**
	 * Dismiss progress dialog.
	 */
	private void dismissProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			// Cleared so the next showProgress can create a new dialog.
			progressDialog = null;
		}
	}

	/**
	 * Show a progress dialog. Use {@linkplain #dismissProgress()} to close it.
	 * 
	 * @param title
	 *            Progress dialog title
	 */
	private void showProgress(final String title) {
		// Only one dialog exists at a time: while one is shown, later calls keep the old title. No
		// dialog is shown on a finishing activity, and the user cannot cancel it.
		if (null == progressDialog && !isFinishing()) {
			progressDialog = new ProgressDialog(this, R.style.SponAppTheme_ProgressDialog);
			progressDialog.setTitle(title);
			progressDialog.setMessage(getString(R.string.c2dm_please_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Get selected subscriptions.
	 * 
	 * @param group
	 *            Group to check; if null, nothing is collected.
	 * @param current
	 *            Already found selected subscription IDs (for recursion).
	 * @param newPref
	 *            Changed preference.
	 * @param newValue
	 *            New value of changed preference.
	 * @return List of selected subscriptions.
	 */
	@SuppressWarnings("boxing")
	private List<String> collectSubscriptions(final SubscriptionGroup group, final List<String> current, final Preference newPref,
			final Object newValue) {
		List<String> result;
		// The first call starts a new list, and the recursion passes the same list down so IDs
		// gather in one place.
		if (null == current) {
			result = new ArrayList<String>();
		} else {
			result = current;
		}
		if (null != group) {
			final StringBuilder log = new StringBuilder("Getting subscriptions for group: ").append(group.getName());
			final String tag = LOG_TAG;
			for (final String key : group.children.keySet()) {
				final SubscriptionNode node = group.children.get(key);
				if (node instanceof Subscription) {
					final Preference p = findPreference(key);
					// Reads the live checkbox state by the child's key. Keys with no preference in
					// the hierarchy are skipped, and the contains check keeps IDs distinct.
					if (p != null && ((CheckBoxPreference) p).isChecked()) {
						final String id = ((Subscription) node).id;
						if (!result.contains(id)) {
							result.add(id);
						}
					}
				} else {
					SubscriptionGroup subGroup = (SubscriptionGroup) node;
					// A flattened group's single checkbox is keyed by its first child, matching
					// how createGroupScreen built it.
					if (subGroup.isFlattened()) {
						String onlyKey = subGroup.children.firstKey();
						Subscription subscription = (Subscription) subGroup.children.get(onlyKey);
						final Preference p = findPreference(onlyKey);
						if (p != null && ((CheckBoxPreference) p).isChecked()) {
							final String id = subscription.id;
							if (!result.contains(id)) {
								result.add(id);
							}
						}
					} else {
						result = collectSubscriptions(subGroup, result, newPref, newValue);
					}
				}
			}
		} else {
			Log.i(LOG_TAG, "Group is null.");
		}
		return result;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any reply closes the dialog and cancels the pending timeout before the request code is
		// examined.
		dismissProgress();
		handler.removeCallbacks(timeoutRunnable);
		switch (requestCode) {
			case 1: // register
				switch (resultCode) {
					// Success marks push enabled and checks the toggle that
					// notificationChangeListener had kept off, then refreshes the counts.
					case 0: // succeeded
						SponApplication.getInstance().getPreferenceStore().store.markPushEnabled();
						setPreferenceChecked(findPreference("push_screen_enable+++Benachrichtigungen"), true);
						updateDependencies(null, null);
						final String msg = getString(R.string.c2dm_push_enabled);
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
						break;
					case 1: // failed
						SponApplication.getInstance().getPreferenceStore().store.markPushDisabled();
						String error = null;
						// The localized failure text is used only when the reply carries a
						// non-null "error" extra; otherwise "Unknown error" is shown.
						if ((null != data) && data.hasExtra("error") && (null != data.getExtras().getString("error"))) {
							error = getString(R.string.c2dm_failure_enable);
						} else {
							error = "Unknown error";
						}
						final String title = getString(R.string.c2dm_push);
						DialogHelper.showError(this, error);
						break;
					default:
						Log.e(LOG_TAG, "onActivityResult: unknown resultCode: " + resultCode);
						break;
				}
				break;
			case 2: // unregister
				switch (resultCode) {
					case 0: // succeeded
						// Success unchecks the toggle that the listener had kept on and marks push
						// disabled.
						SponApplication.getInstance().getPreferenceStore().store.markPushDisabled();
						setPreferenceChecked(findPreference("push_screen_enable+++Benachrichtigungen"), false);
						updateDependencies(null, null);
						final String msg = getString(R.string.c2dm_push_disabled);
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
						break;
					case 1: // failed
						// A failed unregister leaves push marked as enabled.
						SponApplication.getInstance().getPreferenceStore().store.markPushEnabled();
						String error = null;
						error = getString(R.string.c2dm_failure_disable);
						final String title = getString(R.string.c2dm_push);
						DialogHelper.showError(this, error);
						break;
					default:
						Log.e(LOG_TAG, "onActivityResult: unknown resultCode: " + resultCode);
						break;
				}
				break;
			case 3: // retrieve subscriptions
				switch (resultCode) {
					case 0: // succeeded
						// On result 0 and 1 data is dereferenced directly, so the reply must carry
						// an Intent.
						final List<String> fromBackoffice = data.getStringArrayListExtra("subscriptions");
						final StringBuilder sb = new StringBuilder();
						for (final String id : fromBackoffice) {
							sb.append(id).append("#");
						}
						final String tag = LOG_TAG;
						final StringBuilder numbers = new StringBuilder("Subscriptions from backoffice: ").append(sb.toString());
						final String tag1 = LOG_TAG;
						dismissProgress();
						subscriptionsLoaded = true;
						// Must be set before cleanUpPreferences, which checks every leaf against
						// it. buildPreferences must also come first so the checkboxes can be found
						// by key.
						subscriptionIds = fromBackoffice;
						buildPreferences();
						cleanUpPreferences();
						break;
					case 1: // failed
						final String reason = data.getStringExtra("error");
						Log.e(LOG_TAG, "Unable to retrieve subscriptions from backofice: " + reason);
						dismissProgress();
						Toast.makeText(getApplicationContext(), getString(R.string.c2dm_failure_configure), Toast.LENGTH_LONG).show();
						// Without the subscription list no tree can be built, so the activity
						// closes after the toast.
						finish();
						break;
					default:
						Log.e(LOG_TAG, "onActivityResult: unknown resultCode: " + resultCode);
						break;
				}
				break;
			default:
				Log.e(LOG_TAG, "onActivityResult: unknown requestCode: " + requestCode);
				break;
		}
	}
}
