/*
 * Builds a settings screen for push subscriptions of one category. The screen is built from a tree
 * of SubscriptionGroup and Subscription nodes, with one check box per subscription, a switch per
 * group master switch, and a row per nested group. On a fresh start it waits for the repository to
 * deliver the root group through onSubscriptionsReceived. It then turns on groups and check boxes
 * for ids already held in SubscriptionPrefs and draws the root level. Opening a nested group
 * starts another instance of this activity, passing the group name and the id list as extras.
 * Choices are kept in SubscriptionPrefs and sent through FcmSubscriptionSync when the root master
 * switch changes, and again on pause.
 */
package de.tordevo.android.app.spon.push;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bb.ToastHelper;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.push.fcm.FcmSubscriptionSync;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oa.Subscription;
import oa.SubscriptionCategory;
import oa.SubscriptionGroup;
import oa.SubscriptionNode;

import ra.SubscriptionsCallback;

import t9.BaseActivity;
import u9.SubscriptionPrefs;

import ua.CheckBoxPreference;
import ua.GroupPreference;
import ua.PreferenceItem;
import ua.SwitchPreference;
import ua.TitlePreference;

import app.push2.PlayServicesDialogs;
import app.widget.ToastMessage;
import push.DeliveryMode;
import r4.g_2;
import nb.VersionUtils;
import z5.a_2;
import ra.SubscriptionRepository;

/**
 * Acts as the listener for its own switch, check box and group rows, and as the callback the
 * repository calls back once subscriptions are loaded.
 */
public class PushSettingsActivity extends BaseActivity implements SubscriptionsCallback, SwitchPreference.SwitchPreferenceListener, CheckBoxPreference.CheckBoxPreferenceListener, GroupPreference.GroupPreferenceListener {

    private static final String TAG = PushSettingsActivity.class.getSimpleName();

    /**
     * Kept so that showProgressDialog can skip a second dialog, and so that dismissProgressDialog
     * knows whether one is open.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Only set below Oreo, on the root screen. Elsewhere they stay null, and the code takes that
     * as the sign to use oreoSettingsLayout instead.
     */
    private SwitchPreference legacySoundSwitch = null;
    private SwitchPreference legacyVibrationSwitch = null;
    /**
     * Set only when addOreoSettingsView has run for the root screen; otherwise null, and
     * setLegacyLayoutEnabled then does nothing.
     */
    LinearLayout oreoSettingsLayout = null;

    private TitlePreference titlePreference = null;
    /**
     * Holds the delayed registration task so that onDestroy can cancel it before it registers a
     * listener for a closing activity.
     */
    private AsyncTask asyncTask;
    /**
     * Subscription ids read from SubscriptionPrefs.getPushSubscriptions(), or taken from the
     * launch extras. They decide which check boxes start checked, and they are handed on to child
     * screens.
     */
    private List subscriptionIds = null;

    /**
     * Set once, to the first group loaded or to the repository root. Unlike currentGroup, later
     * loads never replace it.
     */
    private SubscriptionGroup rootGroup = null;
    /**
     * The group this screen shows. It equals rootGroup only on the top-level screen, and that
     * equality decides whether master-switch changes and onPause send subscriptions.
     */
    private SubscriptionGroup currentGroup = null;
    private SwitchPreference masterSwitch = null;
    /**
     * Becomes true after a non-null group has been shown. onPause relies on it so that rootGroup
     * is non-null before it compares groups.
     */
    private boolean subscriptionsLoaded = false;

    /**
     * Set by back or home navigation. It lets onPause send the collected ids even from a child
     * screen or while the master switch is off.
     */
    private boolean returnedFromSettings = false;

    /**
     * Overridable hook: the category decides which id prefixes cleanupScreenStatePreferences may
     * remove, and which category FcmSubscriptionSync.submit is given.
     */
    protected SubscriptionCategory getCategory() {
        return SubscriptionCategory.EDITORIAL;
    }

    protected SubscriptionRepository repository() {
        return MainApplication.getInstance().getSubscriptionRepository();
    }

    /**
     * Child group screens are opened from this intent, so an override decides which activity class
     * shows the nested group.
     */
    protected Intent createSettingsIntent() {
        return new Intent(this, PushSettingsActivity.class);
    }

    private boolean isPreferenceEnabled(String key) {
        return SubscriptionPrefs.getBoolean(key);
    }

    private boolean isSubscriptionEnabled(Subscription subscription) {
        return SubscriptionPrefs.getBoolean(subscription.getPreferenceKey());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_push_settings;
    }

    /**
     * Reads the stored value under the group's master-switch key; the switch view is not
     * consulted.
     */
    private boolean isMasterSwitchOn(SubscriptionGroup group) {
        return SubscriptionPrefs.getBoolean(group.getMasterSwitchKey());
    }

    /**
     * A group without a master switch always counts as enabled. A group with one is enabled only
     * while its stored master value is true.
     */
    private boolean isGroupEnabled(SubscriptionGroup group) {
        boolean result = false;
        if (group.hasMasterSwitch()) {
            result = isMasterSwitchOn(group);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Opens the clicked group in a new instance of this screen. The extras use the same three keys
     * that onSaveInstanceState writes, so onCreate reads both the same way. The cast needs
     * subscriptionIds to be an ArrayList, which holds for lists taken from a Bundle's string
     * ArrayList.
     */
    @Override
    public void onGroupClicked(GroupPreference groupScreen) {
        Log.d(PushSettingsActivity.TAG, "Custom preference screen click (" + groupScreen.getTitle() + "), switch to group: " + groupScreen.getPreference().getTitle());
        Intent pushSettingsIntent = createSettingsIntent();
        pushSettingsIntent.putExtra("startingGroupName", groupScreen.getPreference().getName());
        pushSettingsIntent.putExtra("screenTitle", groupScreen.getPreference().getTitle());
        pushSettingsIntent.putExtra("pushsubscriptions", (ArrayList<String>) subscriptionIds);
        startActivity(pushSettingsIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * A master switch is stored under its group's master-switch key. Any other switch, such as the
     * sound and vibration switches, is stored under its own key.
     */
    public void onSwitchChanged(SwitchPreference switchPreference, boolean newSwitchValue) {
        Log.d(PushSettingsActivity.TAG, "Custom preference switch change (" + switchPreference.getTitle() + "): " + newSwitchValue);
        String key;
        if (switchPreference.isMasterSwitch()) {
            key = switchPreference.getPreference().getMasterSwitchKey();
        } else {
            key = switchPreference.getKey();
        }
        // Nothing is written or refreshed when the new value equals the stored one, so a repeated
        // call with the same value does nothing.
        if (SubscriptionPrefs.getBoolean(key) != newSwitchValue) {
            Log.d(PushSettingsActivity.TAG, "New value for this switch: " + newSwitchValue);
            SubscriptionPrefs.putBoolean(key, newSwitchValue);
            if (switchPreference.isMasterSwitch()) {
                // Summaries are recounted before children are greyed out, because
                // collectSubscriptionIds returns nothing for a group whose master switch is stored
                // off.
                updateSelectionSummaries(currentGroup);
                setChildPreferencesEnabled(newSwitchValue);
                // Only the root master switch sends subscriptions at once. Master switches of
                // nested groups only change what the next onPause collects.
                if (rootGroup.equals(currentGroup)) {
                    applyPushSwitch(newSwitchValue);
                }
            }
        } else {
            Log.d(PushSettingsActivity.TAG, "No change detected for this switch.");
        }
    }

    /**
     * Closes the screen when the error dialog is confirmed, so the screen never stays open without
     * loaded subscriptions.
     */
    private void onErrorDialogClick(DialogInterface dialogInterface, int i) {
        this.finish();
    }

    /**
     * Brings stored check-box values in line with subscriptionIds, as long as the governing master
     * switch is on. A single-subscription group is governed by its parent's switch. Each
     * subscription is set true exactly when its id is in the list, so stored values for ids not in
     * the list become false. Nested groups are handled by recursion, and each applies its own
     * master check again.
     */
    private void applyGroupPreferences(SubscriptionGroup group) {
        SubscriptionGroup masterGroup = group.isSingleSubscription() ? group.getParent(): group;

        if (!masterGroup.hasMasterSwitch() || (masterGroup.hasMasterSwitch() && isMasterSwitchOn(masterGroup))) {
            Iterator iterator = group.getChildren().values().iterator();

            SubscriptionNode subscriptionNode;

            while (iterator.hasNext()) {
                subscriptionNode = (SubscriptionNode) iterator.next();

                if (subscriptionNode instanceof SubscriptionGroup) {
                    applyGroupPreferences((SubscriptionGroup) subscriptionNode);
                } else {
                    Subscription subscription = (Subscription) subscriptionNode;
                    String thisPushSubscriptionKey = subscription.getSubscriptionId();

                    boolean valueToSet;
                    if (subscriptionIds.contains(thisPushSubscriptionKey)) {
                        valueToSet = true;
                    } else {
                        valueToSet = false;
                    }

                    setPreferenceValue(subscription, valueToSet);
                }
            }
        }
    }

    /**
     * A check box is matched by subscription id, not by node. Every Subscription the repository
     * returns for that id gets the new value under its own preference key, so each entry with that
     * id keeps the same value.
     */
    public void onCheckedChanged(CheckBoxPreference checkBoxPreference, boolean newCheckedBoxValue) {
        Log.d(PushSettingsActivity.TAG, "Custom preference check box change (" + checkBoxPreference.getTitle() + "): " + newCheckedBoxValue);
        Subscription subscription = checkBoxPreference.getPreference();
        Iterator iterator = this.repository().getSubscriptions(subscription.getSubscriptionId()).iterator();

        while (iterator.hasNext()) {
            Subscription thisSubscription = (Subscription) iterator.next();
            SubscriptionPrefs.putBoolean(thisSubscription.getPreferenceKey(), newCheckedBoxValue);
        }
        // Recounts at once so that the "n ausgewählt" title reflects the change without leaving
        // the screen.
        this.updateSelectionSummaries(this.currentGroup);
    }

    /**
     * Only a weak reference is handed to the repository, so a pending callback does not keep a
     * finished activity alive.
     */
    private void registerSubscriptionListener() {
        WeakReference localReference = new WeakReference(this);
        this.repository().requestSubscriptions(localReference);
    }

    /**
     * A null node is ignored. If a row for the node is on screen its checked state is set;
     * otherwise the value goes straight to SubscriptionPrefs under the group's master-switch key
     * or the subscription's preference key.
     */
    private void setPreferenceValue(SubscriptionNode subscriptionNode, boolean value) {
        if (subscriptionNode != null) {
            PreferenceItem preferenceItem = this.findPreferenceItem(subscriptionNode);

            if (preferenceItem != null) {
                Log.d(PushSettingsActivity.TAG, "Preference visible. Set value to: " + value);
                if (preferenceItem instanceof SwitchPreference) {
                    SwitchPreference switchPreference = (SwitchPreference) preferenceItem;
                    switchPreference.setChecked(value);
                }

                if (preferenceItem instanceof CheckBoxPreference) {
                    CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preferenceItem;
                    checkBoxPreference.setChecked(value);
                }
            } else {
                // store preference, so that it can be submitted later.
                String key;
                if (subscriptionNode instanceof SubscriptionGroup) {
                    SubscriptionGroup group = ((SubscriptionGroup) subscriptionNode);
                    key = group.getMasterSwitchKey();
                    Log.d(PushSettingsActivity.TAG, "Preference not visible. Storing preference key: "+key+" - value: "+value);

                } else {
                    Subscription subscription = (Subscription) subscriptionNode;
                    key = subscription.getPreferenceKey();
                }
                SubscriptionPrefs.putBoolean(key, value);
            }
        }
    }

    /**
     * Walks only the direct children of settings_view. Every non-master row follows the flag,
     * including the legacy sound and vibration switches, which are non-master SwitchPreference
     * rows.
     */
    private void setChildPreferencesEnabled(boolean enabled) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.settings_view );
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View childView = layout.getChildAt(i);
                if (childView instanceof PreferenceItem) {
                    PreferenceItem item = (PreferenceItem) childView;
                    // Master switches are never greyed out
                    if (item instanceof SwitchPreference) {
                        SwitchPreference switchPreference = ((SwitchPreference) item);
                        if (!switchPreference.isMasterSwitch()) {
                            if (enabled) {
                                item.enable();
                            } else {
                                item.disable();
                            }
                        }
                    } else {
                        if (enabled) {
                            item.enable();
                        } else {
                            item.disable();
                        }
                    }
                }
            }
        }
    }

    /**
     * The cancel listener ends the activity, so backing out of the wait closes the screen instead
     * of leaving it empty.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            return;
        }
        if (!this.isFinishing()) {
            this.progressDialog = new ProgressDialog(this, R.style.CustomAppTheme_ProgressDialog);
            String title = getString(R.string.push_configure);
            progressDialog.setTitle(new ToastMessage(title));
            String message = getString(R.string.push_please_wait);
            progressDialog.setMessage(new ToastMessage(message));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

            progressDialog.show();
        }
    }


    /**
     * Clearing the field lets a later showProgressDialog create a new dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The order matters: prepareGroup first turns on master switches of groups holding listed ids,
     * so that applyGroupPreferences passes their master check. Stale keys are then removed, and
     * the counts are refreshed last from the final stored values.
     */
    private void refreshSubscriptions() {
        prepareGroup(rootGroup);
        applyGroupPreferences(rootGroup);
        cleanupScreenStatePreferences();
        updateSelectionSummaries(currentGroup);
    }

    /**
     * Greys or restores the title and description of the Oreo notification row, picking text
     * colors from theme attributes by state. It has no effect unless that row exists.
     */
    private void setLegacyLayoutEnabled(boolean enabled) {

        if (this.oreoSettingsLayout != null) {

            this.oreoSettingsLayout.setEnabled(enabled);
            TextView titleView = (TextView) this.oreoSettingsLayout.findViewById(R.id.oreo_push_settings_title);
            TextView descriptionView = (TextView) this.oreoSettingsLayout.findViewById(R.id.oreo_push_settings_description);

            int enabledColor = a_2.d(titleView, R.attr.colorLessBrightText);
            int disabledColor = a_2.d(titleView, R.attr.colorLeastBrightText);
            int titleColor = a_2.d(titleView, R.attr.colorLessDarkText);

            int titleTextColor = enabled ? titleColor : enabledColor;
            titleView.setTextColor(titleTextColor);

            int descriptionTextColor = enabled ? disabledColor : enabledColor;
            descriptionView.setTextColor(descriptionTextColor);
        }
    }

    /**
     * Looks only at direct Subscription children. Each listed one is set true through
     * setPreferenceValue as a side effect, so its check box is turned on as well as reported.
     */
    private boolean containsActiveSubscriptions(SubscriptionGroup group) {
        boolean result = false;
        Collection groupValues = group.getChildren().values();
        Iterator iterator = groupValues.iterator();

        SubscriptionNode node;
        while (iterator.hasNext()) {
            node = (SubscriptionNode)iterator.next();
            if (node instanceof Subscription) {
                Subscription subscription = (Subscription) node;
                if (this.subscriptionIds.contains(subscription.getSubscriptionId())) {
                    Log.d(PushSettingsActivity.TAG, "Group " + group.getTitle() + " contains subscription " + subscription.getSubscriptionId());
                    result = true;
                    this.setPreferenceValue(node, true);
                }
            }
        }
        return result;
    }

    /**
     * Walks from the group up to the root and turns on every master switch on the way. For
     * example, a listed id two levels down turns on its group, that group's parent and the root.
     * The value is also written directly because setPreferenceValue only writes the store when no
     * row is visible.
     */
    private void enableGroup(SubscriptionGroup group) {
        Log.d(PushSettingsActivity.TAG, "Enabling group: " + group.getTitle());

        if (group.hasMasterSwitch()) {
            // Group has own master switch. Turn it on.
            Log.d(PushSettingsActivity.TAG, "Group has master switch: " + group.getMasterSwitchKey() + " - We turn it on.");
            setPreferenceValue(group, true);

            String key = group.getMasterSwitchKey();
            SubscriptionPrefs.putBoolean(key, true);
        }
        if (!group.isRoot()) {
            enableGroup(group.getParent());
        }
    }

    /**
     * A single-subscription group has no switch of its own, so its parent is the one turned on.
     */
    private void enableActiveGroups(SubscriptionGroup group) {
        SubscriptionGroup masterGroup = group.isSingleSubscription() ? group.getParent(): group;
        if (this.containsActiveSubscriptions(group)) {
            Log.d(PushSettingsActivity.TAG, "This group contains active subscriptions: " + masterGroup.getTitle());
            this.enableGroup(masterGroup);
        }
    }

    /**
     * Visits the whole tree depth first, applying enableActiveGroups to each group. The inner
     * do-while skips Subscription children, and the method returns once the iterator runs out.
     */
    private void prepareGroup(SubscriptionGroup group) {
        this.enableActiveGroups(group);
        Iterator iterator = group.getChildren().values().iterator();

        while (true) {
            SubscriptionNode node;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                node = (SubscriptionNode)iterator.next();
            } while(!(node instanceof SubscriptionGroup));
            this.prepareGroup((SubscriptionGroup)node);
        }
    }

    /**
     * Removes stored screen-state keys whose subscription id falls in this screen's category but
     * is no longer listed as active by the repository. Keys of other categories are left
     * untouched.
     */
    private void cleanupScreenStatePreferences() {
        List activeSubscriptions = repository().getActiveSubscriptionIds();
        Set subscriptions = SubscriptionPrefs.getAll().keySet();

        for (String key: (Set<String>) subscriptions) {
            // Keys with '>' at index 3 carry a subscription id after it
            if (key.length() > 3
                    && key.substring(3, 4).equals(">")) {
                // For a key of the form "abc>xyz", the id taken is "xyz", everything after the '>'
                // at index 3.
                String subscriptionId = key.substring(4);
                if (this.matchesCategoryPrefix(subscriptionId)
                        && !activeSubscriptions.contains(subscriptionId)) {

                    Log.d(PushSettingsActivity.TAG, "cleanupScreenStatePreferences: removing preference " + key + " for subscription " + subscriptionId);
                    SubscriptionPrefs.remove(key);
                }
            }
        }
    }

    /**
     * The initial checked state comes from the stored preference key. Binding sets this activity
     * as the listener that receives onCheckedChanged.
     */
    private CheckBoxPreference createSubscriptionPreference(Subscription subscription) {
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
        checkBoxPreference.setTitle(subscription.getTitle());
        checkBoxPreference.setDescription(subscription.getDescription());
        checkBoxPreference.setChecked(SubscriptionPrefs.getBoolean(subscription.getPreferenceKey()));
        checkBoxPreference.bind(subscription, this);
        return checkBoxPreference;
    }

    private TitlePreference createTitlePreference(String title) {
        TitlePreference titlePreference = new TitlePreference(this);
        titlePreference.setTitle(title);
        return titlePreference;
    }

    /**
     * The stored master value sets the initial state. Binding with the group lets onSwitchChanged
     * find the master-switch key through getPreference().
     */
    private SwitchPreference createMasterSwitch(SubscriptionGroup group, String title) {
        SwitchPreference switchPreference = new SwitchPreference(this);
        switchPreference.setTitle(title);
        switchPreference.setDescription(null);
        switchPreference.setMasterSwitch(true);
        boolean enabled = SubscriptionPrefs.getBoolean(group.getMasterSwitchKey());
        switchPreference.setChecked(enabled);
        switchPreference.bind(group, this);
        Log.d(PushSettingsActivity.TAG, "Creating master switch for key: "+group.getMasterSwitchKey()+" - value: "+enabled);
        return switchPreference;
    }

    /**
     * Disabled when the parent group's master switch is off, so nested groups cannot be opened
     * while the parent is switched off.
     */
    private GroupPreference createGroupPreference(SubscriptionGroup group, boolean groupEnabled) {
        GroupPreference groupScreen = new GroupPreference(this);
        groupScreen.setTitle(group.getTitle());
        groupScreen.setDescription(null);
        groupScreen.bind(group, this);
        if (!groupEnabled) {
            groupScreen.disable();
        }
        return groupScreen;
    }

    /**
     * Unlike master switches, these rows carry a key and no bound node, so onSwitchChanged stores
     * them under that key.
     */
    private SwitchPreference createLegacySwitch(String title, String description, String key) {
        SwitchPreference switchPreference = new SwitchPreference(this);
        switchPreference.setTitle(title);
        switchPreference.setDescription(description);
        switchPreference.setKey(key);
        switchPreference.setMasterSwitch(false);
        switchPreference.setChecked(SubscriptionPrefs.getBoolean(key));
        switchPreference.setOnChangeListener(this);
        return switchPreference;
    }

    /**
     * Fills settings_view for one group in this order: master switch when shown, the legacy or
     * Oreo rows on the root screen, a title row for the count, the child rows with separators
     * between them, and a closing spacer.
     */
    private void addGroupViews(SubscriptionGroup group) {

        LinearLayout layout = (LinearLayout) findViewById(R.id.settings_view);

        // Created even when it is not added, because the root screen keeps it in masterSwitch and
        // uses its checked state.
        SwitchPreference masterSwitchPreference = createMasterSwitch(group, getString(R.string.push_activate));

        // A single-subscription group shows no switch; its lone check box stands for it.
        if (!group.isSingleSubscription()) {
            if (group.hasMasterSwitch()) {
                layout.addView(masterSwitchPreference);
            }
        }

        if(group.isRoot()) {
            masterSwitch = masterSwitchPreference;

            if (VersionUtils.isBelowOreo()) {
                legacySoundSwitch = createLegacySwitch(
                        getString(R.string.legacy_push_sound_settings_title),
                        getString(R.string.legacy_push_sound_settings_description),
                        "push_play_sound"
                );
                legacyVibrationSwitch = createLegacySwitch(
                        getString(R.string.legacy_push_vibration_settings_title),
                        getString(R.string.legacy_push_vibration_settings_description),
                        "push_vibrate"
                );

                layout.addView(legacySoundSwitch);
                this.getLayoutInflater().inflate(R.layout.dotted_line_separator, layout);
                layout.addView(legacyVibrationSwitch);

                // The initial states are set again from the dedicated sound and vibration getters,
                // replacing the value that createLegacySwitch read under the raw key.
                legacySoundSwitch.setChecked(SubscriptionPrefs.isPushSoundEnabled());
                legacyVibrationSwitch.setChecked(SubscriptionPrefs.isPushVibrationEnabled());
            } else {
                addOreoSettingsView(layout);
            }

            // The sound and vibration controls, or the Oreo row, follow the root master switch
            // state.
            if (masterSwitchPreference.isChecked()) {
                if (legacySoundSwitch != null && legacyVibrationSwitch != null) {
                    legacySoundSwitch.enable();
                    legacyVibrationSwitch.enable();
                } else {
                    setLegacyLayoutEnabled(true);
                }

            } else {
                if (legacySoundSwitch != null && legacyVibrationSwitch != null) {
                    legacySoundSwitch.disable();
                    legacyVibrationSwitch.disable();
                } else {
                    setLegacyLayoutEnabled(false);
                }
            }
        }

        // Created with no text; updateSelectionSummaries fills in the count later.
        titlePreference = this.createTitlePreference(null);
        layout.addView(titlePreference);
        int numChildren = group.getChildren().size();
        // Starts at -1 so that the pre-increment gives the index of the current child.
        int i = -1;
        Iterator keyIterator = group.getChildren().keySet().iterator();

        while (keyIterator.hasNext()) {
            String name = (String)keyIterator.next();
            ++i;
            SubscriptionNode node = (SubscriptionNode)group.getChildren().get(name);
            if (node instanceof Subscription) {
                layout.addView(this.createSubscriptionPreferenceItem((Subscription) node, this.isGroupEnabled(group)));
            }else {
                SubscriptionGroup childGroup = (SubscriptionGroup)node;
                // A single-subscription group is shown as the check box of its first child, so no
                // nested screen is needed for one item.
                if (childGroup.isSingleSubscription()) {
                    String firstSubscription0Key = (String)childGroup.getChildren().firstKey();
                    Subscription subscription = (Subscription)childGroup.getChildren().get(firstSubscription0Key);
                    layout.addView(this.createSubscriptionPreferenceItem(subscription, this.isGroupEnabled( group)));
                }else {
                    layout.addView(this.createGroupPreference((SubscriptionGroup)node, this.isGroupEnabled( group)));
                }
            }

            // Adds separators only between rows. With 3 children, one follows index 0 and one
            // follows index 1, but none follows index 2.
            if (i < numChildren - 1 && numChildren > 1) {
                this.getLayoutInflater().inflate(R.layout.dotted_line_separator, layout);
            }
        }

        this.getLayoutInflater().inflate(R.layout.settings_separator_big_invisible, layout);
    }

    /**
     * Called by the repository, possibly off the UI thread. refresh=true syncs stored values with
     * the saved id list.
     */
    public void onSubscriptionsReceived(SubscriptionGroup group) {
        this.loadSubscriptions(group, true);
    }

    /**
     * Runs on the UI thread because it builds views. A null root means loading failed, and the
     * screen shows a toast and closes.
     */
    private void loadSubscriptions(final SubscriptionGroup root, final boolean refresh) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (root != null) {
                    Log.d(PushSettingsActivity.TAG, "Subscriptions received. Root: "+root.getTitle());
                    // Only the first group loaded becomes root. A child screen has already set
                    // rootGroup in onCreate, so this keeps the real root.
                    if (rootGroup == null) {
                        rootGroup = root;
                    }
                    currentGroup = root;
                    subscriptionsLoaded = true;
                    // Replaces any list taken from the launch extras with the ids currently
                    // stored.
                    subscriptionIds = SubscriptionPrefs.getPushSubscriptions();
                    addGroupViews(currentGroup);
                    if (refresh) {
                        refreshSubscriptions();
                    }
                    dismissProgressDialog();
                } else {
                    Log.e(PushSettingsActivity.TAG, "Unable to get subscriptions.");
                    ToastHelper.show(getApplicationContext(), R.string.push_failure_configure);
                    finish();

                }
            }
        });
    }


    private CheckBoxPreference createSubscriptionPreferenceItem(Subscription subscription, boolean groupEnabled) {
        CheckBoxPreference checkBoxPreference = this.createSubscriptionPreference(subscription);
        if(!groupEnabled) {
            checkBoxPreference.disable();
        }
        return checkBoxPreference;
    }

    /**
     * The editorial category matches only the editorial prefix. Any other category matches either
     * sports prefix, team or match.
     */
    private boolean matchesCategoryPrefix(String subscriptionId) {
        return this.getCategory() == SubscriptionCategory.EDITORIAL
                ? subscriptionId.startsWith(SubscriptionCategory.EDITORIAL.getPrefix())
                : subscriptionId.startsWith(SubscriptionCategory.SPORTS_TEAM.getPrefix())
                    || subscriptionId.startsWith(SubscriptionCategory.SPORTS_MATCH.getPrefix());
    }

    /**
     * Linear search of the direct rows for the one bound to the node, judged by equals(). Returns
     * null if the node has no row on this screen.
     */
    private PreferenceItem findPreferenceItem(SubscriptionNode node) {
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.settings_view);
        if (layout != null) {
            for(int i = 0; i < layout.getChildCount(); ++i) {
                View childView = layout.getChildAt(i);
                if (childView instanceof PreferenceItem) {
                    PreferenceItem item = (PreferenceItem)childView;
                    if (item.getPreference() != null && item.getPreference().equals(node)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gathers the ids of enabled subscriptions under the group, skipping everything beneath a
     * switched-off master. The list passed in is filled and returned, and a new one is made when
     * it is null. Each id is added once. A null group yields the list unchanged.
     */
    private List collectSubscriptionIds(SubscriptionGroup group, List activeSubscriptions) {

        if (activeSubscriptions == null) {
            activeSubscriptions = new ArrayList();
        }

        if (group != null) {
            Iterator iterator = group.getChildren().keySet().iterator();

            while(iterator.hasNext()) {

                String key = (String)iterator.next();
                SubscriptionNode node = (SubscriptionNode)group.getChildren().get(key);

                // This test does not depend on the child, so a switched-off group adds nothing and
                // none of its nested groups are visited.
                if (group.hasMasterSwitch() && !this.isMasterSwitchOn(group)) {
                    // Group has master switch and it's NOT turned on
                } else {
                    if (node instanceof Subscription) {
                        Subscription subscription = (Subscription) node;
                        if (this.isSubscriptionEnabled(subscription)) {
                            String id = subscription.getSubscriptionId();
                            if (!activeSubscriptions.contains(id)) {
                                activeSubscriptions.add(id);
                            }
                        }

                    } else {
                        SubscriptionGroup childGroup = (SubscriptionGroup) node;
                        if (childGroup.isSingleSubscription()) {
                            String firstSubscription0Key = (String) childGroup.getChildren().firstKey();
                            Subscription subscription = (Subscription) childGroup.getChildren().get(firstSubscription0Key);
                            // For single-subscription groups the child's map key is read as the
                            // preference key.
                            if (this.isPreferenceEnabled(firstSubscription0Key)) {
                                String id = subscription.getSubscriptionId();
                                if (!activeSubscriptions.contains(id)) {
                                    activeSubscriptions.add(id);
                                }
                            }
                        } else {
                            activeSubscriptions = this.collectSubscriptionIds(childGroup, activeSubscriptions);
                        }
                    }
                }
            }
        } else {
            Log.i(PushSettingsActivity.TAG, "Group is null.");
        }

        return activeSubscriptions;
    }

    /**
     * Reflects the root master switch on the sound, vibration or Oreo rows, then sends the
     * subscription set at once. Switching off sends an empty list. Switching on sends every id
     * collected from the stored tree.
     */
    private void applyPushSwitch(boolean newValue) {
        if (legacySoundSwitch != null && legacyVibrationSwitch != null) {
            if (newValue) {
                legacySoundSwitch.enable();
                legacyVibrationSwitch.enable();
            } else {
                legacySoundSwitch.disable();
                legacyVibrationSwitch.disable();
            }
        } else {
            setLegacyLayoutEnabled(newValue);
        }

        FcmSubscriptionSync.submit(
                newValue
                        ? collectSubscriptionIds(rootGroup, null)
                        : new ArrayList<>(),
                this.getCategory(),
                DeliveryMode.ALWAYS);
    }


    /**
     * With attachToRoot set to true, inflate returns the parent layout, so the lookups below
     * search the whole settings view.
     */
    private void addOreoSettingsView(LinearLayout layout) {

        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.oreo_push_settings, layout, true);

        ((TextView)view.findViewById(R.id.oreo_push_settings_title)).setText(this.getText(R.string.oreo_push_settings_title));
        ((TextView)view.findViewById(R.id.oreo_push_settings_description)).setText(this.getText(R.string.oreo_push_settings_description));

        this.oreoSettingsLayout = (LinearLayout) view.findViewById(R.id.oreo_push_settings_layout);
        oreoSettingsLayout.setClickable(true);
        oreoSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent systemPushSettingsIntent = new Intent();

                // Opens the system notification settings for this app's package, where sound and
                // vibration are set on Android O and later.
                systemPushSettingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                systemPushSettingsIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());

                startActivity(systemPushSettingsIntent);
            }
        });
    }

    /**
     * Either the launch extras or the saved state name a group. In that case the tree comes from
     * the repository and is shown right away without syncing. Otherwise the code checks a status
     * code; on 0 it shows the wait dialog and registers for subscriptions after a delay, and on
     * any other code it shows the error dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras;
        // Saved state takes priority, and it holds the same keys as the group extras, so a
        // recreated screen is rebuilt through the same branch.
        if (savedInstanceState == null) {
            extras = this.getIntent().getExtras();
        } else {
            extras = savedInstanceState;
        }

        String startingGroupName = null;

        if (extras != null) {
            startingGroupName = extras.getString("startingGroupName");
            Log.d(PushSettingsActivity.TAG, "startingGroupName: " + startingGroupName);

            if (startingGroupName != null) {
                this.rootGroup = this.repository().getRootGroup();
                this.currentGroup = (SubscriptionGroup) this.repository().findNode(startingGroupName);
                // Used until loadSubscriptions, which runs next and reloads the list from
                // SubscriptionPrefs.
                this.subscriptionIds = extras.getStringArrayList("pushsubscriptions");

                this.loadSubscriptions(this.currentGroup, false);
            }
        }

        // Still null when no group name was given, which means a fresh top-level screen that must
        // wait for the asynchronous load.
        if (this.rootGroup == null) {
            g_2 googlePlayServices = g_2.n();
            Context context = MainApplication.getInstance().getApplicationContext();
            int resultCode = googlePlayServices.g(context);

            if (resultCode == 0) {
                this.showProgressDialog();

                this.asyncTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void ... voids) {
                        try {
                            // The one-second delay comes before registering. If onDestroy cancels
                            // with interruption during the sleep, the isCancelled check stops the
                            // registration.
                            Thread.sleep(1000L);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }

                        if (!this.isCancelled()) {
                            PushSettingsActivity.this.registerSubscriptionListener();
                        }
                        return null;
                    }
                };
                this.asyncTask.execute(new Void[0]);
            } else {
                PlayServicesDialogs.showErrorDialog(this, resultCode,
                        (dialogInterface, i) -> PushSettingsActivity.this.onErrorDialogClick(dialogInterface, i),
                        false);
            }
        }
    }

    /**
     * Cancelling with interruption stops a pending registration for a screen that is closing.
     */
    @Override
    protected void onDestroy() {
        if(this.asyncTask != null) {
            this.asyncTask.cancel(true);
        }

        super.onDestroy();
    }

    /**
     * Any menu item, including the home arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(PushSettingsActivity.TAG, "Item selected: " + item.getItemId());
        this.finish();
        return true;
    }

    /**
     * Saves the sound and vibration switches and sends subscriptions, but only on the root screen
     * or after back or home navigation. Sending uses FAILURE_ONLY, unlike the ALWAYS mode used
     * when the master switch is toggled.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (subscriptionsLoaded &&
                (rootGroup.equals(currentGroup) || returnedFromSettings)) {
            if (legacySoundSwitch != null) {
                if (legacySoundSwitch.isChecked()) {
                    SubscriptionPrefs.enablePushSound();
                } else {
                    SubscriptionPrefs.disablePushSound();
                }
            }

            if (legacyVibrationSwitch != null) {
                if (legacyVibrationSwitch.isChecked()) {
                    SubscriptionPrefs.enablePushVibration();
                } else {
                    SubscriptionPrefs.disablePushVibration();
                }
            }

            Log.d(PushSettingsActivity.TAG, "Submitting subscriptions to Sampleco PushHub.");
            FcmSubscriptionSync.submit(
                    masterSwitch != null && masterSwitch.isChecked() || this.returnedFromSettings
                            ? collectSubscriptionIds(rootGroup, null)
                            : new ArrayList<>(),
                    this.getCategory(),
                    DeliveryMode.FAILURE_ONLY);
        }
    }

    /**
     * Recounts on return, for example from a child screen whose changes altered this group's
     * totals.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateSelectionSummaries(currentGroup);
    }

    /**
     * Marks the exit so that the following onPause sends subscriptions even from a child screen.
     */
    @Override
    public void onNavigateHome() {
        this.returnedFromSettings = true;
        super.onNavigateHome();
    }

    @Override
    public void onNavigateBack() {
        this.returnedFromSettings = true;
        super.onNavigateBack();
    }

    /**
     * Writes the same keys as onGroupClicked, so after recreation onCreate takes the repository
     * branch and redraws currentGroup.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String key = currentGroup != null ? currentGroup.getName() : null;
        String value = currentGroup != null ? currentGroup.getTitle() : null;

        outState.putString("startingGroupName", key);
        outState.putString("screenTitle", value);
        outState.putStringArrayList("pushsubscriptions", (ArrayList<String>) subscriptionIds);
    }

    /**
     * Sets the title row to the number of enabled ids under the group, and each group row's
     * description to the count for that group. Because collectSubscriptionIds returns nothing
     * beneath a switched-off master, such a group reads as zero.
     */
    private void updateSelectionSummaries(SubscriptionGroup group) {
        if (group != null && this.titlePreference != null) {
            int activeSubscriptions = this.collectSubscriptionIds(group, null).size();
            // A count of 0 gives the fixed "keine ausgewählt" text; a count of 3 gives "3
            // ausgewählt".
            String summary = activeSubscriptions == 0 ? "keine ausgewählt" : activeSubscriptions + " ausgewählt";
            this.titlePreference.setTitle(summary);
        }
        LinearLayout parentLayout = (LinearLayout) this.findViewById(R.id.settings_view);
        if (parentLayout != null) {
            for(int i = 0; i < parentLayout.getChildCount(); ++i) {
                View childView = parentLayout.getChildAt(i);
                if (childView instanceof GroupPreference) {
                    GroupPreference groupScreen = (GroupPreference)childView;
                    SubscriptionGroup subscriptionGroup = (SubscriptionGroup)groupScreen.getPreference();
                    int activeSubscriptionNr = this.collectSubscriptionIds(subscriptionGroup, null).size();
                    String summary = activeSubscriptionNr == 0 ? "keine ausgewählt" : activeSubscriptionNr + " ausgewählt";
                    groupScreen.setDescription(summary);
                }
            }
        }
    }
    
}
