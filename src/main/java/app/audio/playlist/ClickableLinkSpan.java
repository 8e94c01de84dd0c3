/*
 * A clickable text span that is always underlined, whose click action and expected target type
 * both depend on mode. Mode 0 expects a PlaylistAdapter and starts a ClearPlaylistAlert through
 * BuildersKt.q. Any other mode expects a PushSettingsPermissionAlertView and acts only when that
 * view sits in an Activity. A target of the wrong type for the mode causes a ClassCastException on
 * click.
 */
package app.audio.playlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.lifecycle.x0_2;

import coroutines.BuildersKt;

import ui.pushsettings.PushSettingsPermissionAlertView;

public final class ClickableLinkSpan extends ClickableSpan {
    public final int mode;
    public final Object target;

    public ClickableLinkSpan(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                view.getClass();
                PlaylistAdapter playlistAdapter = (PlaylistAdapter) this.target;
                // The adapter is handed to the new ClearPlaylistAlert, and its controller supplies
                // the first argument to BuildersKt.q.
                BuildersKt.q(x0_2.d(playlistAdapter.controller), null, null, new ClearPlaylistAlert(playlistAdapter, null), 3);
                return;
            default:
                view.getClass();
                Context context = ((PushSettingsPermissionAlertView) this.target).getContext();
                // A view hosted in a context that is not an Activity, such as an application
                // context, is ignored and the click does nothing.
                Activity it = context instanceof Activity ? (Activity) context : null;
                if (it != null) {
                    com.bumptech.glide.d_2.k(it);
                }
                return;
        }
    }

    @Override // android.text.style.ClickableSpan
    public final void updateDrawState(TextPaint drawState) {
        switch (this.mode) {
            case 0:
                drawState.getClass();
                // Both modes keep the default styling from super and then force an underline.
                super.updateDrawState(drawState);
                ((TextPaint) drawState).setUnderlineText(true);
                return;
            default:
                drawState.getClass();
                super.updateDrawState(drawState);
                drawState.setUnderlineText(true);
                return;
        }
    }
}
