/*
 * Click handler for the bottom toolbar buttons: index 0 sends TAP_TOOL_BAR_ACTION with the back
 * action layout id, and any other index sends it with the home action layout id.
 */
package app.navigation;

import android.view.View;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment;

public final class ToolBarClickListener implements android.view.View.OnClickListener {

    public final int index;

    public final BottomToolBarFragment fragment;

    public ToolBarClickListener(BottomToolBarFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is checked, so any index other than 0, including a negative one, acts as home.
        switch (index) {
            case 0: {
                fragment.sendAction(NavigationEventType.TAP_TOOL_BAR_ACTION,
                                R.id.action_layout_back);
                break;
            }
            default: {
                fragment.sendAction(NavigationEventType.TAP_TOOL_BAR_ACTION,
                                R.id.action_layout_home);
                break;
            }
        }
    }
}
