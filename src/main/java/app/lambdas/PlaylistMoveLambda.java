package app.lambdas;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentResultListener;

import app.navigation.NavigationEventType;

import de.tordevo.android.app.spon.fragments.NavigationFragment;

import kotlin.jvm.functions.Function2;

/**
 * A listener selected by kind: 16 hands a fragment result (request key and bundle) to a function;
 * 28 sends a tapped bottom tool bar item to the main screen as a TAP_TOOL_BAR_ACTION with the
 * item's id.
 */
public final class PlaylistMoveLambda implements FragmentResultListener, Toolbar.OnMenuItemClickListener {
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

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ((NavigationFragment) target).sendAction(NavigationEventType.TAP_TOOL_BAR_ACTION, item.getItemId());
        return true;
    }
}
