/*
 * One View.OnClickListener for several buttons: kind picks both the action and the cast applied to
 * host, so a host of the wrong type fails with ClassCastException only when clicked. Kind 2 goes
 * from a PushSettingsLinkView to the PushSettingsActivity listening to it, updates that screen's
 * PushSettingsViewModel and then rebuilds the screen. Every kind other than 1, 2, 6 and 7 falls to
 * the default and finishes host as an Activity.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.navigation.NavigationEventType;
import app.settings.PushSettingsViewModel;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.fragments.NavigationFragment;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

import java.util.ArrayList;

import ui.pushsettings.PushSettingsLinkView;

/**
 * One click listener for several buttons; kind picks the action. Kind 1 closes the dialog
 * (host: a dialog fragment), kind 2 opens a push settings link's group on the listening push
 * settings screen (host: the link view), kinds 6 and 7 report a tap on the top tool bar's logo or account
 * button to the main screen (host: the tool bar fragment), kind 8 closes the activity (host: an
 * activity).
 */
public final class l_2 implements View.OnClickListener {
    /**
     * Its type must match kind: DialogFragment, PushSettingsLinkView, NavigationFragment or
     * Activity.
     */
    public final Object host;
    public final int kind;

    public l_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((DialogFragment) host).dismiss();
                break;
            case 2: {
                // The screen's current group goes on the back stack, the link's group becomes the
                // current one (both saved for recreation) and the screen is rebuilt for it.
                PushSettingsLinkView link = (PushSettingsLinkView) host;
                // linkListener may be null or already cleared; in both cases listener ends up null
                // and the click does nothing.
                Object listener = link.linkListener != null ? link.linkListener.get() : null;
                // instanceof also rejects null, so only a PushSettingsActivity that is still
                // reachable goes on.
                if (!(listener instanceof PushSettingsActivity)) {
                    break;
                }
                PushSettingsActivity activity = (PushSettingsActivity) listener;
                PushSettingsViewModel viewModel = activity.getViewModel();
                // At the top level there is no current group, so nothing is pushed. Opening group
                // B from group A leaves the back stack as [A] and the current group as B.
                if (viewModel.currentGroupId != null) {
                    viewModel.backStack.add(viewModel.currentGroupId);
                }
                // A copy is saved, so later changes to backStack do not reach the saved value
                // until the next set.
                viewModel.savedState.set("back_stack", new ArrayList(viewModel.backStack));
                viewModel.currentGroupId = link.groupKey;
                viewModel.savedState.set("current_group_id", link.groupKey);
                activity.rebuildGroup(link.groupKey, false);
                break;
            }
            case 6:
                ((NavigationFragment) host).sendAction(NavigationEventType.TAP_TOOL_BAR_ACTION, R.id.top_toolbar_logo);
                break;
            case 7:
                ((NavigationFragment) host).sendAction(NavigationEventType.TAP_TOOL_BAR_ACTION, R.id.action_button_account);
                break;
            default:
                ((Activity) host).finish();
                break;
        }
    }
}
