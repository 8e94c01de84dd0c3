/*
 * Turns media session callbacks into integer message codes that it posts to the audio service
 * through sendMessageToSelf$default, and the service does the actual playback work. These
 * callbacks are transport controls, hardware media buttons, custom actions, play-from-id or
 * search, and queue skips. Several paths share a code, for example pause, stop and the pause key
 * all send 101, and play and the play key both send 102. The last argument is 6 when only the code
 * is passed, 4 when an int argument is also passed, and 2 when a Bundle is passed.
 */
package app.audio.handler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.k;
import android.util.Log;
import android.view.KeyEvent;

import de.tordevo.android.app.spon.audio.AppAudioService;

import jobs.SuspendTask;

import coroutines.CoroutineLauncher;

public final class MediaSessionCallback extends k {
    /**
     * This is the target of every message sent by the callbacks, and play also reads it for
     * isBoundByBrowser and backgroundScope.
     */
    public final AppAudioService service;

    public MediaSessionCallback(AppAudioService appAudioService) {
        this.service = appAudioService;
    }

    // Custom session actions; the play speed action passes the current speed index along
    @Override // android.support.v4.media.session.k
    public void b(String action, Bundle extras) {
        // Holds the message code to send, and an action that matches none of the three strings
        // leaves it at 0, which is still sent.
        int i;
        Log.d("logging_audio", "MediaSession::onCustomAction: ".concat(action));
        // The hash code picks a candidate branch and equals() then confirms the exact string, so a
        // different action that shares a hash code falls to code 0.
        int iHashCode = action.hashCode();
        BaseAudioService baseAudioService = this.service;
        // The int argument stays 0 for every action except the play speed one, which carries the
        // current speed's ordinal.
        int i2 = 0;
        if (iHashCode != -1533859543) {
            if (iHashCode != -1516144169) {
                if (iHashCode == 265803416 && action.equals("playback_session_action_play_speed")) {
                    i2 = baseAudioService.playbackSpeed.ordinal();
                    i = 110;
                } else {
                    i = 0;
                }
            } else {
                if (action.equals("playback_session_action_rewind")) {
                    i = 103;
                } else {
                    i = 0;
                }
            }
        } else {
            if (action.equals("playback_session_action_forward")) {
                i = 104;
            } else {
                i = 0;
            }
        }
        // Only the speed message (110) passes its int argument, using the trailing 4, while
        // rewind, forward and unknown actions send the code alone with 6.
        if (i == 110) {
            BaseAudioService.sendMessageToSelf$default(baseAudioService, i, i2, null, 4);
        } else {
            BaseAudioService.sendMessageToSelf$default(baseAudioService, i, 0, null, 6);
        }
    }

    // Media button handling on key down: 126 play, 127 pause, 85 play/pause, 86 stop,
    // 87 next, 88 previous, 89 rewind, 90 fast forward
    @Override // android.support.v4.media.session.k
    public boolean c(Intent mediaButtonEvent) {
        // The key event sits in the intent's KEY_EVENT extra, and a null intent or a missing extra
        // leaves keyEvent null.
        KeyEvent keyEvent = mediaButtonEvent != null ? (KeyEvent) mediaButtonEvent.getParcelableExtra("android.intent.extra.KEY_EVENT") : null;
        // Action 0 is key-down, so key-up events, which would otherwise act a second time for each
        // press, go to the superclass along with intents that carry no key event.
        if (keyEvent == null || keyEvent.getAction() != 0) {
            return super.c(mediaButtonEvent);
        }
        int keyCode = keyEvent.getKeyCode();
        if (keyCode == 126) {
            BaseAudioService.sendMessageToSelf$default(this.service, 102, 0, null, 6);
            return true;
        }
        if (keyCode == 127) {
            BaseAudioService.sendMessageToSelf$default(this.service, 101, 0, null, 6);
            return true;
        }
        switch (keyCode) {
            case 85:
                // The play/pause key sends its own code, 1102, rather than choosing between 101
                // and 102 here.
                BaseAudioService.sendMessageToSelf$default(this.service, 1102, 0, null, 6);
                return true;
            case 86:
                // The stop key first sends 108 with 0, the same code that seek uses, so it seeks
                // to 0 seconds before pausing, which the session stop callback does not do.
                BaseAudioService.sendMessageToSelf$default(this.service, 108, 0, null, 4);
                BaseAudioService.sendMessageToSelf$default(this.service, 101, 0, null, 6);
                return true;
            case 87:
                // Next and previous share codes 114 and 113 with the session's skip callbacks
                // below.
                BaseAudioService.sendMessageToSelf$default(this.service, 114, 0, null, 6);
                return true;
            case 88:
                BaseAudioService.sendMessageToSelf$default(this.service, 113, 0, null, 6);
                return true;
            case 89:
                BaseAudioService.sendMessageToSelf$default(this.service, 103, 0, null, 6);
                return true;
            case 90:
                BaseAudioService.sendMessageToSelf$default(this.service, 104, 0, null, 6);
                return true;
            default:
                return super.c(mediaButtonEvent);
        }
    }

    @Override // android.support.v4.media.session.k
    public void d() {
        Log.d("logging_audio", "MediaSession::onPause");
        BaseAudioService.sendMessageToSelf$default(this.service, 101, 0, null, 6);
    }

    @Override // android.support.v4.media.session.k
    public void e() {
        Log.d("logging_audio", "MediaSession::onPlay");
        BaseAudioService.sendMessageToSelf$default(this.service, 102, 0, null, 6);
        // When a media browser has bound the service, play also starts a SuspendTask on the
        // service's background scope.
        if (this.service.isBoundByBrowser) {
            AppAudioService appAudioService = this.service;
            CoroutineLauncher.launch(appAudioService.backgroundScope, null, null, new SuspendTask(2, null, 9), 3);
        }
    }

    @Override // android.support.v4.media.session.k
    public void f(String str, Bundle bundle) {
        Log.d("logging_audio_auto", "MediaSession::onPlayFromMediaId; mediaId == ".concat(str));
        Bundle bundle2 = new Bundle();
        bundle2.putString("audioId", str);
        // The media id travels under the "audioId" key in a Bundle with code 125.
        BaseAudioService.sendMessageToSelf$default(this.service, 125, 0, bundle2, 2);
    }

    @Override // android.support.v4.media.session.k
    public void g(String str, Bundle bundle) {
        Log.d("logging_audio", "MediaSession::onPlayFromSearch; query == ".concat(str));
        Bundle bundle2 = new Bundle();
        bundle2.putString("searchQuery", str);
        // The search query is posted under the "searchQuery" key with code 126.
        BaseAudioService.sendMessageToSelf$default(this.service, 126, 0, bundle2, 2);
    }

    // Seek position arrives in milliseconds and is passed on in whole seconds
    @Override // android.support.v4.media.session.k
    public void h(long j) {
        Log.d("logging_audio", "MediaSession::onSeekTo; pos == " + j);
        // For example, 90500 ms becomes 90 seconds, and the cap keeps a very large position from
        // overflowing when it is cast to int.
        BaseAudioService.sendMessageToSelf$default(this.service, 108, (int) Math.min((long) Integer.MAX_VALUE, j / 1000), null, 4);
    }

    @Override // android.support.v4.media.session.k
    public void i() {
        Log.d("logging_audio", "MediaSession::onSkipToNext");
        BaseAudioService.sendMessageToSelf$default(this.service, 114, 0, null, 6);
    }

    @Override // android.support.v4.media.session.k
    public void j() {
        Log.d("logging_audio", "MediaSession::onSkipToPrevious");
        BaseAudioService.sendMessageToSelf$default(this.service, 113, 0, null, 6);
    }

    @Override // android.support.v4.media.session.k
    public void k(long j) {
        Log.d("logging_audio_auto", "MediaSession::onSkipToQueueItem: queue id == " + j);
        Bundle bundle = new Bundle();
        bundle.putLong("queueId", j);
        // The queue id stays a long inside the Bundle, so no narrowing to int happens here.
        BaseAudioService.sendMessageToSelf$default(this.service, 127, 0, bundle, 2);
    }

    @Override // android.support.v4.media.session.k
    public void l() {
        Log.d("logging_audio", "MediaSession::onStop");
        BaseAudioService.sendMessageToSelf$default(this.service, 101, 0, null, 6);
    }
}
