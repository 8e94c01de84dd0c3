/*
 * Player controls for the content video, behaving as a plain MediaController.
 */
package de.tordevo.videoVast;

import android.content.Context;
import android.widget.MediaController;

/** The player's controls for the content video. */
public class VideoControls extends MediaController {

    public VideoControls(Context context) {
        super(context);
    }
}
