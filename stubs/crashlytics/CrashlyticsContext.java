// Stand-in for the crash-reporting SDK's entry point.
package crashlytics;

/**
 * Access to the crash-reporting core.
 */
public final class CrashlyticsContext {
    public final CrashlyticsCore crashlyticsCore = new CrashlyticsCore();
}
