/*
 * Holds the state of an audio player screen in public fields and has no logic of its own: service
 * binding and pause flags, the playlist, a timer, two bottom sheets, three animators, a velocity
 * tracker, a retry counter and the messengers for a bound service.
 */
package app.audio.sync;

import android.animation.ValueAnimator;
import android.os.Messenger;
import android.view.VelocityTracker;

import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import java.util.Timer;

import service.AudioServiceConnection;

public final class AudioController {

    public boolean bound;

    public boolean paused;

    public boolean pendingShowAnimation;

    public Playlist playlist;

    public Timer timer;

    public AudioBottomSheetDialog sheet;

    public int retryCount;

    public VelocityTracker velocityTracker;

    public ValueAnimator fadeOutAnimator;

    public ValueAnimator fadeInAnimator;

    public ValueAnimator slideAnimator;

    public AudioPlaylistBottomSheetDialog playlistSheet;

    public AudioServiceConnection serviceConnection;

    public Messenger serviceMessenger;

    public Messenger replyMessenger;

}
