/*
 * Topics manager whose integer mode picks the backing platform manager and also decides how
 * requests are built and responses parsed. Modes not listed fall back to BaseTopicsManager.
 */
package ads.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.content.Context;

public final class TopicsManagerImpl extends BaseTopicsManager {

  public final int mode;

  public TopicsManagerImpl(Context context, int m) {
    // Modes 2, 3 and 4 get the manager through Logger2 from a system service; every other mode
    // uses TopicsManager.get.
    super(m == 2 || m == 3 || m == 4
        ? Logger2.toManager(context.getSystemService(Logger2.serviceClass()))
        : TopicsManager.get(context));
    mode = m;
  }

  @Override
  public GetTopicsRequest buildRequest(TopicsRequestData requestData) {
    int mode = this.mode;
    // Modes 0, 1, 2 and 4 send the observation flag; mode 3 and any other value use the superclass
    // request.
    switch (mode) {
      case 0:
        return TopicsApiCompat.buildRequestWithObservation(requestData);
      case 1:
        return TopicsApiCompat.buildRequestWithObservation(requestData);
      case 2:
        return TopicsApiCompat.buildRequestWithObservation(requestData);
      case 4:
        return TopicsApiCompat.buildRequestWithObservation(requestData);
      default:
        return super.buildRequest(requestData);
    }
  }

  @Override
  public TopicsResponse parseResponse(GetTopicsResponse response) {
    int mode = this.mode;
    // Only modes 0 and 2 also read encrypted topics.
    switch (mode) {
      case 0:
        return TopicsAndChannelHelper.mapTopicsAndEncrypted(response);
      case 2:
        return TopicsAndChannelHelper.mapTopicsAndEncrypted(response);
      default:
        return super.parseResponse(response);
    }
  }
}
