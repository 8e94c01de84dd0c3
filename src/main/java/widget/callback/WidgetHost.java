/*
 * Declares the callbacks a widget host receives: visibility and a Messenger, and lifecycle steps
 * such as attach, resume, pause, stop and destroy. It also receives audio settings, playlist,
 * track position, track state and playback speed updates.
 */
package widget.callback;

import android.os.Messenger;

import app.audio.handler.PlaybackSpeed;
import app.audio.sync.AudioSettings;
import app.audio.sync.Playlist;
import app.audio.sync.TrackPosition;
import app.audio.sync.TrackState;

public interface WidgetHost
{
	void setHostVisible(boolean visible);
	void setHostMessenger(Messenger messenger);
	void onHostRefresh ();
	void onHostAttached ();
	void onHostDestroy ();
	void onHostBinding(AudioSettings settings);
	void onHostStop();
	void onHostResume ();
	void onHostPause ();
	void onHostConfig(Playlist playlist);
	void onHostMessage(TrackPosition trackPosition);
	void onHostError(TrackState trackState);
	void onHostItem(PlaybackSpeed item);
}
