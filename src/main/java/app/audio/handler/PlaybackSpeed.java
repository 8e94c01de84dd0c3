/*
 * Maps each playback speed step to the rate factor it applies, from 0.8 up to 2.5; DEFAULT at 1.0
 * leaves the rate unchanged.
 */
package app.audio.handler;

/** Audio playback speeds, slowest first; the ordinal is what the service and the UI exchange. */
public enum PlaybackSpeed {
    VERY_SLOW(0.8f),
    SLOW(0.9f),
    DEFAULT(1.0f),
    FAST(1.1f),
    VERY_FAST(1.2f),
    SUPER_FAST(1.5f),
    FASTEST(1.7f),
    FASTEST_PLUS(2.0f),
    FASTEST_PLUS_PLUS(2.5f);

    /** The factor the playback rate is multiplied by. */
    public final float speedFactor;

    PlaybackSpeed(float speedFactor) {
        this.speedFactor = speedFactor;
    }
}
