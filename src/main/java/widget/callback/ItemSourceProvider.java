/*
 * Gives access to an AudioController through a single getter.
 */
package widget.callback;

import app.audio.sync.AudioController;

public interface ItemSourceProvider
{
	AudioController getItemSource();
}
