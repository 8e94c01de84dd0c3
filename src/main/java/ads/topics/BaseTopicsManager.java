/*
 * Pairs the platform TopicsManager with the two conversions around a topics call. buildRequest
 * maps app data to a GetTopicsRequest, and parseResponse maps the platform answer back to app
 * data.
 */
package ads.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;

/**
 * Asks the system's topics manager for the user's topics; subclasses adapt the request and the
 * answer to the platform's version.
 */
public abstract class BaseTopicsManager {
  public final TopicsManager topicsManager;

  public BaseTopicsManager(TopicsManager topicsManager) {
    this.topicsManager = topicsManager;
  }

  /**
   * The default mapping comes from TopicsApiCompat; a subclass overrides this to change it.
   */
  public GetTopicsRequest buildRequest(TopicsRequestData requestData) {
    return TopicsApiCompat.buildRequest(requestData);
  }

  public TopicsResponse parseResponse(GetTopicsResponse response) {
    return TopicsAndChannelHelper.mapTopics(response);
  }
}
