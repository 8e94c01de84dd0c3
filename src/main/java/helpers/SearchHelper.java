/*
 * Connects a toolbar fragment's search bar to that fragment. Plain events go to the fragment's
 * sendAction, a submitted search is packed into a Bundle and posted as a fragment result, and
 * applyState recolours the result counter when the toolbar state changes.
 */
package helpers;

import android.content.Context;
import android.os.Bundle;

import app.navigation.NavigationEventType;
import app.ui.PlaylistDownloadLambda;

import de.tordevo.android.app.spon.fragments.AbstractTopToolbarFragment;

import toolbar.ToolbarState;

/**
 * The search bar of a top tool bar fragment: its actions go to the main screen as the fragment's
 * navigation results ("nav_fragment_result"), a search with its text as "nav_fragment_action_data".
 */
public final class SearchHelper extends PlaylistDownloadLambda {

    public SearchHelper(Context context, AbstractTopToolbarFragment fragment) {
        // The listener captures fragment, so each helper reports to the fragment it was built
        // with.
        super(context, new Listener() {
            @Override
            public void onEvent(NavigationEventType type, int parameter) {
                fragment.sendAction(type, parameter);
            }

            @Override
            public void onSearch(String text) {
                Bundle result = new Bundle();
                // Every submitted search uses the find-matches action with payload 0. The search
                // text travels separately under the data key.
                result.putSerializable("nav_fragment_action", NavigationEventType.SEARCH_BAR_ACTION_FIND_MATCHES);
                result.putInt("nav_fragment_action_payload", 0);
                result.putString("nav_fragment_action_data", text);
                // The fragment's content URL is added under url_from_fragment, alongside the
                // search text.
                result.putString("url_from_fragment", fragment.contentUrl);
                // The parent fragment manager delivers the result to the listener registered for
                // this key. If none is registered yet, the result is kept until one is.
                fragment.getParentFragmentManager().setFragmentResult("nav_fragment_result", result);
            }
        });
    }

    /** Colors the results counter to contrast with the tool bar (dark on a light tool bar). */
    public final void applyState(ToolbarState state) {
        // Does nothing until resultsText exists.
        if (resultsText != null) {
            // Both values are ARGB ints: opaque black when collapsed, opaque white otherwise.
            resultsText.setTextColor(state.collapsed ? 0xFF000000 : 0xFFFFFFFF);
        }
    }
}
