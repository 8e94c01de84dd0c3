/*
 * Turns each fragment result bundle into an action, an int payload, a text value and a URL, and
 * hands them to the main screen in one call. The request key is not consulted, so every key routed
 * here is treated the same.
 */
package results;

import android.os.Bundle;
import androidx.fragment.app.FragmentResultListener;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import app.navigation.NavigationEventType;

/**
 * Receives the results that navigation fragments post under "nav_fragment_result" (action,
 * its int payload, optional text data and the URL the fragment showed) and hands them to the
 * main screen.
 */
public final class NavResultListener implements FragmentResultListener {
    public final MainContentActivity activity;
    public final int kind;

    public NavResultListener(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // Bundle defaults apply when a key is missing: null for the action and the two strings,
        // and 0 for the payload.
        NavigationEventType action = (NavigationEventType) result.getSerializable("nav_fragment_action");
        int payload = result.getInt("nav_fragment_action_payload");
        String data = result.getString("nav_fragment_action_data");
        String url = result.getString("url_from_fragment");
        activity.onFragmentResult(action, payload, data, url);
    }
}
