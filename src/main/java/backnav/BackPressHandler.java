/*
 * Base for handlers that override handleOnBackPressed themselves; they are built with no function
 * to call.
 */
package backnav;

/** A back-press handler (a {@link backpress.BackCallback}) that can be switched off and on. */
public abstract class BackPressHandler extends backpress.BackCallback {

    protected BackPressHandler(boolean enabled) {
        super(enabled);
    }
}
