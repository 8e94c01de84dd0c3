/*
 * Pairs a list of plain topics with a list of encrypted topics and compares them without regard to
 * order.
 */
package ads.topics;

import java.util.Objects;

import java.util.HashSet;
import java.util.List;

public final class TopicsResponse {
  public final List topics;
  public final List encryptedTopics;

  public TopicsResponse(List topics, List encryptedTopics) {
    this.topics = topics;
    this.encryptedTopics = encryptedTopics;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TopicsResponse)) return false;

    TopicsResponse that = (TopicsResponse) o;
    // Sizes are compared first because the set comparison drops duplicates; even so, [a, a, b] and
    // [a, b, b] count as equal, having the same size and the same set.
    return topics.size() == that.topics.size()
        && encryptedTopics.size() == that.encryptedTopics.size()
        && new HashSet(topics).equals(new HashSet(that.topics))
        && new HashSet(encryptedTopics).equals(new HashSet(that.encryptedTopics));
  }

  @Override
  public final int hashCode() {
    // Built from the same sets that equals compares, so equal responses hash alike.
    return Objects.hash(new HashSet(topics), new HashSet(encryptedTopics));
  }

  @Override
  public final String toString() {
    String result = "";
    result += "Topics=" + topics;
    result += ", EncryptedTopics=" + encryptedTopics;

    return "GetTopicsResponse: " + result;
  }
}
