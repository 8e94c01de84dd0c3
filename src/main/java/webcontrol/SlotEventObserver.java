/*
 * One-argument callback that routes values posted by a web view slot according to an int kind
 * fixed at construction. Kind 2 casts the value to EpisodeData and starts playback through
 * AudioUiHelper when the audio click throttle allows it. Every other kind only writes a debug log.
 * It always returns Unit, as a Kotlin function with no result must.
 */
package webcontrol;

import android.util.Log;
import app.audio.handler.EpisodeData;
import app.jalnetor.WebViewSlot;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import kotlin.Unit;
import app.ui.ClickThrottle;
import app.ui.EventType;
import utils.AudioUiHelper;

/**
 * Observer of requests that a web view slot hands to the screen (the kinds of the first-commit
 * app.jalnetor.ViewModelObserver, which observes the billing kinds). Kind 2: an audio to play
 * (EpisodeData); other kinds are logged.
 */
public final class SlotEventObserver implements yf.l_2 {
    public final WebViewSlot slot;
    public final MainContentActivity activity;
    public final int kind;

    public SlotEventObserver(WebViewSlot slot, MainContentActivity activity, int kind) {
        this.slot = slot;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2:
                // Throttled so repeated taps do not start playback twice.
                if (ClickThrottle.tryAcquire(EventType.AUDIO)) {
                    // A kind 2 value that is not EpisodeData throws ClassCastException here.
                    AudioUiHelper.playEpisode(activity, (EpisodeData) value, true);
                }
                break;
            default:
                Log.d("MainContentActivity", "request from " + slot + " (" + kind + "): " + value);
                break;
        }
        return Unit.INSTANCE;
    }
}
