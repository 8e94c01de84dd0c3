/*
 * Holds one request's PushTagsAction with a mutable pending flag and a message that starts empty,
 * and maps the action to a status string resource.
 */
package app.push2;

import app.callbacks.SwitchHandler;

import de.tordevo.android.app.spon.R;

public final class PushTagsState {
    public final PushTagsAction action;
    public boolean pending;
    public String message = "";

    public PushTagsState(PushTagsAction action) {
        this.action = action;
    }

    /**
     * Ordinals 0 to 3 cover all four PushTagsAction constants, so the default branch runs only for
     * an unexpected ordinal; a null action throws NullPointerException.
     */
    public final void validateAction() {
        switch(this.action.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                SwitchHandler.failNoWhenBranch();
                return;
        }
    }

    /**
     * LIST gives the list-success text, SET and REG share push_enabled, and UREG gives
     * push_disabled.
     */
    public final int getStatusTextResId() {
        switch (this.action.ordinal()) {
            case 0:
                return R.string.push_play_service_list_request_success;
            case 1:
            case 2:
                return R.string.push_enabled;
            case 3:
                return R.string.push_disabled;
            default:
                SwitchHandler.failNoWhenBranch();
                return 0;
        }
    }
}
