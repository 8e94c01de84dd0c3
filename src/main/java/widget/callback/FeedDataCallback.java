package widget.callback;

import app.audio.handler.EpisodeData;

/**
 * Receives the stages of a feed load and each parsed item or URL as it arrives.
 */
public interface FeedDataCallback
{
	void onFeedLoadStarted();
	void onFeedLoadFinished();
	void onDataItem(EpisodeData item);
	void onDataUrl(String uri);
	void onDataCancelled();
	void onDataComplete();
	void onDataStart();
	void onDataRefresh();
}
