// Stand-in for the INFOnline SDK's event types (the SDK is not available here).
package de.infonline.a;

public enum b {
    ViewAppeared
}
