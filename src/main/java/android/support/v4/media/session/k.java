/*
 * Each platform callback below is final and calls its short-named method, whose default calls the
 * library's own callback. Subclasses therefore override the short names, and every call from the
 * session passes through them.
 */
package android.support.v4.media.session;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the media session's transport controls and media buttons (a real
 * {@link MediaSessionCompat.Callback}) under the short names the app overrides: b custom action,
 * c media button, d pause, e play, f play from media id, g play from search, h seek, i next,
 * j previous, k queue item, l stop. Unless overridden they do what the library's callback does.
 */
public abstract class k extends MediaSessionCompat.Callback {

    /**
     * super here names MediaSessionCompat.Callback's own method, not the final override in this
     * class, so the default does not loop back into b.
     */
    public void b(String action, Bundle extras) {
        super.onCustomAction(action, extras);
    }

    /**
     * When c is not overridden, the library's default turns a media key into calls such as onPlay
     * or onPause. These come back through the final overrides to e, d and the other short methods.
     * The boolean says whether the event was handled.
     */
    public boolean c(Intent mediaButtonEvent) {
        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    public void d() {
        super.onPause();
    }

    public void e() {
        super.onPlay();
    }

    public void f(String mediaId, Bundle extras) {
        super.onPlayFromMediaId(mediaId, extras);
    }

    public void g(String query, Bundle extras) {
        super.onPlayFromSearch(query, extras);
    }

    /**
     * positionMs is passed on unchanged; no range is checked here.
     */
    public void h(long positionMs) {
        super.onSeekTo(positionMs);
    }

    public void i() {
        super.onSkipToNext();
    }

    public void j() {
        super.onSkipToPrevious();
    }

    public void k(long queueId) {
        super.onSkipToQueueItem(queueId);
    }

    public void l() {
        super.onStop();
    }

    @Override
    public final void onCustomAction(String action, Bundle extras) {
        b(action, extras);
    }

    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return c(mediaButtonEvent);
    }

    @Override
    public final void onPause() {
        d();
    }

    @Override
    public final void onPlay() {
        e();
    }

    @Override
    public final void onPlayFromMediaId(String mediaId, Bundle extras) {
        f(mediaId, extras);
    }

    @Override
    public final void onPlayFromSearch(String query, Bundle extras) {
        g(query, extras);
    }

    @Override
    public final void onSeekTo(long positionMs) {
        h(positionMs);
    }

    @Override
    public final void onSkipToNext() {
        i();
    }

    @Override
    public final void onSkipToPrevious() {
        j();
    }

    @Override
    public final void onSkipToQueueItem(long queueId) {
        k(queueId);
    }

    @Override
    public final void onStop() {
        l();
    }
}
