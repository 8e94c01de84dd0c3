/*
 * Immutable value for one plain topic: its id plus the taxonomy and model versions, with
 * field-by-field equality.
 */
package ads.topics;

public final class TopicEntry {
  public final long taxonomyVersion;
  public final long modelVersion;
  public final int topicId;

  /**
   * topicId comes first in the argument list, unlike the field order.
   */
  public TopicEntry(int topicId, long taxonomyVersion, long modelVersion) {
    this.taxonomyVersion = taxonomyVersion;
    this.modelVersion = modelVersion;
    this.topicId = topicId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TopicEntry)) return false;

    TopicEntry topicEntry = (TopicEntry) o;
    return taxonomyVersion == topicEntry.taxonomyVersion
        && modelVersion == topicEntry.modelVersion
        && topicId == topicEntry.topicId;
  }

  @Override
  public final int hashCode() {
    // Folds each long into an int the way Long.hashCode does, then combines with 31; for example,
    // versions 2 and 5 with topic 10 give 2, then 67, then 2087.
    int result = (int) (taxonomyVersion ^ (taxonomyVersion >>> 32));
    result = 31 * result + (int) (modelVersion ^ (modelVersion >>> 32));
    result = 31 * result + topicId;
    return result;
  }

  @Override
  public final String toString() {
    String result = "";
    result += "TaxonomyVersion=" + taxonomyVersion;
    result += ", ModelVersion=" + modelVersion;
    result += ", TopicCode=" + topicId;

    return "Topic { " + result + " }";
  }
}
