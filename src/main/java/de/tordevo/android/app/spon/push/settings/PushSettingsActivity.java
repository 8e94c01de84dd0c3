/*
 * Builds and manages a push-notification settings screen. It shows one group of a settings tree at
 * a time and turns the user's switch changes into a background tag-registration job. The loader's
 * callback (onToggle) stores the loaded root group in the view model, and rebuildGroup then tears
 * down the previous group's views and fills the layout with a headline, platform notices, one
 * switch per tag and one link per sub-group. Every added view is recorded by id through
 * registerChildView so the next rebuild can remove it. Switch changes collect in the view model's
 * localChanges, and onPause merges them with the stored subscriptions and enqueues a unique work
 * request.
 */
package de.tordevo.android.app.spon.push.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.SavedStateHandle;

import base.BaseActivity;

import collections.CollectionUtils;

import com.google.android.gms.internal.measurement.ResultLauncherFactory;
import com.google.android.gms.internal.measurement.c5_2;

import comparators.SortComparator;

import app.container.AppContainer;

import coroutines.BuildersKt;

import de.tordevo.android.app.spon.push.fcm.RegisterAbsolutePushTagsWorker;

import app.push2.PlayServicesDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import workspec.WorkSpec;

import playservices.PlayServicesAvailability;
import playservices.PlayServicesChecker;

import app.prefs.AppPreferences;

import app.settings.DialogClickListener;
import app.settings.DispatchFunction;
import app.settings.PreferenceChangeListener;
import app.settings.PushReminderCoroutine;
import pushsettings.PushSettingsCallback;
import app.settings.PushSettingsGroup;
import app.settings.PushSettingsLoader;
import app.settings.PushSettingsTag;
import app.settings.PushSettingsViewModel;
import pushsettings.ScrollToPositionRunnable;
import app.settings.SettingsSupplier;

import ui.pushsettings.OnLinkClickedListener;
import ui.pushsettings.OnSwitchChangedListener;
import ui.pushsettings.PushSettingsHeadlineView;
import ui.pushsettings.PushSettingsInfoView;
import ui.pushsettings.PushSettingsLinkView;
import ui.pushsettings.PushSettingsPermissionAlertView;
import pushviews.PushSettingsSpacerView;
import ui.pushsettings.PushSettingsSwitchView;

import result.ResultLauncher;

import runtime.Reflection;
import util.StringUtils;

import app.audio.playlist.ClickableLinkSpan;

import strings.Strings;

import app.widget.ToastMessage;

import utils.FlowUtils;

import viewmodel.AutoLoadCallback;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import work.OneTimeWorkRequestBuilder;
import work.WorkRequestBuilder;

import androidx.work.impl.WorkManagerImpl;

public final class PushSettingsActivity extends BaseActivity implements PushSettingsCallback, OnSwitchChangedListener, OnLinkClickedListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Subscriptions read from preferences in onCreate. A tag switch with no local change is on
     * only if its subscription is in this list, and onPause starts its merged list from it. Null
     * means no subscriptions.
     */
    public ArrayList subscribedTags;

    public NestedScrollView scrollView;
    /**
     * Scroll offset used by rebuildGroup only when skipScrollReset is true; onConfigurationChanged
     * sets it back to 0.
     */
    public int scrollPosition;
    /**
     * Created in onCreate and handed out through getResultLauncher, so it is null until onCreate
     * has run.
     */
    public ResultLauncher resultLauncher;
    /**
     * Supplies the PushSettingsViewModel on each getValue call; getViewModel is the only reader,
     * and all screen state shared between rebuilds (selected group, current group id, local
     * changes, registered view ids) lives in that view model.
     */
    public final AutoLoadCallback viewModelDelegate;
    /**
     * Attached to the legacy sound switch that rebuildGroup adds at the root level below API 26.
     */
    public final PreferenceChangeListener soundSwitchListener;
    /**
     * Attached to the legacy vibration switch that rebuildGroup adds next to the sound switch.
     */
    public final PreferenceChangeListener vibrationSwitchListener;

    public PushSettingsActivity()
    {
        // Three SettingsSupplier instances with selectors 0, 1 and 2 are passed to the view model
        // delegate together with the view model's Kotlin class.
        SettingsSupplier settingsSupplier = new SettingsSupplier(this, 0);
        this.viewModelDelegate = new AutoLoadCallback(Reflection.getOrCreateKotlinClass(PushSettingsViewModel.class), new SettingsSupplier(this, 1), settingsSupplier, new SettingsSupplier(this, 2));
        this.soundSwitchListener = new PreferenceChangeListener(0);
        this.vibrationSwitchListener = new PreferenceChangeListener(1);
    }

    @Override
    public final int getLayoutId() {
        return de.tordevo.android.app.spon.R.layout.activity_push_settings;
    }

    @Override
    public final ResultLauncher getResultLauncher() {
        return this.resultLauncher;
    }

    /**
     * Replaces the content of settings_view with the group named by groupKey. It first removes
     * every view recorded by registerChildView, detaching switch and link listeners so removed
     * views no longer call back into this activity. It then finds the group and adds the new
     * views, registering each one. If groupKey names no descendant of the root, selectedGroup ends
     * up null and only the headline (with a null title), any root-level extras and the bottom
     * padding are shown.
     */
    public final void rebuildGroup(String groupKey, boolean skipScrollReset) {
        LinearLayout linearLayout = findViewById(de.tordevo.android.app.spon.R.id.settings_view);
        // The getClass calls here and below only force a NullPointerException when a looked-up
        // view, service or argument is null.
        linearLayout.getClass();
        PushSettingsViewModel viewModel = getViewModel();
        // This collection holds the view ids produced by registerChildView, not group keys; each
        // id is looked up in the layout and its view removed.
        Collection<Integer> viewIds = viewModel.navigationHistory;
        for (Iterator iterator = viewIds.iterator(); iterator.hasNext(); ) {
            View matchingView = linearLayout.findViewById(((Number) iterator.next()).intValue());
            PushSettingsSwitchView switchView = (PushSettingsSwitchView) (matchingView instanceof PushSettingsSwitchView ? matchingView : null);
            if (switchView != null) {
                CompoundButton switchButton = switchView.switchButton;
                if (switchButton != null) {
                    switchButton.setOnCheckedChangeListener(null);
                }
                switchView.switchListener = null;
            }
            PushSettingsLinkView linkView = (PushSettingsLinkView) (matchingView instanceof PushSettingsLinkView ? matchingView : null);
            if (linkView != null) {
                View linkViewClickContainer = linkView.linkView;
                if (linkViewClickContainer != null) {
                    linkViewClickContainer.setOnClickListener(null);
                }
                linkView.linkListener = null;
            }
            linearLayout.removeView(matchingView);
        }
        // Clearing the ids after removal keeps the list limited to views currently on screen,
        // because every view added below registers its id again.
        getViewModel().navigationHistory.clear();
        PushSettingsViewModel groupViewModel = getViewModel();
        PushSettingsGroup selectedGroup;
        // An empty key, the "root_group" key, or a missing root all use the root group itself;
        // only another key triggers the search. With no root loaded, selectedGroup stays null.
        if (!Strings.isEmpty(groupKey) && !"root_group".equals(groupKey) && groupViewModel.selectedGroup != null) {
            // breadth-first search through the group tree for the requested key
            LinkedList<PushSettingsGroup> pendingGroups = new LinkedList<>();
            // Only the root's sub-groups are queued, so the root's own key is never compared
            // during the search.
            PushSettingsGroup rootGroup = groupViewModel.selectedGroup;
            rootGroup.getClass();
            if (rootGroup.pushSettingsGroups != null) {
                Map rootSubGroups = groupViewModel.selectedGroup.pushSettingsGroups;
                rootSubGroups.getClass();
                for (PushSettingsGroup subGroup : (Collection<PushSettingsGroup>) rootSubGroups.values()) {
                    pendingGroups.add(subGroup);
                }
            }
            // The search stops at the first group, in breadth-first order, whose key equals
            // groupKey. If the queue runs empty, selectedGroup is null; for example, a key present
            // nowhere in the tree ends with null after every group has been visited.
            while (true) {
                if (pendingGroups.isEmpty()) {
                    selectedGroup = null;
                    break;
                }
                selectedGroup = pendingGroups.remove();
                if (selectedGroup.key.equals(groupKey)) {
                    break;
                }
                Map subGroups = selectedGroup.pushSettingsGroups;
                if (subGroups != null) {
                    for (PushSettingsGroup subGroup : (Collection<PushSettingsGroup>) subGroups.values()) {
                        pendingGroups.add(subGroup);
                    }
                }
            }
        } else {
            selectedGroup = groupViewModel.selectedGroup;
        }
        PushSettingsHeadlineView headlineView = new PushSettingsHeadlineView(this);
        // For "root_group" the headline is the fixed root-level string; for any other key it is
        // the found group's title, or null when no group matched.
        boolean isRootGroup = StringUtils.areEqual(groupKey, "root_group");
        headlineView.setHeadline(isRootGroup ? getString(de.tordevo.android.app.spon.R.string.push_settings_group_headline_root_level_top) : selectedGroup != null ? selectedGroup.title : null);
        registerChildView(headlineView);
        linearLayout.addView(headlineView);
        if (StringUtils.areEqual(groupKey, "root_group")) {
            // Below API 26 the root level shows in-app sound and vibration switches; from API 26
            // on it shows a notice linking to the device notification settings instead.
            if (Build.VERSION.SDK_INT < 26) {
                PushSettingsSpacerView legacySpacerView = new PushSettingsSpacerView(this, null, 0);
                Object systemService = legacySpacerView.getContext().getSystemService("layout_inflater");
                systemService.getClass();
                ((LayoutInflater) systemService).inflate(de.tordevo.android.app.spon.R.layout.push_settings_legacy_options, legacySpacerView, true);
                registerChildView(legacySpacerView);
                linearLayout.addView(legacySpacerView);
                PushSettingsSwitchView legacySoundSwitchView = new PushSettingsSwitchView(this);
                legacySoundSwitchView.setTitle(getString(de.tordevo.android.app.spon.R.string.push_settings_legacy_sound_title));
                legacySoundSwitchView.setDescription(getString(de.tordevo.android.app.spon.R.string.push_settings_legacy_sound_description));
                registerChildView(legacySoundSwitchView);
                linearLayout.addView(legacySoundSwitchView);
                // Both legacy switches default to on when their preference has never been written.
                legacySoundSwitchView.setChecked(AppPreferences.getPreferences().getBoolean("c2dm_sound", true));
                // The listener is attached after setChecked, so this activity's listener is not
                // yet registered while the initial state is applied.
                legacySoundSwitchView.setOnSwitchChangedListener(this.soundSwitchListener);
                PushSettingsSwitchView legacyVibrationSwitchView = new PushSettingsSwitchView(this);
                legacyVibrationSwitchView.setTitle(getString(de.tordevo.android.app.spon.R.string.push_settings_legacy_vibration_title));
                legacyVibrationSwitchView.setDescription(getString(de.tordevo.android.app.spon.R.string.push_settings_legacy_vibration_description));
                registerChildView(legacyVibrationSwitchView);
                linearLayout.addView(legacyVibrationSwitchView);
                legacyVibrationSwitchView.setChecked(AppPreferences.getPreferences().getBoolean("c2dm_vibrate", true));
                legacyVibrationSwitchView.setOnSwitchChangedListener(this.vibrationSwitchListener);
                PushSettingsSpacerView legacyPushSettingsSpacerView = new PushSettingsSpacerView(this);
                registerChildView(legacyPushSettingsSpacerView);
                linearLayout.addView(legacyPushSettingsSpacerView);
            } else {
                // The inflated layout's link text becomes the alert's actionView, and its whole
                // string is made one clickable span bound to the alert view.
                PushSettingsPermissionAlertView permissionAlertView = new PushSettingsPermissionAlertView(this, null, 0);
                Object systemService = permissionAlertView.getContext().getSystemService("layout_inflater");
                systemService.getClass();
                View inflatedView = ((LayoutInflater) systemService).inflate(de.tordevo.android.app.spon.R.layout.push_settings_permission_alert, permissionAlertView, true);
                inflatedView.getClass();
                View linkTextView = inflatedView.findViewById(de.tordevo.android.app.spon.R.id.device_settings_link_text);
                linkTextView.getClass();
                TextView deviceSettingsLinkText = (TextView) linkTextView;
                permissionAlertView.actionView = deviceSettingsLinkText;
                SpannableString spannableString = new SpannableString(AppContainer.getApplication().getString(de.tordevo.android.app.spon.R.string.push_settings_device_settings_disabled_alert_link));
                ClickableLinkSpan waysClickableSpan = new ClickableLinkSpan(permissionAlertView, 1);
                spannableString.setSpan(waysClickableSpan, 0, spannableString.length(), 33);
                deviceSettingsLinkText.setText(spannableString);
                // LinkMovementMethod is what makes the span respond to taps; a highlight color of
                // 0 makes the tap highlight fully transparent.
                deviceSettingsLinkText.setMovementMethod(LinkMovementMethod.getInstance());
                deviceSettingsLinkText.setHighlightColor(0);
                Object systemService2 = this.getSystemService("notification");
                systemService2.getClass();
                // The alert is shown only while notifications are disabled for the app; onResume
                // refreshes this when returning to the screen.
                permissionAlertView.setVisibility(((NotificationManager) systemService2).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
                registerChildView(permissionAlertView);
                linearLayout.addView(permissionAlertView);
            }
        }
        // The sports matches group gets an explanatory text only when it has neither tags nor
        // sub-groups, so an empty list does not appear blank.
        if (StringUtils.areEqual(groupKey, "sports_matches_group")) {
            List pushSettingsTags = selectedGroup != null ? selectedGroup.pushSettingsTags : null;
            if (pushSettingsTags == null || pushSettingsTags.isEmpty()) {
                Map pushSettingsGroups = selectedGroup != null ? selectedGroup.pushSettingsGroups : null;
                if (pushSettingsGroups == null || pushSettingsGroups.isEmpty()) {
                    PushSettingsInfoView infoView = new PushSettingsInfoView(this);
                    Object systemService = infoView.getContext().getSystemService("layout_inflater");
                    systemService.getClass();
                    View inflatedView = ((LayoutInflater) systemService).inflate(de.tordevo.android.app.spon.R.layout.push_settings_info_text, infoView, true);
                    inflatedView.getClass();
                    TextView infoTextView = (TextView) inflatedView.findViewById(de.tordevo.android.app.spon.R.id.push_settings_info_text);
                    infoView.infoText = infoTextView;
                    infoView.setInfoText(getString(de.tordevo.android.app.spon.R.string.push_Settings_empty_matches_info_text));
                    registerChildView(infoView);
                    linearLayout.addView(infoView);
                }
            }
        }
        // Adds one switch per tag, in list order. Its initial state is chosen in priority order:
        // an unsaved local change, then membership in subscribedTags, then off. For example, with
        // subscribedTags [a] and localChanges {a:false}, the switch for a starts off because the
        // local change wins.
        if ((selectedGroup != null ? selectedGroup.pushSettingsTags : null) != null) {
            for (Iterator iterator = selectedGroup.pushSettingsTags.iterator(); iterator.hasNext(); ) {
                Object next = iterator.next();
                PushSettingsTag pushSettingsTag = (PushSettingsTag) next;
                PushSettingsSwitchView tagSwitchView = new PushSettingsSwitchView(this);
                tagSwitchView.setPushSettingsTagKey(pushSettingsTag.subscription);
                tagSwitchView.setTitle(pushSettingsTag.title);
                tagSwitchView.setDescription(pushSettingsTag.description);
                registerChildView(tagSwitchView);
                linearLayout.addView(tagSwitchView);
                String pushSettingsTagKey = pushSettingsTag.subscription;
                // containsKey decides whether a local change exists at all, while isLocallyChanged
                // supplies the value recorded for it, so a change back to off still overrides a
                // stored subscription.
                if (getViewModel().localChanges.containsKey(pushSettingsTagKey)) {
                    boolean localChangedSwitchState = getViewModel().isLocallyChanged(pushSettingsTagKey);
                    StringBuilder sb = new StringBuilder("setting switch ");
                    sb.append(pushSettingsTagKey);
                    sb.append(" to locally changed value: ");
                    sb.append(localChangedSwitchState);
                    Log.d("FCM_LOGGING", sb.toString());
                    tagSwitchView.setChecked(localChangedSwitchState);
                } else {
                    ArrayList updateSubscribedTags = this.subscribedTags;
                    if (updateSubscribedTags == null || !updateSubscribedTags.contains(pushSettingsTagKey)) {
                        StringBuilder sb = new StringBuilder("setting switch ");
                        sb.append(pushSettingsTagKey);
                        sb.append(" to default value (false)");
                        Log.d("FCM_LOGGING", sb.toString());
                        tagSwitchView.setChecked(false);
                    } else {
                        StringBuilder sb = new StringBuilder("setting switch ");
                        sb.append(pushSettingsTagKey);
                        sb.append(" to subscribed value (true)");
                        Log.d("FCM_LOGGING", sb.toString());
                        tagSwitchView.setChecked(true);
                    }
                }
                // This activity receives each toggle through onSwitchChanged with the tag's
                // subscription string, which setPushSettingsTagKey stored on the view.
                tagSwitchView.setOnSwitchChangedListener(this);
            }
        }
        // The root level gets a spacer and a sub-groups headline before its links, but only when
        // it actually has sub-groups.
        if (StringUtils.areEqual(groupKey, "root_group")) {
            Map pushSettingsSubGroups = selectedGroup != null ? selectedGroup.pushSettingsGroups : null;
            if (pushSettingsSubGroups != null && !selectedGroup.pushSettingsGroups.isEmpty()) {
                PushSettingsSpacerView spacerView = new PushSettingsSpacerView(this);
                registerChildView(spacerView);
                linearLayout.addView(spacerView);
                PushSettingsHeadlineView pushSettingsHeadlineView = new PushSettingsHeadlineView(this);
                pushSettingsHeadlineView.setHeadline(getString(de.tordevo.android.app.spon.R.string.push_settings_group_headline_root_level_sub_groups));
                registerChildView(pushSettingsHeadlineView);
                linearLayout.addView(pushSettingsHeadlineView);
            }
        }
        if ((selectedGroup != null ? selectedGroup.pushSettingsGroups : null) != null) {
            Map pushSettingsGroupMap = selectedGroup.pushSettingsGroups;
            // Sub-groups are listed in the order given by SortComparator(2), not in the map's own
            // order.
            for (Iterator iterator = ((List) CollectionUtils.sortedWith(pushSettingsGroupMap.values(), new SortComparator(2))).iterator(); iterator.hasNext(); ) {
                Object next = iterator.next();
                PushSettingsGroup pushSettingsGroup = (PushSettingsGroup) next;

                // Each link view is built from the push_settings_link layout. Its title and
                // description views start hidden before setTitle and setDescription are applied,
                // and the description is always set to an empty string.
                PushSettingsLinkView linkView = new PushSettingsLinkView(this, null, 0);
                linkView.groupKey = "";
                Object systemService = linkView.getContext().getSystemService("layout_inflater");
                systemService.getClass();
                View inflatedView = ((LayoutInflater) systemService).inflate(de.tordevo.android.app.spon.R.layout.push_settings_link, linkView, true);
                inflatedView.getClass();
                linkView.linkView = inflatedView.findViewById(de.tordevo.android.app.spon.R.id.push_settings_link_screen_content);
                View titleTextView = inflatedView.findViewById(de.tordevo.android.app.spon.R.id.push_settings_link_title);
                titleTextView.getClass();
                linkView.titleView = (TextView) titleTextView;
                View descriptionTextView = inflatedView.findViewById(de.tordevo.android.app.spon.R.id.push_settings_link_description);
                descriptionTextView.getClass();
                linkView.descriptionView = (TextView) descriptionTextView;
                linkView.titleView.setVisibility(View.GONE);
                linkView.descriptionView.setVisibility(View.GONE);
                linkView.setPushSettingsGroupKey(pushSettingsGroup.key);
                linkView.setTitle(pushSettingsGroup.title);
                linkView.setDescription("");
                registerChildView(linkView);
                linearLayout.addView(linkView);
                // Tapping a link reports back to this activity through OnLinkClickedListener with
                // the group key set just above.
                linkView.setOnLinkClickedListener(this);
            }
        }
        // Bottom padding closes every group's content and is registered like the other views so
        // the next rebuild removes it too.
        PushSettingsSpacerView paddingView = new PushSettingsSpacerView(this, null, 0);
        Object systemService = paddingView.getContext().getSystemService("layout_inflater");
        systemService.getClass();
        ((LayoutInflater) systemService).inflate(de.tordevo.android.app.spon.R.layout.padding_view, paddingView, true);
        registerChildView(paddingView);
        linearLayout.addView(paddingView);
        // restore the previous scroll position only when asked to, otherwise scroll to the top
        int targetScrollPosition = skipScrollReset ? scrollPosition : 0;
        // Posting defers the scroll until after this method returns, when the views just added can
        // be laid out.
        getScrollView().post(new ScrollToPositionRunnable(this, targetScrollPosition, 0));
    }

    public final PushSettingsViewModel getViewModel() {
        return (PushSettingsViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Looks up the scroll view once and caches it in the field; it throws if the layout has no
     * settings_scrollview.
     */
    public final NestedScrollView getScrollView() {
        if (this.scrollView == null) {
            this.scrollView = findViewById(de.tordevo.android.app.spon.R.id.settings_scrollview);
        }
        NestedScrollView nestedScrollView = this.scrollView;
        nestedScrollView.getClass();
        return nestedScrollView;
    }

    /**
     * Gives the view a fresh generated id and records it in the view model. Every view
     * rebuildGroup adds must pass through here, or the next rebuild will not remove it.
     */
    public final void registerChildView(LinearLayout linearLayout) {
        int viewId = View.generateViewId();
        linearLayout.setId(viewId);
        getViewModel().navigationHistory.add(viewId);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // After any configuration change the stored scroll offset is dropped, so a later rebuild
        // that asks to keep the position scrolls to the top.
        scrollPosition = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back first returns from an opened group; at the top level it leaves the screen.
        c5_2.b(W(), this, new DispatchFunction(this, 0));

        // Applies the settings screen's window insets through the edge-to-edge helper.
        edgeToEdgeHelper.applySettingsInsets(this);

        // Registers the result launcher during onCreate, with a DialogClickListener for this
        // activity as its result handler.
        resultLauncher = ResultLauncherFactory.create(getResultRegistry(), this, new DialogClickListener(this, 0));
        subscribedTags = AppPreferences.getSubscribedTags();
        PlayServicesChecker playServicesChecker = PlayServicesAvailability.INSTANCE;
        // A result of 0 is the only case that loads settings; any other code shows the Play
        // Services error dialog and registers no loader callback.
        int availabilityResult = playServicesChecker.checkAvailability(AppContainer.getApplication().getApplicationContext(), PlayServicesChecker.MIN_VERSION_CODE);
        if (availabilityResult == 0) {
            PushSettingsLoader loader = AppContainer.getApplication().sportsSettings;
            loader.getClass();
            // The loader holds this activity only through a WeakReference, so it does not keep a
            // closed screen alive. The loaded group arrives later through onToggle.
            loader.addCallback(new WeakReference<>(this));
            // PushReminderCoroutine is launched only on API 26 and above, inside the lifecycle
            // scope so it is cancelled with the activity.
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new PushReminderCoroutine(this, null), 3);
            return;
        }
        // Shows the Play Services error dialog for the failing result code with a
        // DialogClickListener for this activity.
        PlayServicesDialogs.showErrorDialog(this, availabilityResult, new app.settings.DialogClickListener(this, 0), false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Builds the full list of tags to register from the stored subscriptions plus local
        // changes. A change to on adds a missing tag, and a change to off removes a present one.
        // For example, subscribedTags [a, b] with localChanges {b:false, c:true} gives [a, c].
        ArrayList localPushTags = new ArrayList();
        if (this.subscribedTags != null) {
            CollectionUtils.toCollection(this.subscribedTags, localPushTags);
        }
        for (String pushTagSubscription : (Set<String>) getViewModel().localChanges.keySet()) {
            if (getViewModel().isLocallyChanged(pushTagSubscription) && !localPushTags.contains(pushTagSubscription)) {
                Log.d("FCM_LOGGING", "adding push tag " + pushTagSubscription + " to updated list");
                localPushTags.add(pushTagSubscription);
            } else if (!getViewModel().isLocallyChanged(pushTagSubscription) && localPushTags.contains(pushTagSubscription)) {
                Log.d("FCM_LOGGING", "removing push tag " + pushTagSubscription + " from updated list");
                localPushTags.remove(pushTagSubscription);
            }
        }
        // The "test_tag" entry follows the "subscribe_ethinking_test" preference alone: it is
        // added when the preference is true and missing, and removed when the preference is false
        // and present. A copy is made only in those two cases.
        boolean pushTestSubscription = AppPreferences.getPreferences().getBoolean("subscribe_ethinking_test", false);
        Iterator localPushTagIterator = localPushTags.iterator();
        boolean pushTestTagExists = false;
        while (localPushTagIterator.hasNext()) {
            Object next = localPushTagIterator.next();
            if ("test_tag".equals((String) next)) {
                pushTestTagExists = true;
                break;
            }
        }

        ArrayList updatedList;
        if (pushTestSubscription) {
            if (!pushTestTagExists) {
                updatedList = new ArrayList(localPushTags);
                updatedList.add("test_tag");
            } else {
                updatedList = localPushTags;
            }
        } else if (pushTestTagExists) {
            updatedList = new ArrayList(localPushTags);
            updatedList.remove("test_tag");
        } else {
            updatedList = localPushTags;
        }

        // Joins the tags with a trailing "#" each, only for the log line; for [a, c, test_tag] it
        // logs "a#c#test_tag#".
        StringBuilder sb = new StringBuilder();
        Iterator localTagsIterator = updatedList.iterator();
        while (localTagsIterator.hasNext()) {
            sb.append((String) localTagsIterator.next() + "#");
        }
        String pushDeviceToken = AppPreferences.getPushToken();
        Log.d("FCM_LOGGING", "syncPushTagsBasedOnTagSourceIds: " + sb + " for token: " + pushDeviceToken);
        // Work is enqueued only when a device token is stored; otherwise the user gets the
        // configuration-failure toast and nothing is sent.
        if (!Strings.isEmpty(pushDeviceToken)) {
            Map inputData = new LinkedHashMap();
            inputData.put("fcm_device_token", pushDeviceToken);
            inputData.put("toast_behavior", "FAILURE_ONLY");
            StringBuilder keyBuilder = new StringBuilder();
            // Builds a two-character key from random uppercase letters and digits. The tag list is
            // saved in preferences under this key, and the key is passed to the worker in its
            // input data.
            for (int i = 0; i < 2; i++) {
                keyBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt((int) (Math.random() * 36)));
            }
            String prefsKey = keyBuilder.toString();
            inputData.put("shared_prefs_key_postfix", prefsKey);
            AppPreferences.saveTags(prefsKey, updatedList);
            WorkRequestBuilder workRequest = new OneTimeWorkRequestBuilder(RegisterAbsolutePushTagsWorker.class);
            androidx.work.Data workData = new androidx.work.Data(inputData);
            FlowUtils.toByteArray(workData);
            ((WorkSpec) workRequest.workSpec).input = workData;
            OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequestBuilder) workRequest.getThisObject()).build();
            // All pushes share one unique work name with APPEND_OR_REPLACE, so a new request runs
            // after any pending one in the same chain, or starts a new chain if the earlier work
            // failed or was cancelled.
            WorkManagerImpl.getInstance(AppContainer.getApplication()).enqueueUniqueWork("mutually_exclusive_push_delivery_work", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
            return;
        }
        Context context = AppContainer.getApplication();
        Object[] formatArgs = Arrays.copyOf(new Object[0], 0);
        Toast.makeText(context,
                new ToastMessage(context.getString(de.tordevo.android.app.spon.R.string.push_failure_configure,
                Arrays.copyOf(formatArgs, formatArgs.length))), 1).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The alert's visibility is checked again on each resume, because notification permission
        // can be changed in system settings while this screen is in the background.
        if (StringUtils.areEqual(getViewModel().currentGroupId, "root_group") && Build.VERSION.SDK_INT >= 26) {
            View androidNStyleInfoLayout = findViewById(de.tordevo.android.app.spon.R.id.push_settings_permission_alert_layout);
            if (androidNStyleInfoLayout != null) {
                Object systemService = this.getSystemService("notification");
                systemService.getClass();
                androidNStyleInfoLayout.setVisibility(((NotificationManager) systemService).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public final void onSwitchChanged(String pushTagKey, boolean isChecked) {
        pushTagKey.getClass();
        PushSettingsViewModel viewModel2 = getViewModel();
        viewModel2.localChanges.put(pushTagKey, isChecked);
        SavedStateHandle savedState = viewModel2.savedState;
        Map localChanges = (HashMap) savedState.get("local_push_settings_changes");
        if (localChanges == null) {
            localChanges = new HashMap();
        }
        localChanges.put(pushTagKey, isChecked);
        // Setting the map again after changing it is what stores the updated map in the saved
        // state.
        savedState.set("local_push_settings_changes", localChanges);
    }

    @Override
    public final void onToggle(PushSettingsGroup pushSettingsGroup, boolean isDefaultTags) {
        // A result that arrives after the screen has started finishing is ignored, so no views are
        // built for a closing activity.
        if (this.isFinishing()) {
            return;
        }
        Log.d("FCM_LOGGING", "onPushSettingsLoaded: " + pushSettingsGroup + ", " + isDefaultTags);
        if (pushSettingsGroup == null || isDefaultTags) {
            Log.e("FCM_LOGGING", "Unable to get subscriptions; closing settings screen.");
            Object[] formatArgs = Arrays.copyOf(new Object[0], 0);
            Toast.makeText(this,
                    new ToastMessage(getString(de.tordevo.android.app.spon.R.string.push_failure_configure,
                    Arrays.copyOf(formatArgs, formatArgs.length))), 1).show();
            finish();
            return;
        }
        findViewById(de.tordevo.android.app.spon.R.id.loading_bar_layout).setVisibility(View.GONE);
        this.getViewModel().selectedGroup = pushSettingsGroup;
        String viewModelCurrentGroupKey = getViewModel().currentGroupId;
        // Only a missing or empty current group id is replaced by the root's key, so a group id
        // already set in the view model is kept and reopened instead.
        if (viewModelCurrentGroupKey == null || viewModelCurrentGroupKey.length() == 0) {
            PushSettingsViewModel viewModel2 = getViewModel();
            String groupKey = pushSettingsGroup.key;
            viewModel2.currentGroupId = groupKey;
            viewModel2.savedState.set("current_group_id", groupKey);
        }
        // Passing false scrolls to the top. The root-level extras appear only if the current id is
        // literally "root_group".
        rebuildGroup(getViewModel().currentGroupId, false);
    }
}
