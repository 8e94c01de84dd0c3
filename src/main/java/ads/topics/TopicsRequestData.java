/*
 * Request options for a topics call, holding only whether the call should record an observation.
 */
package ads.topics;

public final class TopicsRequestData {
  public final boolean shouldRecordObservation;

  public TopicsRequestData(boolean shouldRecordObservation) {
    this.shouldRecordObservation = shouldRecordObservation;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TopicsRequestData)) return false;

    TopicsRequestData that = (TopicsRequestData) o;
    return shouldRecordObservation == that.shouldRecordObservation;
  }

  @Override
  public final int hashCode() {
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, added to a fixed
    // base.
    return 1169068184 + (shouldRecordObservation ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    String result = "";
    // The SDK name is printed as a constant; it is not a field of this object.
    result += "adsSdkName=com.google.android.gms.ads";
    result += ", shouldRecordObservation=" + shouldRecordObservation;

    return "GetTopicsRequest: " + result;
  }
}
