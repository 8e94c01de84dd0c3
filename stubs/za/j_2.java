// Stand-in for a data collection state of the sessions SDK.
package za;

/** Whether a component collects data. */
public enum j_2 {
    COLLECTION_SDK_NOT_INSTALLED,
    COLLECTION_ENABLED,
    COLLECTION_DISABLED
}
