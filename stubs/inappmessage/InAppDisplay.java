// Stand-in for the in-app messaging SDK's display.
package inappmessage;

import android.app.Activity;

import inappmodel.DisplayCallbacks;

/**
 * Shows in-app messages; currentMessage and callbacks belong to the message on screen.
 * No messages arrive here, so there is never a view to remove.
 */
public class InAppDisplay {
    public Object currentMessage;
    public DisplayCallbacks callbacks;

    /** Removes the message view from the activity, if one is shown. */
    public void removeDisplayedMessage(Activity activity) {
        currentMessage = null;
    }
}
