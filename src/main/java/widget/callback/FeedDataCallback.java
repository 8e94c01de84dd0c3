/*
 * Declares callbacks for the stages of a data feed: start, refresh, each item or URL, cancellation
 * and finish.
 */
package widget.callback;

import app.audio.handler.EpisodeData;

public interface FeedDataCallback
{
	void onFeedStarted();
	void onWidgetRefresh();
	void onDataItem(EpisodeData item);
	void onDataUrl(String uri);
	void onDataCancelled();
	void onFeedFinished();
	void onDataStart();
	void onDataRefresh();
}
