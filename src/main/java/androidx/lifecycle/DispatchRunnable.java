/*
 * Only kind 28 does any work. The task reposts itself under POSITION_TICKS, so one chain keeps
 * sending positions until playback stops.
 */
package androidx.lifecycle;

import android.os.SystemClock;

import app.audio.handler.BaseAudioService;

/**
 * A task whose kind picks what it runs for its target. Kind 28 is the audio service's position
 * tick: while the player plays, the position goes to the clients once per second of audio (so
 * more often at a higher speed); one tick chain runs at a time.
 */
public final class DispatchRunnable implements Runnable {
    /** Token of the queued position ticks. */
    public static final Object POSITION_TICKS = new Object();

    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            BaseAudioService service = (BaseAudioService) target;
            // Clearing the queued ticks first means a second start of the chain replaces the first
            // rather than doubling the rate.
            service.serviceHandler.removeCallbacksAndMessages(POSITION_TICKS);
            try {
                // A missing, unready or paused player ends the chain without reposting; the task
                // must be posted again to restart it.
                if (service.mediaPlayer == null || !service.isPlayerReady || !service.mediaPlayer.isPlaying()) {
                    return;
                }
            } catch (IllegalStateException e) {
                return;
            }
            service.sendCurrentPosition();
            // Example: a factor of 1.0 gives 1000 ms, 2.0 gives 500, and 1.5 gives 667 (666.67
            // rounded). A factor of 0 makes the quotient infinite, which Math.round clamps to
            // Integer.MAX_VALUE.
            long delay = Math.round(1000.0f / service.playbackSpeed.speedFactor);
            service.serviceHandler.postAtTime(this, POSITION_TICKS, SystemClock.uptimeMillis() + delay);
        }
    }
}
