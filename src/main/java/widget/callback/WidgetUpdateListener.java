/*
 * Listener for widget events: refresh, network loss and return, feed start and finish, resets,
 * item added or selected, dismissal and scheduled updates.
 */
package widget.callback;

import app.audio.handler.PlaybackSpeed;

public interface WidgetUpdateListener
{
	void onWidgetRefresh();
	void onNetworkLost();
	void onNetworkRestored();
	void onFeedStarted();
	void onFeedFinished();
	void onCacheCleared();
	void onWidgetReset();
	void onItemAdded(PlaybackSpeed item);
	void onItemSelected(int pos);
	void dismiss();
	void onUpdateScheduled();
}
