/*
 * Animation step for the playlist's playing rows. Each run takes the next frame from the adapter's
 * drawables and swaps it into the first character of every tracked title span. It then sets each
 * text back on its view and schedules itself again on the adapter's handler. All state is shared
 * with PlaylistAdapter through viewsByHash, spansByHash, frameIndex and handler.
 */
package app.core;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import app.audio.playlist.PlaylistAdapter;

/**
 * A repeating task; kind 1 advances the playlist's "now playing" title animation by one frame
 * every 100 ms. The loop ends when no playing title is left, and the adapter's next playing row
 * starts it again.
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind is not read; target is always treated as a PlaylistAdapter.
        PlaylistAdapter adapter = (PlaylistAdapter) target;
        ArrayList frames = adapter.drawables;
        // Clearing handler here ends the loop, because no new run is posted.
        if (adapter.viewsByHash.isEmpty() || frames.isEmpty()) {
            adapter.handler = null;
            return;
        }
        // Wraps around: with 4 frames, index 3 goes back to 0.
        adapter.frameIndex = (adapter.frameIndex + 1) % frames.size();
        ImageSpan frame = (ImageSpan) frames.get(adapter.frameIndex);
        frame.getDrawable().setAlpha(128);
        for (Object entry : adapter.viewsByHash.entrySet()) {
            Map.Entry viewEntry = (Map.Entry) entry;
            SpannableString text = (SpannableString) adapter.spansByHash.get(viewEntry.getKey());
            if (text == null) {
                continue;
            }
            // Removes only earlier frames of this animation from the first character, leaving
            // other image spans in place.
            for (ImageSpan old : text.getSpans(0, 1, ImageSpan.class)) {
                if (frames.contains(old)) {
                    text.removeSpan(old);
                }
            }
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
            text.setSpan(frame, 0, 1, 18);
            ((TextView) viewEntry.getValue()).setText(text);
        }
        // The same runnable is posted again, so exactly one loop keeps running until the check
        // above stops it.
        adapter.handler.postDelayed(this, 100L);
    }
}
