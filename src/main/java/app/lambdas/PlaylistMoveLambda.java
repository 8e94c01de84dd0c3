package app.lambdas;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentResultListener;

import app.navigation.NavigationEventType;

import de.tordevo.android.app.spon.fragments.NavigationFragment;

import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import de.tordevo.android.app.spon.application.MainApplication;

import urls.DeniedUrl;

/**
 * A listener selected by kind: 16 hands a fragment result (request key and bundle) to a function;
 * 21 takes the url deny list that the server sent for the repository (target); 28 sends a tapped
 * bottom tool bar item to the main screen as a TAP_TOOL_BAR_ACTION with the item's id.
 */
public final class PlaylistMoveLambda implements FragmentResultListener, Toolbar.OnMenuItemClickListener,
        network.ResponseListener {
    private final Object target;
    private final int kind;

    public PlaylistMoveLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        ((Function2) target).invoke(requestKey, result);
    }

    /**
     * The deny list as the server sends it, {"urls": [{"url": pattern, "urlType", "fallbackUrl"}]},
     * becomes the repository's list and is saved (androidx.lifecycle.m0_2 kind 12). Entries without
     * a url are skipped.
     */
    @Override
    public void onResponse(Object result) {
        JSONArray entries = ((JSONObject) result).optJSONArray("urls");
        ArrayList deniedUrls = new ArrayList();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && entry.has("url")) {
                deniedUrls.add(new DeniedUrl(0, entry.optString("url"), entry.optString("urlType", ""),
                        entry.has("fallbackUrl") ? entry.optString("fallbackUrl") : null));
            }
        }
        kg.w_2.q(MainApplication.instance.applicationScope, null, null,
                new androidx.lifecycle.m0_2(target, deniedUrls, null, 12), 3);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ((NavigationFragment) target).sendAction(NavigationEventType.TAP_TOOL_BAR_ACTION, item.getItemId());
        return true;
    }
}
